/*
 * Runs a news-for-points screen. onCreate loads one random news item from config.newsUrl and the
 * user's coins and claim state from config.userDataUrl. It also preloads an interstitial whose
 * onAdLoaded reveals Next. Next loads another item and opens a reward dialog; claiming shows the
 * ad and posts 10 points to config.rateUpdateUrl, then refreshes user data. A "readnews" value
 * other than "Claim" shows a full-screen countdown dialog that closes only by finishing the
 * activity.
 */
package com.calmeren.toktakpays;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Read_News extends AppCompatActivity {
    TextView titleText, descriptionText, coinText;
    private InterstitialAd interstitialAd;
    private Button nextButton;
    private ProgressDialog loadingDialog;
    QuizPrefs session;
    AppConfig config;
    Toolbar toolbar;
    /**
     * Kept as a field so onResume can reuse the same listener each time it loads a fresh ad.
     */
    private InterstitialAdListener rewardAdListener;

    /**
     * Shows the interstitial only when one has loaded and is still valid. It is called on back, on
     * up, when the countdown dialog is closed and when a reward is claimed.
     */
    private void showAdIfLoaded()
    {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }
            interstitialAd.show();
        }
    }
    public void nextbtn(View view) {
        // The button stays hidden until a later load, such as the one onResume starts, reports
        // onAdLoaded.
        nextButton.setVisibility(View.GONE);
        loadingDialog.show();
        loadNews();
        // The reward dialog opens at once, without waiting for the new item; loadNews replaces the
        // text whenever its reply arrives.
        showRewardDialog();
    }

    @Override
    public void onBackPressed() {
        showAdIfLoaded();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read__news);
        session = new QuizPrefs(this);
        config = new AppConfig();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        titleText = findViewById(R.id.titleid);
        descriptionText = findViewById(R.id.newsdescription);
        nextButton = findViewById(R.id.newxtbtnid);
        coinText = findViewById(R.id.cointextid);

        loadingDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        loadingDialog.setCancelable(true);
        // Cancelable and placed at the bottom of the window. The dialog is shared and is closed by
        // whichever of loadNews or fetchUserData replies first.
        loadingDialog.getWindow().setGravity(Gravity.BOTTOM);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        loadNews();
        fetchUserData();

        // When config.isNetworkAvailable returns true, showAlert opens a notice whose two buttons
        // both finish the activity.
        if(config.isNetworkAvailable(this))
        {
            showAlert("You`are using vpn or vps . Please disconnect your Virtual service .");
        }

        AudienceNetworkAds.initialize(this);

        interstitialAd = new InterstitialAd(this, config.interstitialPlacementId);

        rewardAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Next becomes visible only once an interstitial is ready, so each press can be
                // followed by an ad.
                nextButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(rewardAdListener).withCacheFlags( CacheFlag.ALL).build());


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                showAdIfLoaded();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {

        // Starts a load on every resume with the same listener; each successful load makes Next
        // visible again.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(rewardAdListener).withCacheFlags( CacheFlag.ALL).build());

        super.onResume();
    }


    public void fetchUserData() {
        Request<String> stringRequest = new StringRequest(Request.Method.POST, config.userDataUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing. This also closes the dialog opened by onCreate or
                    // nextbtn if this reply arrives first.
                    loadingDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);

                    if (!jsonObject.getBoolean("error")) {

                        coinText.setText(jsonObject.getString("poin"));
                        // Any "readnews" value other than "Claim" is treated as a wait. The value
                        // is shown as is, so a reply holding X displays "X Left".
                        if (!jsonObject.getString("readnews").equals("Claim")) {
                            final Dialog waiterDialog = new Dialog(Read_News.this);
                            waiterDialog.setContentView(R.layout.waiter_layout);
                            // Full-screen and non-cancelable, so the only way out is the close
                            // button, which finishes the activity.
                            waiterDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            waiterDialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
                            TextView acountDown = waiterDialog.findViewById(R.id.timer);
                            acountDown.setText(jsonObject.getString("readnews")+ " Left");
                            waiterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            waiterDialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    waiterDialog.dismiss();
                                    finish();
                                    // Closing the wait dialog always leaves the screen, with an ad
                                    // offered on the way out.
                                    showAdIfLoaded();
                                }
                            });
                            waiterDialog.setCancelable(false);
                            // isFinishing stops the dialog from being shown on an activity that is
                            // already closing, for example after a showAlert button has run
                            // finish.
                            if (!isFinishing()) waiterDialog.show();

                        }

                    }

                } catch (JSONException e) {

                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {

            // Errors are ignored here; loadNews's error path is the one that dismisses the shared
            // dialog and tells the user.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                HashMap<String, String> map = new HashMap<>();
                map.put("email", session.getEmail());
                map.put("password", session.getHash());
                return map;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
        queue.add(stringRequest);
    }

    public void loadNews() {
        Request<String> stringRequest = new StringRequest(Request.Method.POST, config.newsUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    loadingDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    // Expects a "news" array; a missing key throws JSONException, which is only
                    // printed.
                    JSONArray jArray = jsonObject.getJSONArray("news");
                    if (jArray.length() > 0) {
                        // nextInt(n) picks an index from 0 to n-1, so with 5 items any of indexes
                        // 0–4 is shown. An empty array leaves the previous text in place.
                        JSONObject object = jArray.getJSONObject(new Random().nextInt(jArray.length()));
                        titleText.setText(object.getString("news_title"));
                        descriptionText.setText(object.getString("news_description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(Read_News.this, "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<>();
                // Only the stored email is sent, under the key "news".
                map.put("news", session.getEmail());
                return map;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
        queue.add(stringRequest);
    }

    protected void showRewardDialog() {
        final Dialog rewardDialog = new Dialog(this);
        rewardDialog.setContentView(R.layout.win_layout);
        // The dialog cannot be cancelled, so it ends only through its two buttons.
        rewardDialog.getWindow().setGravity(Gravity.BOTTOM);
        rewardDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        rewardDialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        rewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rewardDialog.findViewById(R.id.doubleid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardDialog.dismiss();
                showAdIfLoaded();
                // Shows the ad first, then posts 10 points with way "Read_news". The close button
                // below dismisses the dialog without posting anything.
                submitPoints("10", "Read_news");
            }
        });
        rewardDialog.findViewById(R.id.closeid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardDialog.dismiss();
            }
        });

        rewardDialog.setCancelable(false);
        rewardDialog.show();
    }

    public void showAlert(String notice) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.bell_ic);
        builder.setMessage(" " + notice);
        builder.setTitle("  Notice !");
        // Cancelable, so back dismisses the alert without finishing, while both buttons finish the
        // activity.
        builder.setCancelable(true);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        builder.setNegativeButton("Not Now",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The alert window is moved to the bottom of the screen after it is shown.
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Posts a point award. A reply without the error flag triggers fetchUserData, which refreshes
     * coinText and re-checks "readnews". If the server now returns a wait value, the countdown
     * dialog comes up.
     */
    private void submitPoints(String points, final String way) {
        Request<String> stringRequest = new StringRequest(Request.Method.POST, config.rateUpdateUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (!jsonObject.getBoolean("error")) {

                        fetchUserData();

                    }

                } catch (JSONException e) {

                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                HashMap<String, String> map = new HashMap<>();
                map.put("email", session.getEmail());
                map.put("points", points);
                map.put("way", way);
                map.put("locationa", session.getCountry());
                // The app key from AppConfig is sent under the field name "FCM_APP_ID", and the
                // country from QuizPrefs under "locationa".
                map.put("FCM_APP_ID", config.appUuidKey);
                map.put("password", session.getHash());
                return map;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
        // Same 50 s timeout and single retry as the other requests in this class.
        queue.add(stringRequest);
    }

}
