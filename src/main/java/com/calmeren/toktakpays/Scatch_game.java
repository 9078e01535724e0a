/*
 * Runs a timed scratch-card game that awards coins through ad views. On start it asks the server
 * through fetchGameStatus whether a scratch is available, then shows or hides the game layout.
 * Revealing the scratch text starts a ten-second draw, and its last random number becomes the
 * prize. showWinDialog then offers either a per-win reward ad or, once the locally stored scratch
 * count reaches 14, a claim ad. Each ad's display callback posts points through submitPoints,
 * whose success runs fetchGameStatus again. Both network methods share one lazily created Volley
 * queue, and the QuizPrefs scratch count decides which dialog path is taken.
 */
package com.calmeren.toktakpays;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.cooltechworks.views.ScratchTextView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Scatch_game extends AppCompatActivity {
    CircularProgressBar progressBar;

    TextView timerText;
    TextView circleText;
    LinearLayout gameLayout;
    TextView pointsText;
    TextView scratchInfoText;

    TextView winText;
    Dialog bonusDialog;
    AppConfig apiConfig;
    QuizPrefs userSession;
    ProgressDialog loadingDialog;
    ScratchTextView scratchText;
    Dialog claimDialog;
    private AppLovinAd interstitialAd;
    /**
     * Holds only the two-minute bonus timer started in showInterstitial, so onBackPressed and
     * adHidden can cancel it; the reveal and loading timers are never stored.
     */
    CountDownTimer countDownTimer;
    /**
     * Created on the first request and shared by fetchGameStatus and submitPoints; stopped in
     * onDestroy.
     */
    RequestQueue requestQueue;
    /**
     * Counts consecutive failed status fetches. It is reset to zero on any response and after the
     * final failure, so a later fetch starts with a fresh set of three retries.
     */
    int retryCount;

    @Override
    public void onBackPressed() {
        // Cancelling here stops the pending 55-point submission from firing after the user leaves
        // the screen.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    private StartAppAd startAppAd;

    @Override
    protected void onDestroy() {
        // Null when no request was ever sent; stopping halts the queue's dispatcher threads for
        // this activity.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp is initialized before the StartAppAd instance created below shows an ad.
        StartAppSDK.init(this,"YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_scatch_game);
        userSession = new QuizPrefs(this);
        apiConfig = new AppConfig();
        progressBar = findViewById(R.id.circularProgressBar);

        // Matches the reveal countdown: ten seconds at 200 ms per tick gives at most 10000/200 =
        // 50 steps, so the bar runs from full to empty.
        progressBar.setProgressMax(50);
        circleText = findViewById(R.id.circletextic);

        loadingDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        // Non-cancelable, so it stays up until fetchGameStatus gets a response or gives up after
        // its retries.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        // Works before the views below are looked up, because Volley delivers the response on the
        // main thread only after onCreate has returned.
        fetchGameStatus();
        pointsText = findViewById(R.id.btvx);
        scratchInfoText = findViewById(R.id.scatchtxt);
        winText = findViewById(R.id.wintxt);
        timerText = findViewById(R.id.timer);
        AppLovinAdView adView = findViewById(R.id.applovin_banner);
        adView.loadNextAd();
        adView.isShown();

        startAppAd = new StartAppAd(this);
        startAppAd.showAd();
        gameLayout = findViewById(R.id.gameid);
        bonusDialog = new Dialog(this);
        claimDialog = new Dialog(this);
        // Preloads an interstitial so showInterstitial and showRewardAd can render it directly. If
        // loading fails the field stays null, and those methods fall back to the dialog's plain
        // show().
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {

                interstitialAd = appLovinAd;


            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });


        // Shows the locally stored scratch count against 15, for example Scratch :3/15;
        // showWinDialog refreshes it after each draw.
        scratchInfoText.setText("Scratch :"+userSession.getScart()+"/15");
        scratchText = findViewById(R.id.text);
        scratchText.setRevealListener(new ScratchTextView.IRevealListener() {
            @Override
            public void onRevealed(ScratchTextView scratchTextView) {

                // Clears the revealed text so the draw below is what the user watches.
                scratchText.setText("");

                // Ticks every 200 ms for 10 s. Each tick shows a new random prize and the
                // remaining step count; for example, 6000 ms left gives 6000/200 = 30 on the
                // circle and bar.
                new CountDownTimer(10*1000, 200) {
                    public void onTick(long millisUntilFinished) {
                        // nextInt(12) yields 0 to 11, so the prize shown, and later paid, is in
                        // that range.
                        winText.setText(String.valueOf(new Random().nextInt(12)));
                        circleText.setText(""+(millisUntilFinished/200));
                        progressBar.setProgress((millisUntilFinished/200));

                    }

                    public void onFinish() {

                        // The prize is whatever the last tick left in winText, passed on as text.
                        showWinDialog(""+winText.getText());

                    }
                }.start();
            }

            @Override
            public void onRevealPercentChangedListener(ScratchTextView scratchTextView, float v) {

            }
        });

    }



    /**
     * Posts the saved email and password hash to the user-data URL and applies the JSON reply.
     * With "error" false it updates the point total, then either shows the game when "scart" is
     * exactly "Claim" or shows that value in the timer text and hides the game. With "error" true
     * it shows the server's message. Every delivered response dismisses the loading dialog before
     * parsing.
     */
    public  void fetchGameStatus() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, apiConfig.userDataUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // response

                        retryCount = 0;
                        try {
                            loadingDialog.dismiss();
                            JSONObject resObject = new JSONObject(response);
                            if(!resObject.getBoolean("error")){
                                pointsText.setText(resObject.getString("poin"));

                                if(resObject.getString("scart").equals("Claim")){
                                    timerText.setText("Play Scratch Game");
                                    gameLayout.setVisibility(View.VISIBLE);
                                }else{
                                    timerText.setText(resObject.getString("scart"));
                                    gameLayout.setVisibility(View.GONE);
                                }
                            }else{
                                Toast.makeText(Scatch_game.this,""+resObject.getString("message"),Toast.LENGTH_LONG).show();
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
                        // error: retry after a pause, at most three times
                        if (retryCount < 3) {
                            retryCount++;
                            // The retry is posted to the main looper three seconds later instead
                            // of being sent at once. The isDestroyed check stops a retry from
                            // touching the views of an activity destroyed in the meantime.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    fetchGameStatus();
                                }
                            }, 3000);
                        } else {
                            // After three retries, four attempts in all, the counter is cleared
                            // and the user is told to check the connection.
                            retryCount = 0;
                            loadingDialog.dismiss();
                            Toast.makeText(Scatch_game.this,"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
                        }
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
        // 50 s timeout with one Volley-level retry and a backoff multiplier of 1.0, so each
        // attempt counted by retryCount may itself be sent twice before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Shows the claim interstitial used when 14 or more scratches are stored. On display it clears
     * the local scratch count, posts 0 points under way "scart_55coin" at once, and posts 55
     * points two minutes later. Hiding the ad finishes the activity and cancels that timer, so the
     * 55 is sent only if the ad stays open for the full two minutes.
     */
    private void showInterstitial() {
        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);
        // Without a preloaded ad, the dialog's plain show() is used instead of rendering a
        // specific ad.
        if (interstitialAd != null) interstitialAdDialog.showAndRender(interstitialAd); else interstitialAdDialog.show();
        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                loadingDialog.dismiss();
                claimDialog.dismiss();
                // Adding the negative of the current count resets it to zero, for example 14 +
                // (-14) = 0, which sends the next win back to the prize-dialog path.
                userSession.addScart(-userSession.getScart());
                Toasty.normal(Scatch_game.this,"\u098f\u09a1\u09c7 \u0995\u09bf\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 \u098f\u09aa\u09cd\u09b8\u099f\u09bf \u0987\u09a8\u09bf\u09b8\u09cd\u099f\u09be\u09b2 \u0995\u09b0\u09c1\u09a8\u0964",Toast.LENGTH_LONG).show();
                // The zero-point post goes out as soon as the ad shows; its success also refreshes
                // the status through fetchGameStatus.
                submitPoints("0","scart_55coin");
                // ad was displayed; the bonus is credited after two minutes
                countDownTimer = new CountDownTimer(2L * 60 * 1000, 1000) {



                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {

                        submitPoints("55","scart_55coin");

                    }
                }.start();
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                finish();
                if(countDownTimer != null){
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // ad was dismissed
            }

        });
    }


    /**
     * Shows the per-win reward ad. When it is displayed, the prize is posted under way "scart" and
     * the local scratch count goes up by one; submitPoints takes that one back if the post fails.
     * Hiding the ad finishes the activity and shows a StartApp ad.
     */
    private void showRewardAd(final String amount) {
        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);

        if (interstitialAd != null) interstitialAdDialog.showAndRender(interstitialAd); else interstitialAdDialog.show();
        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                loadingDialog.dismiss();
                bonusDialog.dismiss();
                submitPoints(amount,"scart");
                // This increment moves the count toward 14; for example, 13 becomes 14, and the
                // next win opens the claim dialog instead.
                userSession.addScart(1);
                // ad was displayed
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                finish();
                startAppAd.showAd();
                // ad was dismissed
            }

        });

    }



    /**
     * Posts a point award to the rate-update URL with the user's email, password hash and country
     * plus the app key. A reply whose "error" is false calls fetchGameStatus to refresh the points
     * and availability.
     */
    private void submitPoints(final String amount, final String rewardTpe) {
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
                               fetchGameStatus();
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
                        Toast.makeText(Scatch_game.this,"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
                        // Only the "scart" way increments the local count before posting, so only
                        // that way rolls it back; the "scart_55coin" posts leave the count as it
                        // is.
                        if (rewardTpe.equals("scart")) userSession.addScart(-1);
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

    /**
     * Picks between two dialogs built from the same scart_bonus layout, based on the stored
     * scratch count. A count of 14 or more opens the claim dialog that leads to showInterstitial.
     * A lower count opens the prize dialog, which shows the amount and leads to showRewardAd. Both
     * are non-cancelable, so only their own buttons close them.
     */
    public void showWinDialog(final String amount){

        scratchInfoText.setText("Scratch :"+userSession.getScart()+"/15");

        if(userSession.getScart() >= 14){

            claimDialog.setContentView(R.layout.scart_bonus);
            claimDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme2;
            claimDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            claimDialog.findViewById(R.id.getcoonid).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {

                    showInterstitial();
                    // Each button press shows the loading dialog, and a ten-second timer dismisses
                    // it. The screen is released even if the ad callback, which also dismisses it,
                    // never arrives.
                    loadingDialog.show();
                    new CountDownTimer(1000 * 10, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }
                        public void onFinish() {
                            loadingDialog.dismiss();
                        }
                    }.start();

                }
            });

            claimDialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    claimDialog.dismiss();
                }
            });

            claimDialog.setCancelable(false);
            // Skipped while the activity is finishing, since a dialog cannot attach to a window
            // that is going away.
            if (!isFinishing()) claimDialog.show();

        }else {
            bonusDialog.setContentView(R.layout.scart_bonus);
            bonusDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme2;
            bonusDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button claimBtn = bonusDialog.findViewById(R.id.getcoonid);
            TextView winMessage = bonusDialog.findViewById(R.id.winetx);
            winMessage.setText("You are win " + amount + " Coin");
            claimBtn.setText("Get " + amount + " Coin");

            bonusDialog.findViewById(R.id.getcoonid).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showRewardAd(amount);

                    loadingDialog.show();
                    new CountDownTimer(1000 * 10, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {

                            loadingDialog.dismiss();
                        }
                    }.start();

                }
            });
            bonusDialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bonusDialog.dismiss();
                }
            });

            bonusDialog.setCancelable(false);
            if (!isFinishing()) bonusDialog.show();
        }

    }


}
