/*
 * Shows the user's point balance and lets them file a payout request for a chosen method, while
 * also loading StartApp and Audience Network interstitial ads. onCreate shows a blocking loader
 * and calls loadUserInfo, which posts the saved email and hash to userDataUrl and fills the two
 * balance views. Each method button passes a tag to showRedeemDialog. Once both fields are filled,
 * submitRedeem posts them to paymentRequestUrl and shows a result dialog. Both requests share one
 * Volley queue, created on first use and stopped in onDestroy.
 */
package com.calmeren.toktakpays;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Withdrow extends AppCompatActivity {

    /**
     * Loaded in onCreate, shown from its own onAdLoaded callback and destroyed in onDestroy.
     */
    private InterstitialAd interstitialAd;

    Toolbar toolbar;

    AppConfig config;
    QuizPrefs prefs;

    /**
     * One builder is reused for every result dialog. Each use sets icon, message, title,
     * cancelable and button again before building, so nothing carries over from an earlier dialog.
     */
    AlertDialog.Builder dialogBuilder;
    /**
     * Shown at start-up and again before each payout request. The response handlers dismiss it.
     */
    ProgressDialog progressDialog;

    private StartAppAd startAppAd;
    TextView bdtText,coinText;
    /**
     * Null until the first request. After that, loadUserInfo and submitRedeem share it.
     */
    RequestQueue requestQueue;



    @Override
    public void onBackPressed() {
        // StartApp's back handler runs before super, which finishes the activity.
        startAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.disableSplash();
        setContentView(R.layout.withdrow_activity);

        toolbar=findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        config = new AppConfig();


        prefs = new QuizPrefs(Withdrow.this);

        StartAppSDK.init(this, config.startAppId, true);
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();

        bdtText=findViewById(R.id.bdtid);
        coinText=findViewById(R.id.cointextid);

        dialogBuilder = new AlertDialog.Builder(this);
        // The loader is not cancelable and is shown before loadUserInfo runs. The screen stays
        // blocked until that request's success or error listener dismisses it.
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        loadUserInfo();


        //===========Facebook Interstitial ad===============
        AudienceNetworkAds.initialize(this);
        // The listener below shows the ad the moment loading finishes, whatever the user is doing
        // at that point.
        interstitialAd = new InterstitialAd(this,config.interstitialPlacementId);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }
            // Showing the ad here, rather than right after loadAd, waits until the ad is actually
            // ready.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                interstitialAd.show();
            }
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar's up item is handled: it finishes the activity and returns true to
        // consume the event. Every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }




    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers so queued requests do not run after the
        // activity is gone. The null check covers a queue that was never created.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }






    /**
     * Each payout button passes a fixed tag to showRedeemDialog. That tag picks the dialog's icon
     * and hint and is sent to the server as "method". For example, flaxiload sends "Topup" and
     * freefire sends "Freefiredimon".
     */
    public void Paypal(View view){

        showRedeemDialog("Paypal");
    }
    public void bitcoin(View view){


        showRedeemDialog("Bitcoin");
    }
    public void bkash(View view){

        showRedeemDialog("Bkash");
    }

    public void flaxiload(View view){
        showRedeemDialog("Topup");

    }
    public void freefire(View view){
        showRedeemDialog("Freefiredimon");
    }

    /**
     * history and lastpayment open other screens with a slide animation instead of a form.
     */
    public void history(View view){

        startActivity(new Intent(this,History.class));
        overridePendingTransition(R.anim.slide_left,R.anim.slide_right);

    }
    public void lastpayment(View view){

        startActivity(new Intent(this,LastPayment_Activity.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }
    public void pubguc(View view){

        showRedeemDialog("Pubgeuc");
    }

    public void loadUserInfo(){
        // Posts the saved email and password hash to userDataUrl. The loader is dismissed in every
        // path, including malformed JSON and network errors.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, config.userDataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    // When "error" is true, the old balance texts stay as they are. A missing
                    // "error" key throws JSONException, which is only logged.
                    if (!jsonObject.getBoolean("error")){

                        bdtText.setText(jsonObject.getString("equal"));
                        coinText.setText(jsonObject.getString("poin"));

                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, so the email and hash are read
                // from prefs at send time.
                Map<String,String> map = new HashMap<>();
                map.put("email", prefs.getEmail());
                map.put("password",prefs.getHash());
                return map;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // With a 50000 ms timeout, 1 retry and a 1.0 multiplier, the first try waits 50 s and the
        // retry waits 100 s. The error listener can therefore fire about 150 s after queueing,
        // while the non-cancelable loader stays up.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(stringRequest);

    }

    /**
     * The points are sent as typed, and the method is the tag. Every result
     * dialog finishes the activity when OK is tapped.
     */
    public void submitRedeem(final String payingAccount,final String points,final String method){

        // Uses the same queue and retry policy as loadUserInfo.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, config.paymentRequestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // An "error" value of false means the request was accepted, and the server's
                    // message appears under "Thanks". A value of true shows it under "Sorry".
                    if (!jsonObject.getBoolean("error")){

                        progressDialog.dismiss();
                        // Refreshes the balance behind the result dialog without showing the
                        // loader again.
                        loadUserInfo();
                        dialogBuilder.setIcon(R.drawable.win2);
                        dialogBuilder.setMessage(jsonObject.getString("message"));
                        dialogBuilder.setTitle(" Thanks... !");
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("ok",new  DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                finish();

                            }
                        });
                        AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.show();
                        alertDialog.getWindow().setGravity(Gravity.BOTTOM);




                    }
                    else {

                        dialogBuilder.setIcon(R.drawable.aler);
                        dialogBuilder.setMessage(jsonObject.getString("message"));
                        dialogBuilder.setTitle(" Sorry... !");
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("ok",new  DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                finish();

                            }
                        });
                        AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.show();
                        alertDialog.getWindow().setGravity(Gravity.BOTTOM);

                    }


                } catch (JSONException e) {
                    // A response that is not valid JSON is logged, and the loader gives way to a toast.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(Withdrow.this,"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network failures and timeouts land here. The message is VolleyError.toString,
                // and, as in the other branches, OK finishes the activity. This dialog is shown
                // straight from the builder, so it keeps the default position instead of the
                // bottom gravity used above.
                dialogBuilder.setIcon(R.drawable.worning3);
                dialogBuilder.setMessage(error.toString());
                dialogBuilder.setTitle(" Oops... !");
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("ok",new  DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();

                    }
                });
                dialogBuilder.show();


            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // The saved email and hash identify the user. paying_account, points and method
                // come from the redeem dialog.
                Map<String,String> map = new HashMap<>();

                map.put("email", prefs.getEmail());
                map.put("password",prefs.getHash());
                map.put("paying_account",payingAccount);
                map.put("points",points);
                map.put("method",method);

                return map;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(stringRequest);


    }


    /**
     * Builds a full-screen, non-cancelable form for one method tag. The tag picks an icon and hint
     * from six known tags, and any other tag leaves the layout's defaults. Submitting requires
     * both fields to be non-empty after trimming. It then dismisses the form, shows the loader and
     * calls submitRedeem with the tag.
     */
    private void showRedeemDialog(String method) {

        progressDialog.dismiss();

        Dialog dialog = new Dialog(Withdrow.this);
        dialog.setContentView(R.layout.reddem_data);

        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Set on the window attributes before show, so the Don_to_up style animates the dialog's
        // entry.
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

       final EditText paynumer = dialog.findViewById(R.id.paymentnumberid2);
        final EditText payamount = dialog.findViewById(R.id.howmychpaymentid2);
        ImageView imageView = dialog.findViewById(R.id.imageid);


        // Tags are matched exactly and case-sensitively, so "paypal" would fall through to the
        // layout defaults.
        if(method.equals("Paypal")) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.paypal_ic));
            paynumer.setHint("Paypal Email");

        }else if(method.equals("Bitcoin")) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.bitcoin_ic));
            paynumer.setHint("Coinbase Email");

        }else if(method.equals("Bkash")) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.bkash_ic));
            paynumer.setHint("Bkash Number");

        }else if(method.equals("Pubgeuc")) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.pubg_uc));
            paynumer.setHint("Pubg ID");

        }else if(method.equals("Freefiredimon")) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.free_fire));
            paynumer.setHint("Free Fire ID");

        }else if(method.equals("Topup")) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.recharge2));
            paynumer.setHint("Recharge Number");

        }

        dialog.findViewById(R.id.paymentrequestsent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String payment_number = paynumer.getText().toString().trim();
                String payment_point = payamount.getText().toString().trim();

                // Only emptiness is checked. An amount such as "abc" or "0" passes and is sent
                // unchanged as points, because no number or range check happens here.
                if (payment_number.isEmpty()) {
                    paynumer.setError(" Entry your Account Number");
                    paynumer.requestFocus();
                } else if (payment_point.isEmpty()) {
                    payamount.setError(" Entry Amount Coin ");
                    payamount.requestFocus();
                } else {

                    // The form is dismissed before the request starts, so its button cannot be
                    // tapped again for the same submission.
                    dialog.dismiss();
                    progressDialog.show();
                    submitRedeem(payment_number,payment_point,method);

                }

            }

        });
        dialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back presses and outside taps do not close the form; only the close button or a valid
        // submit does.
        dialog.setCancelable(false);
        dialog.show();


    }
}
