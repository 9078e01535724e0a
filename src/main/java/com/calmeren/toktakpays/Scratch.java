/*
 * Runs a scratch-card screen that awards a random coin prize when a card is fully scratched.
 * onCreate shows a loading dialog and may show a blocking notice based on the stored country.
 * fetchStatus then asks the server for the coin total and whether scratching is open, and shows a
 * bonus offer or a full-screen waiting dialog as the reply says. setupScratchCard and resetCard
 * prepare one card with a random prize and random artwork. onScratchComplete posts the prize
 * through submitPrize, whose success runs fetchStatus again; StartApp interstitials appear on
 * start, on leaving and after some dialog buttons.
 */
package com.calmeren.toktakpays;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import dev.skymansandy.scratchcardlayout.listener.ScratchListener;
import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Scratch extends AppCompatActivity implements ScratchListener {

    /**
     * Its length bounds cardIndex in resetCard.
     */
    private static final Integer[] cardDrawables = {
            R.drawable.card_one, R.drawable.card_two, R.drawable.card_three,
            R.drawable.card_four
    };
    AppConfig apiConfig;
    QuizPrefs userSession;
    /**
     * Read by onScratchComplete to decide whether a completed card pays out; its default is 0.
     */
    int cardsLeft;
    /**
     * Set by pickPrize; prizeAmount holds the same value as text for display and posting.
     */
    int prizeValue = 0;
    String prizeAmount;
    TextView pointsText;
    TextView coinCountText;
    private StartAppAd startAppAd;
    ScratchCardLayout scratchCard;
    ImageView slotImage1;
    ImageView slotImage2;
    ImageView slotImage3;
    ImageView slotImage4;
    ImageView slotImage5;
    ImageView slotImage6;
    ImageView slotImage7;
    ImageView slotImage8;
    ProgressDialog loadingDialog;
    RequestQueue requestQueue;

    int cardIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch);
        apiConfig = new AppConfig();

        userSession = new QuizPrefs(this);
        pointsText = findViewById(R.id.pointid);
        slotImage1 = findViewById(R.id.img1);
        slotImage2 = findViewById(R.id.img2);
        slotImage3 = findViewById(R.id.img3);
        slotImage4 = findViewById(R.id.img4);

        slotImage5 = findViewById(R.id.img5);
        slotImage6 = findViewById(R.id.img6);
        slotImage7 = findViewById(R.id.img7);
        slotImage8 = findViewById(R.id.img8);
        coinCountText = findViewById(R.id.cointextid);

        loadingDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dismissed by the first fetchStatus or submitPrize callback, or by a displayed StartApp
        // ad.
        loadingDialog.show();

        // For a stored country of exactly "Bangladesh", a non-cancelable notice is shown whose Ok
        // button finishes the activity. The code below still runs, so the status request and ads
        // start anyway.
        if(userSession.getCountry().equals("Bangladesh")){
            AlertDialog.Builder uniBuilder = new AlertDialog.Builder(Scratch.this);
            uniBuilder.setIcon(R.drawable.bell_ic);
            uniBuilder.setMessage(" \u098f\u0987 \u0995\u09be\u099c\u099f\u09bf  \u09ac\u09be\u0982\u09b2\u09be\u09a6\u09c7\u09b6 \u09a5\u09c7\u0995\u09c7 \u09b8\u09ae\u09cd\u09aa\u09c1\u09b0\u09cd\u09a8 \u0995\u09b0\u09be \u09af\u09be\u09ac\u09c7 \u09a8\u09be \u0964 \u0995\u09be\u099c\u099f\u09bf \u0995\u09b0\u09a4\u09c7 \u098f\u0995\u099f\u09bf \u09ad\u09bf\u09aa\u09bf\u098f\u09a8 \u0995\u09be\u09a8\u09c7\u0995\u09cd\u099f  \u0995\u09b0\u09c7 \u0987\u0989\u098f\u09b8\u098f \u09ac\u09be  \u0987\u0989\u0995\u09c7 \u09a5\u09c7\u0995\u09c7 \u0995\u09be\u099c \u0995\u09b0\u09c1\u09a8 \u0964 ");
            uniBuilder.setTitle(" Notice !");
            uniBuilder.setCancelable(false);
            uniBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    finish();
                }
            });
            uniBuilder.show();
        }


        // The reply arrives later on the main thread, so setupScratchCard runs first and a card is
        // ready before any waiting dialog can cover it.
        fetchStatus();
        setupScratchCard();

        // Initializes StartApp with the configured id and requests an ad. The pair runs twice with
        // a fresh StartAppAd each time, and the second instance is the one showStartAppAd later
        // uses.
        StartAppSDK.init(this, apiConfig.startAppId, true);
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();
        StartAppSDK.init(this, apiConfig.startAppId, true);
        startAppAd = new StartAppAd(this);


        startAppAd.loadAd();
        startAppAd.showAd();

    }

    /**
     * Posts the saved email and password hash to the user-data URL and acts on the JSON reply.
     * With "error" false it shows the coin total and opens the bonus dialog when "news" is
     * "Claim". When "scratch" is anything but "Claim", it covers the screen with a waiting dialog
     * showing that value followed by Left. A failed request only dismisses the loading dialog and
     * shows a toast; there is no retry.
     */
    public void fetchStatus() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, apiConfig.userDataUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // response
                        Log.v("tag", "tag2"+response);

                        try {
                            loadingDialog.dismiss();
                            JSONObject resObject = new JSONObject(response);
                            if(!resObject.getBoolean("error")){
                                coinCountText.setText(resObject.getString("poin"));
                                if(resObject.getString("news").equals("Claim")){
                                    showBonusDialog();
                                }

                                if(!resObject.getString("scratch").equals("Claim")){

                                    // The dialog fills the screen and cannot be cancelled, so its
                                    // close button, which finishes the activity, is the only way
                                    // out.
                                    Dialog waiterDialog= new Dialog(Scratch.this);
                                    waiterDialog.setContentView(R.layout.waiter_layout);
                                    waiterDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                    waiterDialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;

                                    TextView timer = waiterDialog.findViewById(R.id.timer);
                                    timer.setText(resObject.getString("scratch")+" Left");
                                    waiterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    waiterDialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener(){
                                        @Override
                                        public void onClick(View v) {
                                            waiterDialog.dismiss();
                                            Scratch.this.finish();
                                            showStartAppAd();

                                        }
                                    });
                                    waiterDialog.setCancelable(false);
                                    // Not shown once the activity is finishing, for example after
                                    // the country notice's Ok was pressed.
                                    if (!isFinishing()) waiterDialog.show();

                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        loadingDialog.dismiss();
                        showToast("Please Check your Internet Connection");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email",userSession.getEmail());
                params.put("password", userSession.getHash());
                return params;
            }
        };

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // 50 s timeout, one retry by Volley, backoff multiplier 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(stringRequest);

    }

    /**
     * nextInt(3) gives 0, 1 or 2, so the prize is 0*3+10 = 10, 1*3+10 = 13 or 2*3+10 = 16 coins,
     * shown under the scratch layer.
     */
    private void pickPrize() {

        Random rand = new Random();
        int min =10;
        prizeValue = rand.nextInt(3)*3+min; //Random
        prizeAmount = String.valueOf(prizeValue);
        pointsText.setText(prizeAmount+" \n Coins !");
    }

    /**
     * Registers this activity as the listener before resetCard, so the first card's scratch events
     * reach onScratchComplete.
     */
    private void setupScratchCard() {


        scratchCard = findViewById(R.id.scratchCard);
        scratchCard.setScratchListener(this);
        resetCard();
    }

    /**
     * Prepares a new card by clearing the scratch layer and picking a prize. It then picks one of
     * four cases at random; each sets a card background and eight slot images taken as a wrapping
     * run from img1 to img14. For example, case 1 uses img9 to img14, then img1 and img2.
     */
    private void resetCard() {
        scratchCard.resetScratch();

        // Keeps cardIndex inside the cardDrawables range by wrapping at its length of four.
        if (cardIndex == cardDrawables.length) {
            cardIndex = 0;

        }

        pickPrize();

        Random randCard = new Random(); int randomCard= randCard.nextInt(4);
        switch (randomCard) {

            case 0:
                scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card_four));
                slotImage1.setImageDrawable(getResources().getDrawable(R.drawable.img1));
                slotImage2.setImageDrawable(getResources().getDrawable(R.drawable.img2));
                slotImage3.setImageDrawable(getResources().getDrawable(R.drawable.img3));
                slotImage4.setImageDrawable(getResources().getDrawable(R.drawable.img4));
                slotImage5.setImageDrawable(getResources().getDrawable(R.drawable.img5));
                slotImage6.setImageDrawable(getResources().getDrawable(R.drawable.img6));
                slotImage7.setImageDrawable(getResources().getDrawable(R.drawable.img7));
                slotImage8.setImageDrawable(getResources().getDrawable(R.drawable.img8));
                break;
            case 1:
                scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card_one));
                slotImage1.setImageDrawable(getResources().getDrawable(R.drawable.img9));
                slotImage2.setImageDrawable(getResources().getDrawable(R.drawable.img10));
                slotImage3.setImageDrawable(getResources().getDrawable(R.drawable.img11));
                slotImage4.setImageDrawable(getResources().getDrawable(R.drawable.img12));
                slotImage5.setImageDrawable(getResources().getDrawable(R.drawable.img13));
                slotImage6.setImageDrawable(getResources().getDrawable(R.drawable.img14));
                slotImage7.setImageDrawable(getResources().getDrawable(R.drawable.img1));
                slotImage8.setImageDrawable(getResources().getDrawable(R.drawable.img2));
                break;
            case 2:
                scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card_two));
                slotImage1.setImageDrawable(getResources().getDrawable(R.drawable.img3));
                slotImage2.setImageDrawable(getResources().getDrawable(R.drawable.img4));
                slotImage3.setImageDrawable(getResources().getDrawable(R.drawable.img5));
                slotImage4.setImageDrawable(getResources().getDrawable(R.drawable.img6));
                slotImage5.setImageDrawable(getResources().getDrawable(R.drawable.img7));
                slotImage6.setImageDrawable(getResources().getDrawable(R.drawable.img8));
                slotImage7.setImageDrawable(getResources().getDrawable(R.drawable.img9));
                slotImage8.setImageDrawable(getResources().getDrawable(R.drawable.img10));
                break;
            case 3:
                scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card_three));
                slotImage1.setImageDrawable(getResources().getDrawable(R.drawable.img11));
                slotImage2.setImageDrawable(getResources().getDrawable(R.drawable.img12));
                slotImage3.setImageDrawable(getResources().getDrawable(R.drawable.img13));
                slotImage4.setImageDrawable(getResources().getDrawable(R.drawable.img14));
                slotImage5.setImageDrawable(getResources().getDrawable(R.drawable.img1));
                slotImage6.setImageDrawable(getResources().getDrawable(R.drawable.img2));
                slotImage7.setImageDrawable(getResources().getDrawable(R.drawable.img3));
                slotImage8.setImageDrawable(getResources().getDrawable(R.drawable.img4));
                break;

        }


    }

    @Override
    public void onScratchStarted() {

    }

    /**
     * Has the View parameter that a layout onClick handler requires; shows an ad, then finishes.
     */
    public void back(View view){
        showStartAppAd();
        this.finish();
    }

    @Override
    public void onBackPressed() {
        showStartAppAd();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue so no further queued requests are processed for this activity.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onScratchProgress(ScratchCardLayout scratchCardLayout, int i) {

    }

    /**
     * Shows the whole card and turns scratching off so the same card cannot be scratched again. A
     * cardsLeft from 0 to 10 shows a win toast and posts prizeAmount under way "scratch". A value
     * of 11 only reveals the card, and any other value shows a no-more-cards toast.
     */
    @Override
    public void onScratchComplete() {
        scratchCard.revealScratch();
        scratchCard.setScratchEnabled(false);

        if (cardsLeft >= 0 && cardsLeft <= 11)
        {

            if(cardsLeft >= 0 && cardsLeft <= 10){
                showToast("You Won " + prizeAmount + " Coin ");

                submitPrize(prizeAmount, "scratch");
            }

            switch (cardsLeft) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;

            }

        } else {
            Toast.makeText(this, "No More Card Left....", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Offers the bonus text stored in QuizPrefs. Ok posts "00" points under way "newsplayc" and
     * shows a StartApp ad, while Not Now just closes. The dialog is cancelable and is moved to the
     * bottom of the screen after being shown.
     */
    public void showBonusDialog(){
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder bonusBuilder = new AlertDialog.Builder(Scratch.this);
        bonusBuilder.setIcon(R.drawable.bell_ic);
        bonusBuilder.setMessage(" "+userSession.getBonusNotice());
        bonusBuilder.setTitle(" Get Bonus !");
        bonusBuilder.setCancelable(true);
        bonusBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                submitPrize("00","newsplayc");
                Scratch.this.showStartAppAd();
            }
        });
        bonusBuilder.setNegativeButton("Not Now",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = bonusBuilder.create();
        alert.show();
        alert.getWindow().setGravity(Gravity.BOTTOM);

    }

    /**
     * Loads and shows with startAppAd, so onCreate must have assigned it first; a displayed ad
     * dismisses the loading dialog.
     */
    protected void showStartAppAd() {

        startAppAd.loadAd();
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adDisplayed(Ad ad) {
                // ad was displayed
                loadingDialog.dismiss();
            }

            @Override
            public void adHidden(Ad ad) {
                // ad was dismissed
            }

            @Override
            public void adNotDisplayed(Ad ad) {
                // ad wasn't displayed
            }

            @Override
            public void adClicked(Ad ad) {
                // Optional - ad was clicked
            }
        });
    }

    private void showToast(final String errorMessage) {
        // Concatenating with an empty string turns a null message into the text null instead of
        // throwing.
        Toast.makeText(Scratch.this,""+errorMessage,Toast.LENGTH_LONG).show();
    }

    /**
     * Posts an award to the rate-update URL with email, amount, way, country, app key and password
     * hash. A reply with "error" false calls fetchStatus, which refreshes the coin count and may
     * show the waiting dialog. A failure shows a connection toast, with no retry and no local
     * counter to undo.
     */
    private void submitPrize(final String amount, final String rewardTpe) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, apiConfig.rateUpdateUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // response

                        try {

                            loadingDialog.dismiss();
                            JSONObject res = new JSONObject(response);
                            if(!res.getBoolean("error")){
                                fetchStatus();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        loadingDialog.dismiss();
                        showToast("Please Check your Internet Connection");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email",userSession.getEmail());
                params.put("points", amount);
                params.put("way", rewardTpe);
                params.put("locationa", userSession.getCountry());
                params.put("FCM_APP_ID", apiConfig.appUuidKey);
                params.put("password", userSession.getHash());
                return params;
            }
        };

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }




}
