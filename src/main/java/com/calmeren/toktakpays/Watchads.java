/*
 * Ad-watching reward screen. Each watchads tap shows an interstitial, waits 10 seconds, records 10
 * points and increments a locally stored counter. Once the counter reaches config.quizBonus,
 * install shows an ad, records a zero-point entry, resets the counter and records another entry
 * after 10 seconds. loadPoints refreshes the balance, and when the server's "watchads_timer" is
 * anything but "Claim" it covers the screen with a wait dialog whose close button ends the
 * activity. One lazily created RequestQueue is shared by all requests, and onDestroy stops it
 * together with any pending timer.
 */
package com.calmeren.toktakpays;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Watchads extends AppCompatActivity {
    LinearLayout watchAdsLayout;
    QuizPrefs session;
    AppConfig config;
    ProgressDialog loadingDialog;
    Toolbar toolbar;
    CountDownTimer timer;
    TextView counterText;
    TextView pointsText;
    private StartAppAd startAppAd;
    /**
     * Created on the first request and reused afterwards, so onDestroy can stop every pending
     * request through one reference.
     */
    RequestQueue requestQueue;

    /**
     * Allowed only once the counter has reached quizBonus. The claim is recorded before the
     * counter is reset to zero, and the follow-up entry is sent when the 10-second countdown ends.
     */
    public void install(View v) {
        if (session.getWatchAds() >= config.quizBonus) {
            showInterstitialAd();
            // Disabled while the claim is in progress; no code here re-enables it.
            watchAdsLayout.setClickable(false);
            recordPoints("0.00", "watchads_timer");
            session.addWatchAds(-session.getWatchAds());
            timer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    recordPoints("0", "watch_adsc");
                }
            }.start();
        } else {
            showToast(" Watch All ads got this offer ! ");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_watchads);
        session = new QuizPrefs(this);
        config = new AppConfig();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        loadingDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        // Requested before pointsText is looked up below. This works because the response is
        // delivered only after onCreate returns.
        loadPoints();

        counterText = findViewById(R.id.watchadstv);
        // Shows progress toward the bonus, for example "3/10" when quizBonus is 10.
        counterText.setText(session.getWatchAds() + "/" + config.quizBonus);
        watchAdsLayout = findViewById(R.id.watchads);
        pointsText = findViewById(R.id.cointextid);
        // Requires an exact match on the stored country string. The dialog cannot be dismissed
        // other than through OK, which closes the activity, while the ad setup below still runs
        // because show does not block.
        if (session.getCountry().equals("Bangladesh")) {
            AlertDialog.Builder bdr = new AlertDialog.Builder(this);
            bdr.setIcon(R.drawable.bell_ic);
            bdr.setMessage(" \u098f\u0987 \u0995\u09be\u099c\u099f\u09bf \u09ac\u09be\u0982\u09b2\u09be\u09a6\u09c7\u09b6 \u09a5\u09c7\u0995\u09c7 \u09b8\u09ae\u09cd\u09aa\u09c1\u09b0\u09cd\u09a8 \u0995\u09b0\u09be \u09af\u09be\u09ac\u09c7 \u09a8\u09be \u0964 \u0995\u09be\u099c\u099f\u09bf \u0995\u09b0\u09a4\u09c7 \u098f\u0995\u099f\u09bf \u09ad\u09bf\u09aa\u09bf\u098f\u09a8 \u0995\u09be\u09a8\u09c7\u0995\u09cd\u099f  \u0995\u09b0\u09c7 \u0987\u0989\u098f\u09b8\u098f \u09ac\u09be  \u0987\u0989\u0995\u09c7 \u09a5\u09c7\u0995\u09c7 \u0995\u09be\u099c \u0995\u09b0\u09c1\u09a8 . ");
            bdr.setTitle(" Notice !");
            bdr.setCancelable(false);
            bdr.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            bdr.show();

        }
        // The SDK is initialised after the splash is disabled, and an ad is then loaded and shown
        // immediately on entry.
        StartAppSDK.init(this, config.startAppId, true);
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from recording points after the screen is gone, and
        // stopping the queue halts any in-flight requests.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returns true without inflating anything, so the toolbar shows no menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadPoints() {
        Request<String> request = new StringRequest(Request.Method.POST, config.userDataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    loadingDialog.dismiss();
                    JSONObject object = new JSONObject(response);
                    boolean error = object.getBoolean("error");
                    if (!error) {
                        pointsText.setText(object.getString("poin"));
                        // Any value other than "Claim" is treated as the remaining wait time and
                        // shown with " Left" appended.
                        if (!object.getString("watchads_timer").equals("Claim")) {
                            final Dialog dialog = new Dialog(Watchads.this);
                            dialog.setContentView(R.layout.waiter_layout);
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
                            TextView t = dialog.findViewById(R.id.timer);
                            t.setText(object.getString("watchads_timer") + " Left");
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                }
                            });
                            dialog.setCancelable(false);
                            // The check skips showing the dialog if the activity is already
                            // closing, for example after the country notice's OK.
                            if (!isFinishing()) dialog.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                showToast("Please Check your Internet Connection");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", session.getEmail());
                params.put("password", session.getHash());
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    /**
     * Loads and shows in one step; loadingDialog is dismissed only when an ad is actually
     * displayed.
     */
    protected void showInterstitialAd() {
        startAppAd.loadAd();
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
            }

            @Override
            public void adDisplayed(Ad ad) {
                loadingDialog.dismiss();
            }

            @Override
            public void adNotDisplayed(Ad ad) {
            }

            @Override
            public void adClicked(Ad ad) {
            }
        });
    }

    public void watchads(View v) {
        final TextView t = findViewById(R.id.wtimer);
        // Allowed only while the counter is below quizBonus. Once it is reached, rewards go
        // through install instead.
        if (session.getWatchAds() < config.quizBonus) {
            watchAdsLayout.setClickable(false);
            showInterstitialAd();
            timer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Displays whole seconds left, 9 down to 1 across the 10-second wait.
                    t.setText("" + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    t.setText("Watch");
                    watchAdsLayout.setClickable(true);
                    recordPoints("10", "watch_ads");
                    showInterstitialAd();
                    // The counter is incremented before the server confirms. Only a network
                    // failure in recordPoints rolls it back; a response with error true leaves it
                    // incremented.
                    session.addWatchAds(1);
                    counterText.setText(session.getWatchAds() + "/" + config.quizBonus);
                }
            }.start();
        } else {
            showToast("Please Get Bonus try again after some time !");
        }


    }

    public void showToast(String msg) {
        // Prefixing an empty string turns a null message into the text "null" instead of passing
        // null.
        Toast.makeText(this, "" + msg, Toast.LENGTH_LONG).show();
    }


    /**
     * Works like the credit request in Task_Main but shares requestQueue and does not touch
     * loadingDialog. On a network error it undoes the local increment only for the "watch_ads"
     * label and redraws the counter.
     */
    private void recordPoints(final String points, final String way) {
        Request<String> request = new StringRequest(Request.Method.POST, config.rateUpdateUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    boolean error = object.getBoolean("error");
                    if (!(error)) {
                        loadPoints();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("Please Check your Internet Connection");
                if (way.equals("watch_ads")) {
                    session.addWatchAds(-1);
                    counterText.setText(session.getWatchAds() + "/" + config.quizBonus);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", session.getEmail());
                params.put("points", points);
                params.put("way", way);
                params.put("locationa", session.getCountry());
                params.put("FCM_APP_ID", config.appUuidKey);
                params.put("password", session.getHash());
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }
}
