/*
 * Opens a page that shows a cancelable loading dialog and loads an Audience Network interstitial
 * that shows itself once loaded. On every onResume it builds a c.h.e.b_2 object from constant
 * values and wraps it, with config.appUuid, in a c.h.i.a_2.e_2. It then passes that object and
 * this activity to c.h.i.a_2.b. The overridden methods a, b, e, g, h and k each log; b, g and k
 * also dismiss the shared loadingDialog, and g adds a toast.
 */
package com.calmeren.toktakpays;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Offerwall extends AppCompatActivity implements c.h.h.b_2, c.h.h.d_2, c.h.h.c_2, c.h.h.a_2, c.h.h.e_2, c.h.h.f_2 {

    private InterstitialAd interstitialAd;
    ProgressDialog loadingDialog;
    AppConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offerwall);
        config = new AppConfig();
        // Cancelable, so the user can close it with back before any callback dismisses it; its
        // window background is made transparent.
        loadingDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        // The SDK is initialised before the InterstitialAd below is built and loaded.
        AudienceNetworkAds.initialize(this);

        interstitialAd = new InterstitialAd(this, config.interstitialPlacementId);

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
                // The interstitial shows as soon as it finishes loading; onError is empty, so a
                // failed load leaves the page without an ad.
                interstitialAd.show();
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
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Dismissing here keeps the dialog window from leaking when the activity is destroyed
        // while the dialog is still showing.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    public void showToast(String message)
    {
        // Prefixing with an empty string turns a null message into the text "null" instead of
        // passing null to makeText.
        Toast.makeText(this, ""+message, Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this activity builds and passes a fresh object
        // rather than reusing one made in onCreate.
        c.h.e.b_2 surveyParams = new c.h.e.b_2();
        surveyParams.f("2");
        surveyParams.q("1984");
        surveyParams.j("0");
        surveyParams.l("0");
        surveyParams.b("4");
        surveyParams.d("0");
        surveyParams.a("26");
        surveyParams.n("3");
        surveyParams.h("2");
        // User params
        surveyParams.c("user_email@test.com");
        surveyParams.e("USER_FB");
        surveyParams.g("USER_GOOGLE");
        surveyParams.p("USER_TWITTER");
        surveyParams.i("USER_LINKEDIN");
        surveyParams.m("USER_PHONE");
        surveyParams.k("USER_NAME");
        surveyParams.o("USER_SURNAME");
        // Other params
        surveyParams.a("MY_PARAM", "MY_VALUE");


        // Built from config.appUuid. The calls below configure it, including passing in the object
        // filled above, and the no-argument a() runs last before c.h.i.a_2.b receives it together
        // with this activity.
        c.h.i.a_2.e_2 presetInformation = new c.h.i.a_2.e_2(config.appUuid);
        presetInformation.a(50);
        presetInformation.a(c.h.e.a_2.MIDDLE_RIGHT);
        presetInformation.a(false);
        presetInformation.b(true);
        presetInformation.a(surveyParams);
        presetInformation.a();
        c.h.i.a_2.b(this, presetInformation);
    }



    @Override
    public void a(c.h.d.a_2 surveyInfo) {
        // Logs the four values read from the passed object; the loading dialog is left untouched
        // in this callback.
        Log.d("Pollfish", "onPollfishSurveyCompleted with CPA: " + surveyInfo.b() + " and SurveyClass: " + surveyInfo.c() + " and LOI: " + surveyInfo.e() + " and IR: " + surveyInfo.d()); }

    @Override
    public void b(c.h.d.a_2 surveyInfo) {
        Log.v("tag" , "value resive" + surveyInfo.a());
        // This is one of three callbacks that close the loading dialog, together with g and k.
        loadingDialog.dismiss();
    }

    @Override
    public void e() {
        Log.d("Pollfish", "onPollfishClosed()");
    }

    @Override
    public void g() {
        Log.d("Pollfish", "onPollfishSurveyNotAvailable()");
        loadingDialog.dismiss();
        // Besides closing the dialog, g is the only callback that tells the user anything, through
        // showToast.
        showToast("This Offwe Not Available at this moment !");
    }

    @Override
    public void h() {
        Log.d("Pollfish", "onPollfishOpened()");
    }

    @Override
    public void k() {
        Log.d("Pollfish", "onUserNotEligible()");
        // Closes the dialog without any message, unlike g.
        loadingDialog.dismiss();
    }

}
