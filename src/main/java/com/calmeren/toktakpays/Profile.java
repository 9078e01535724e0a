/*
 * Shows the signed-in user's profile. onCreate starts a POST to config.userDataUrl with the email
 * and hash from QuizPrefs and blocks the screen with a non-cancelable dialog. When the reply
 * arrives it fills points, referral code, referral credit, balance, email, name and picture. An
 * Audience Network interstitial is preloaded but not shown; dismissLoadingAndShowAd shows it only
 * when the user leaves by back or by the toolbar up arrow. The remaining View-taking methods open
 * other screens, share text, open an email chooser or open links stored in QuizPrefs.
 */
package com.calmeren.toktakpays;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    CircleImageView profileImage;
    ProgressDialog progressDialog;

    Toolbar toolbar;
    TextView pointsText, referCodeText, referralCreditText, emailText, nameText, balanceText;
    private int points;
    QuizPrefs session;
    AppConfig config;

    /**
     * Shared by back and up. It closes the dialog (dismiss on an already closed dialog has no
     * effect), then shows the interstitial only if it has loaded and has not been invalidated.
     * Otherwise the user leaves without an ad.
     */
    private void dismissLoadingAndShowAd()
    {
        progressDialog.dismiss();
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }
            interstitialAd.show();
        }
    }

    public void redeem(View view) {
        // Opens Withdrow with the slide animations; payment does exactly the same.
        Intent intent = new Intent(this, Withdrow.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void invite(View view) {
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void youtueb(View view) {
        openUrl(session.getYoutube());
    }

    public void email(View view) {
        sendEmail();
    }

    public void payment(View view) {
        Intent intent = new Intent(this, Withdrow.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void sharbuttonid(View view) {

        // Sends a plain-text share through the system chooser; sharebtn below does the same with a
        // different subject and message.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        String sharsub = "Daily 7Game";
        String sharebody = "Hi ! I am using this apps . This apps pay very first .  \nI got my payment . If you you want to make money just Install this apps and start now .  https://play.google.com/store/apps/details?id=com.calmeren.toktakpays";
        share.putExtra(android.content.Intent.EXTRA_SUBJECT, sharsub);
        share.putExtra(android.content.Intent.EXTRA_TEXT, sharebody);

        startActivity(Intent.createChooser(share, "Daily 7Game"));

    }

    public void sharebtn(View view) {

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        String shareAppName = " News Hunta";
        String shareMessage = "For Larning and earning install this apps https://play.google.com/store/apps/details?id=com.calmeren.toktakpays";
        share.putExtra(android.content.Intent.EXTRA_SUBJECT, shareAppName);
        share.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);

        startActivity(Intent.createChooser(share, shareAppName));

    }

    public void spinbtn(View view) {
        startActivity(new Intent(this, Spin_play.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void telegramid(View view) {
        // Like youtueb, this opens a link that QuizPrefs supplies, through openUrl.
        openUrl(session.getTelegram());
    }

    @Override
    public void onBackPressed() {
        // Offers the interstitial before the normal back handling finishes the activity.
        dismissLoadingAndShowAd();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        config = new AppConfig();
        session = new QuizPrefs(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Turns on the toolbar's up arrow, which arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        pointsText = findViewById(R.id.btxv);
        referCodeText = findViewById(R.id.invcd);
        referralCreditText = findViewById(R.id.joinb);
        emailText = findViewById(R.id.emailtextid);
        nameText = findViewById(R.id.nametexid);
        balanceText = findViewById(R.id.balanceid);

        // The request is only queued here. Volley delivers its reply on the main thread after
        // onCreate returns, so progressDialog, assigned just below, is already set when either
        // listener dismisses it.
        fetchProfile();
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        // Not cancelable, so the screen stays blocked until the response or error listener of
        // fetchProfile dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        profileImage = findViewById(R.id.profile_image);
        AudienceNetworkAds.initialize(this);

        interstitialAd = new InterstitialAd(this, config.interstitialPlacementId);

        // Every callback is empty. The ad is only preloaded here and is shown later by
        // dismissLoadingAndShowAd, which checks isAdLoaded itself.
        InterstitialAdListener rewardAdListener = new InterstitialAdListener() {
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // The up arrow behaves like back: ad offer, then finish. Other items fall through
                // to the superclass.
                dismissLoadingAndShowAd();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void toplish(View view) {
        Intent intent = new Intent(this, Top_User_List.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void fetchProfile() {
        Request<String> stringRequest = new StringRequest(Request.Method.POST, config.userDataUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // The dialog is dismissed first, so it closes even when the parsing below
                    // throws.
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    // The server signals failure with an "error" flag in the body; when it is
                    // true, only the reply's "message" is shown.
                    if (!jsonObject.getBoolean("error")) {
                        pointsText.setText(jsonObject.getString("poin"));
                        // The same "poin" value is read again as an int. org.json converts a
                        // numeric string, so "120" shows as the text 120 and stores 120, while a
                        // non-numeric value throws JSONException.
                        points = jsonObject.getInt("poin");
                        referCodeText.setText(jsonObject.getString("refer_code"));
                        referralCreditText.setText(jsonObject.getString("t_refer_cradit"));
                        balanceText.setText("Balance : "+jsonObject.getString("equal"));
                        emailText.setText("Email : "+jsonObject.getString("email"));
                        nameText.setText("Name : "+jsonObject.getString("name"));
                        // Picasso loads the picture URL from the reply into the circular image
                        // asynchronously.
                        Picasso.get().load(jsonObject.getString("profileurl")).into(profileImage);

                    } else {
                        Toast.makeText(Profile.this, "" + jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {

                    // Reached for a body that is not JSON or that lacks one of the keys read
                    // above. Fields set before the failing key keep their new values, and the
                    // toast blames the connection.
                    e.printStackTrace();
                    Toast.makeText(Profile.this, "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // A network failure or timeout also closes the dialog, so the blocked screen is
                // released.
                Toast.makeText(Profile.this, "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields of the POST body: the stored email, plus the hash under the
                // key "password".
                HashMap<String, String> map = new HashMap<>();
                map.put("email", session.getEmail());
                map.put("password", session.getHash());
                return map;
            }
        };
        // Each call builds a new request queue just for this one request.
        RequestQueue queue = Volley.newRequestQueue(this);
        // 50 s timeout with one retry. Volley grows the timeout by the multiplier, so the retry
        // waits 50000 + 50000 × 1.0 = 100000 ms before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
        queue.add(stringRequest);
    }

    protected void sendEmail() {
        Log.i("Send email", "");
        String[] TO = {"support@mail.example"};
        String[] CC = {""};

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");


        // Recipients and CC are arrays because EXTRA_EMAIL and EXTRA_CC take String[] values.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Your subject for 7game");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Email message goes here");

        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            // Profile finishes as soon as the chooser is launched, so returning from the mail app
            // lands on the previous screen, not here.
            finish();

        } catch (ActivityNotFoundException ex) {
            // When no activity can take the intent, the toast is shown and Profile stays open.
            Toast.makeText(Profile.this,
                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // CATEGORY_BROWSABLE limits the match to activities that can be opened from a link; the
        // target is whatever URL QuizPrefs holds.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


}
