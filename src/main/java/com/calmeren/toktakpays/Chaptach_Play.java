/*
 * Runs a captcha-entry screen that credits points through a remote account service and surrounds
 * the flow with Audience Network ads. On start it shows a progress dialog at the bottom, fetches
 * the user's balance and play status with loadPoints, and loads a native ad and an interstitial.
 * The submit button becomes visible when the interstitial loads. A correct captcha opens a win
 * dialog whose claim button posts a reward with sendReward and hides the submit button until the
 * next interstitial load. A successful reward reply calls loadPoints again to refresh the balance.
 * Both network calls share one lazily created Volley queue that onDestroy stops.
 */
package com.calmeren.toktakpays;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import test.jinesh.captchaimageviewlib.CaptchaImageView;

public class Chaptach_Play extends AppCompatActivity {

    /**
     * Generates the code the user must type; regenerate() replaces it after each correct answer or
     * a tap on regenButton.
     */
    CaptchaImageView captchaImage;
    EditText captchaInput;
    Button submitButton;
    TextView pointsText ;
    /**
     * Supplies the endpoint URLs, ad placement ids, app key and the network check used below; a
     * new instance is made in onCreate.
     */
    AppConfig appConfig;
    /**
     * Holds the stored email, password hash, country and bonus text that the requests and the
     * bonus dialog read.
     */
    QuizPrefs userPrefs;
    /**
     * Shown from onCreate and dismissed by whichever network reply arrives first, success or
     * error.
     */
    private ProgressDialog progressDialog;
    Toolbar toolbar;
    ImageView regenButton;
    /**
     * Loaded in onCreate and again on every onResume; its load callback is what makes submitButton
     * visible.
     */
    private InterstitialAd interstitialAd;
    /**
     * Kept as a field so onResume can reuse the same callbacks when it reloads the interstitial.
     */
    private InterstitialAdListener interstitialAdListener;
    /**
     * Created on first use by loadPoints or sendReward and shared by both, so onDestroy has a
     * single queue to stop.
     */
    private RequestQueue requestQueue;


    @Override
    public void onBackPressed() {
        // The ad is requested before super finishes the activity; with no loaded, valid ad nothing
        // is shown and back works as usual.
        showInterstitialAd();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chaptach__play);


        userPrefs = new QuizPrefs(this);
        appConfig = new AppConfig();

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressDialog = new ProgressDialog(this,R.style.Theme_MyDialog);
        // Because the dialog is cancelable the user may close it before loadPoints replies; the
        // reply handlers still call dismiss, which is harmless then.
        progressDialog.setCancelable(true);
        //Display progress view always at the bottom of screen.
        progressDialog.getWindow().setGravity(Gravity.BOTTOM);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        pointsText = findViewById(R.id.cointextid);

        regenButton = findViewById(R.id.regen);
        captchaInput = findViewById(R.id.captchaInput);
        submitButton = findViewById(R.id.submitButton);
        captchaImage = findViewById(R.id.image);

        captchaImage.setCaptchaType(CaptchaImageView.BOTH);

        regenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captchaImage.regenerate();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exact, case-sensitive string comparison; on a mismatch the same code stays on
                // screen so the user can try again.
                if (captchaInput.getText().toString().equals(captchaImage.getCaptchaCode()))
                {
                    // Regenerating and clearing before the dialog opens means the solved code
                    // cannot be submitted a second time.
                    captchaImage.regenerate();
                    captchaInput.setText("");

                    showWinDialog();

                }
                else
                {
                    Toast.makeText(Chaptach_Play.this, "Incorrect", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Network work starts only after every view lookup above, since the replies write to
        // pointsText and use the dialogs.
        loadPoints();
        loadNativeAd();
        // When the check returns true the notice is shown, and both of its buttons finish this
        // activity.
        if(appConfig.isNetworkAvailable(Chaptach_Play.this)) {

            showNotice("You`are using vpn or vps . Please disconnect your Virtual service .");
        }

        AudienceNetworkAds.initialize(this);
        interstitialAd = new InterstitialAd(this, appConfig.interstitialPlacementId);
        // Create listeners for the Interstitial Ad
        interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial Ad Displayed
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
               // Interstitial Dismissed

            }

            @Override
            public void onError(Ad ad, AdError adError) {
               // Ad Error
            }

            // Fires on each successful load, including the reload in onResume, so a submit button
            // hidden after a claim returns once a new interstitial is ready.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                submitButton.setVisibility(View.VISIBLE);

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

        // CacheFlag.ALL asks the SDK to prefetch every asset type, so a later show() does not wait
        // on downloads.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id==android.R.id.home){

            // finish() only schedules the close, so the ad can still be shown from here
            // afterwards; returning true stops further handling of the home item.
            finish();
            showInterstitialAd();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {

        // Runs on every resume, including the first one right after onCreate, with the same
        // listener, so each return to this screen fetches a fresh interstitial.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stopping halts the queue's dispatchers, so queued requests are not processed for a
        // destroyed activity.
        if (requestQueue != null) requestQueue.stop();
        if (interstitialAd != null) interstitialAd.destroy();
        if (nativeAd != null) nativeAd.destroy();
        super.onDestroy();
    }

    /**
     * Posts the stored email and password hash to the user-data endpoint and applies the reply.
     * The "poin" value becomes the shown balance. A "Chaptach_Play" value other than "Claim"
     * blocks play with a waiting dialog, and a "news" value of "Claim" offers the bonus. Called
     * from onCreate and again after each accepted reward.
     */
    public void loadPoints(){

        Request<String> stringRequest = new StringRequest(Request.Method.POST, appConfig.userDataUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Dismissed before parsing so the dialog closes even when the reply is
                            // not valid JSON.
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            boolean error = jsonObject.getBoolean("error");
                            // With "error" true nothing on screen changes; a missing key throws
                            // JSONException, which is only printed.
                            if(!error){

                                String points = jsonObject.getString("poin");
                                pointsText.setText(points);

                                String firstplay = jsonObject.getString("Chaptach_Play");

                                // Any value but "Claim", for example "5 min", is shown as "5 min
                                // Left" in a full-screen dialog that cannot be cancelled; its only
                                // button closes the activity.
                                if (!firstplay.equals("Claim")){

                                    final Dialog waiter= new Dialog(Chaptach_Play.this);
                                    waiter.setContentView(R.layout.waiter_layout);
                                    waiter.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
                                    waiter.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;

                                    TextView mintext = waiter.findViewById(R.id.timer);
                                    mintext.setText( firstplay +" Left");
                                    waiter.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                    waiter.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View view) {
                                            waiter.dismiss();
                                            finish();
                                            showInterstitialAd();
                                        }
                                    });

                                    waiter.setCancelable(false);
                                    // Skips showing the dialog when the activity is already
                                    // finishing, for example after the notice closed it.
                                    if (!isFinishing()) waiter.show();

                                }


                                // Read even when the waiting dialog was shown, so both dialogs can
                                // appear from one reply.
                                String notice = jsonObject.getString("news");

                                if(notice.equals("Claim")){
                                    showBonusDialog();
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and timeouts end here; the balance text keeps its
                        // earlier value.
                        progressDialog.dismiss();
                        Toast.makeText(Chaptach_Play.this, "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these entries as form fields in the POST body.
                Map<String, String> params = new HashMap<>();

                params.put("email", userPrefs.getEmail());
                params.put("password", userPrefs.getHash());

                return params;
            }

        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // 50000 ms timeout with one retry; Volley grows the timeout by the 1.0 multiplier, so the
        // retry waits up to 100000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        // Add the request to the RequestQueue.
        requestQueue.add(stringRequest);

    }

    /**
     * Offers the bonus using the stored notice text. Ok posts a reward of "00" under way
     * "newsplayc" and shows the interstitial, while Not Now only closes the dialog.
     */
    public void showBonusDialog() {

        AlertDialog.Builder builder= new AlertDialog.Builder(Chaptach_Play.this);
        builder.setIcon(R.drawable.bell_ic);
        builder.setMessage(" " +userPrefs.getBonusNotice());
        builder.setTitle(" Get Bonus !");
        builder.setCancelable(true);

        builder.setPositiveButton("Ok", (dialog, which) -> {
            dialog.dismiss();
            sendReward("00","newsplayc");
            showInterstitialAd();

        });
        builder.setNegativeButton("Not Now", (dialog, which) -> {
            dialog.dismiss();

        });
        final AlertDialog alert = builder.create();
        if (!isFinishing()) alert.show();
        // The dialog's window exists from create() on, so the gravity can be set whether or not
        // show ran.
        alert.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Shows the full-screen win dialog after a correct captcha; it is not cancelable, so only its
     * two buttons close it.
     */
    protected void showWinDialog(){

        final Dialog win= new Dialog(this);
        win.setContentView(R.layout.win_layout);
        win.getWindow().setGravity(Gravity.BOTTOM);
        win.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        win.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        win.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        win.findViewById(R.id.doubleid).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                win.dismiss();
                showInterstitialAd();
                // Reward "10" is posted under way "Chaptach_Play"; the balance refreshes through
                // loadPoints once the server accepts it.
                sendReward("10","Chaptach_Play");

                // Hidden so another claim waits for the next interstitial load, which makes the
                // button visible again.
                submitButton.setVisibility(View.GONE);
            }
        });

        win.findViewById(R.id.closeid).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Closing here gives up the reward; the captcha was already regenerated, so a new
                // code must be solved.
                win.dismiss();
            }
        });

        win.setCancelable(false);
        win.show();

    }

    /**
     * Requests a native ad with the banner placement id and binds it into the layout once loaded;
     * the listener ignores load callbacks for any ad other than the one held in nativeAd.
     */
    private void loadNativeAd() {

        nativeAd = new NativeAd(Chaptach_Play.this, appConfig.bannerPlacementId);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                // Only bind the ad this activity currently holds
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                bindNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());


    }

    /**
     * Assigned in loadNativeAd and destroyed in onDestroy; the load callback compares against it
     * by identity.
     */
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;

    /**
     * Inflates the native banner layout into its container, installs the AdChoices view, fills the
     * text fields from the ad and registers the title and call-to-action as its clickable views.
     */
    private void bindNativeAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();

        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(Chaptach_Play.this);
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.facebook_native_banner_layout, nativeAdContainer, false);
        // Each call appends one more inflated view to the container.
        nativeAdContainer.addView(nativeAdView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(Chaptach_Play.this, nativeAd, nativeAdContainer);
        // The AdChoices container is cleared first, so it holds exactly one options view after
        // this.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }


        /**
         * Posts a reward claim with the amount and way strings, plus the stored email, country,
         * app key and password hash. A reply with "error" false reloads points, which also rereads
         * the play status and the bonus flag.
         */
        private void sendReward(String points,String way) {

            Request<String> stringRequest = new StringRequest(Request.Method.POST, appConfig.rateUpdateUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // The progress dialog is normally closed by now; dismissing a
                                // dialog that is not showing has no effect.
                                progressDialog.dismiss();
                                JSONObject jsonObject = new JSONObject(response);
                                boolean error = jsonObject.getBoolean("error");
                                if(!error){

                                    loadPoints();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            Toast.makeText(Chaptach_Play.this, "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    params.put("email", userPrefs.getEmail());
                    // The amount is sent as given, for example "10" from the win dialog or "00"
                    // from the bonus dialog.
                    params.put("points",points);
                    params.put("way",way);
                    params.put("locationa",userPrefs.getCountry());
                    params.put("FCM_APP_ID",appConfig.appUuidKey);
                    params.put("password", userPrefs.getHash());

                    return params;
                }
            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
            // Add the request to the RequestQueue.
            requestQueue.add(stringRequest);

        }



    /**
     * Shows a bottom alert with the given text. Either button closes the activity, while
     * cancelling with back closes only the dialog.
     */
    public void showNotice(String notice)
    {

        final AlertDialog.Builder builder= new AlertDialog.Builder(Chaptach_Play.this);
        builder.setIcon(R.drawable.bell_ic);
        builder.setMessage(" " +notice);
        builder.setTitle("  Notice !");
        builder.setCancelable(true);

        builder.setPositiveButton("Ok", (dialog, which) -> {
            dialog.dismiss();
            finish();
        });


        builder.setNegativeButton("Not Now", (dialog, which) -> {
            dialog.dismiss();
            finish();
        });

        final AlertDialog alert = builder.create();
        alert.show();
        alert.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Shows the interstitial only when one is loaded and not invalidated; otherwise it does
     * nothing, so callers can call it without checks of their own.
     */
    private void showInterstitialAd() {

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }
            // Show the ad
            interstitialAd.show();
        }

    }

}
