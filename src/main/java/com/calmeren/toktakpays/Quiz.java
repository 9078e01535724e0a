/*
 * Runs a 50-question quiz screen that fetches questions and the user's balance with Volley POST
 * requests and mixes in StartApp, AppLovin and AdColony ads. onCreate binds views, sets up ads and
 * dialogs, and calls loadQuestions. Each tap goes through one of the four option handlers, which
 * bump the QuizPrefs question counter, call prepareNextQuestion and colour the options.
 * prepareNextQuestion either waits five seconds and reloads, or on every fifth question shows ads
 * and the level-up dialog. That counter drives the "Quiz n/50" label, the ten arrow markers and
 * the game-over check in loadQuestions, while point awards go through submitPoints and fetchPoints
 * refreshes the shown balance.
 */
package com.calmeren.toktakpays;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Quiz progress lives in QuizPrefs: the answered-question counter, the right and wrong tallies,
 * and the current answer letter. The ad objects and dialogs are held in fields. Volley responses
 * and CountDownTimer callbacks run on the main thread, so they touch these fields from the same
 * thread as the click handlers.
 */
public class Quiz extends AppCompatActivity {
    /**
     * Text for the four answers. The matching layouts below are the tap targets, and their
     * backgrounds show the neutral, right or wrong state.
     */
    protected TextView optionATextView;
    protected TextView optionBTextView;
    protected TextView optionCTextView;
    protected TextView optionDTextView;
    /**
     * Clickability of these four layouts is what allows or blocks answering. disableOptions turns
     * it off after a tap and enableOptions turns it back on when the next question loads.
     */
    protected LinearLayout optionALayout;
    protected LinearLayout optionBLayout;
    protected LinearLayout optionCLayout;
    protected LinearLayout optionDLayout;
    protected TextView pointsText;
    protected TextView quizLengthText;
    protected TextView questionText;
    protected TextView circleText;
    /**
     * Ten position markers. updateArrowVisibility makes exactly one of them visible for each band
     * of the counter between 0 and 50.
     */
    ImageView arrow1;
    ImageView arrow2;
    ImageView arrow3;
    ImageView arrow4;
    ImageView arrow5;
    ImageView arrow6;
    ImageView arrow7;
    ImageView arrow8;
    ImageView arrow9;
    ImageView arrow10;

    //dialogs
    ProgressDialog loadingDialog, processingDialog;

    /**
     * Set to true only when an AppLovin ad from showAdAndReload is hidden, and never set back to
     * false.
     */
    boolean adShown = false;
    /**
     * getRightAns is the count of answered questions and goes up on every tap, right or wrong.
     * getRightAnswer and getWrongAnswer are the separate tallies shown at game over.
     */
    QuizPrefs session;
    private StartAppAd startAppAd;
    /**
     * levelUpDialog appears on every fifth answer, and levelUp3Dialog also appears at exactly 25.
     * gameOverDialog appears when a load finds the counter at 50 or more.
     */
    Dialog levelUpDialog, gameOverDialog, levelUp3Dialog;

    CircularProgressBar progressBar;
    /**
     * Filled by the single preload in onCreate and reused by both showAdAndReload and
     * showRewardAd.
     */
    private AppLovinAd appLovinAd;
    AppConfig config;
    /**
     * Set by adColonyListener when a request made in onResume is filled.
     */
    private AdColonyInterstitial adColonyAd;
    private AdColonyInterstitialListener adColonyListener;
    private AdColonyAdOptions adColonyOptions;
    /**
     * Shared by loadQuestions, fetchPoints and submitPoints. Whichever of them runs first creates
     * it.
     */
    private RequestQueue requestQueue;
    /**
     * Consecutive-failure counts for the question and balance requests. Each is reset on a success
     * or when its retries run out.
     */
    private int questionRetries, pointsRetries;
    /**
     * Posts catagory=ok to config.quizUrl. On success it either ends the round, or shows one
     * randomly picked question and stores its answer letter and description in session for the
     * option handlers to check against.
     */
    private void loadQuestions() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, config.quizUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                    // Reset so that a later failure again gets the full three retries.
                    questionRetries = 0;
                    loadingDialog.dismiss();
                Log.v("tag","responce"+response);
                try {
                      // The balance refresh is queued before parsing, so it runs even if the body
                      // turns out not to be valid JSON.
                      fetchPoints();
                    JSONObject responseData = new JSONObject(response);
                    JSONArray catagory = responseData.getJSONArray("catagory");

                    // Example: after 12 answers the label reads Quiz 12/50.
                    quizLengthText.setText("Quiz "+String.valueOf(session.getRightAns())+"/50");
                    // The counter reaches 50 in the option handlers, but the round ends here on
                    // the following load. Adding its negative brings it back to 0. The options are
                    // made unclickable so the game-over state cannot be answered past.
                    if (session.getRightAns()>=50){
                        showGameOver();
                        levelUpDialog.dismiss();
                        session.addRightAns(-session.getRightAns());
                        optionALayout.setClickable(false);
                        optionBLayout.setClickable(false);
                        optionCLayout.setClickable(false);
                        optionDLayout.setClickable(false);
                    } else {
                        // Restores clickability and clears the green and red backgrounds left by
                        // the previous answer.
                        enableOptions();
                        // Each pass picks a random entry and overwrites the views and session
                        // fields, so what stays on screen is the last pass's pick. An empty array
                        // leaves the previous question showing. Questions can repeat because
                        // nothing records which entries were already used.
                        for (int i = 0; i < catagory.length(); i++) {
                            Random rand = new Random();
                            JSONObject randomObject = catagory.getJSONObject(rand.nextInt(catagory.length()));
                            questionText.setText(randomObject.getString("quiz"));
                            optionATextView.setText(randomObject.getString("optionA"));
                            optionBTextView.setText(randomObject.getString("optionB"));
                            optionCTextView.setText(randomObject.getString("optionC"));
                            optionDTextView.setText(randomObject.getString("optionD"));
                            // Only a, b, c or d can match the option handlers and
                            // highlightCorrectAnswer. Any other value makes every tap count as
                            // wrong, with nothing highlighted.
                            session.setAnswer(randomObject.getString("Ans_No"));
                            session.setDescription(randomObject.getString("Ans_Descrp"));
                        }
                    }
                } catch (JSONException e) {
                    Log.v("tag","e"+e );
                   e.printStackTrace();
                    Toast.makeText(Quiz.this,"Please Check your Internet Connection",Toast.LENGTH_LONG).show(); }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The post-increment compares the old value. Failures one to three see 0, 1 and 2
                // and schedule a retry; the fourth sees 3 and gives up. So each load gets at most
                // three retries, spaced three seconds apart.
                if (questionRetries++ < 3) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delayed retry can outlive the activity, so it is skipped once
                            // the activity has been destroyed.
                            if (isDestroyed()) return;
                            loadQuestions();
                        }
                    }, 3000);
                } else {
                    // Giving up dismisses the loading dialog, which is non-cancelable, so the
                    // screen is not left blocked by it.
                    questionRetries = 0;
                    loadingDialog.dismiss();
                    Toast.makeText(Quiz.this,"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("catagory", "ok");
                return params;
            }
        };

       if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
       requestQueue.add(stringRequest);
    }
    /**
     * Views are bound before loadQuestions so its response has something to fill. loadQuestions is
     * queued before loadingDialog exists. Volley delivers the response on the main thread only
     * after onCreate returns, so the dialog is already created and shown when onResponse dismisses
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        session = new QuizPrefs(Quiz.this);

        config =new AppConfig();

        optionATextView = findViewById(R.id.optionatx);
        optionBTextView = findViewById(R.id.optionbtx);
        optionCTextView = findViewById(R.id.optionctx);
        optionDTextView  = findViewById(R.id.optiondtx);
        pointsText = findViewById(R.id.btvx);
        quizLengthText = findViewById(R.id.quizlenthtext);
        progressBar = findViewById(R.id.circularProgressBar);
        // Matches the five-second countdown in prepareNextQuestion, which feeds the whole seconds
        // left into this bar.
        progressBar.setProgressMax(5);
        questionText = findViewById(R.id.questionid);
        circleText = findViewById(R.id.circletextic);
        arrow1 = findViewById(R.id.arra1);
        arrow2 = findViewById(R.id.arra2);
        arrow3 = findViewById(R.id.arra3);
        arrow4 = findViewById(R.id.arra4);
        arrow5 = findViewById(R.id.arra5);
        arrow6 = findViewById(R.id.arra6);
        arrow7 = findViewById(R.id.arra7);
        arrow8 = findViewById(R.id.arra8);
        arrow9 = findViewById(R.id.arra9);
        arrow10 = findViewById(R.id.arra10);
        optionALayout = findViewById(R.id.optional);
        optionBLayout = findViewById(R.id.optionbl);
        optionCLayout = findViewById(R.id.optioncl);
        optionDLayout = findViewById(R.id.optiondl);
        startAppAd = new StartAppAd(Quiz.this);
        // With no network, no request is made and the loading dialog is not shown. Nothing on this
        // screen tries again later.
        if (isNetworkAvailable()){
            loadQuestions();
        } else {
            Toast.makeText(this,"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
        }
        // Preloads one AppLovin interstitial. If it fails, appLovinAd stays null, which
        // showAdAndReload treats as having no ad.
        AppLovinSdk.getInstance(Quiz.this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Quiz.this.appLovinAd = appLovinAd;
            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });
        //Adcolony part

        AdColony.configure(Quiz.this, config.apiKeyPrimary, config.apiKeySecondary);

        //Create Listener
        adColonyListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                adColonyAd = ad;
            }
        };
        // Non-cancelable, with a transparent background. It is shown only when a load has actually
        // started, so that load's response or final failure dismisses it.
        loadingDialog = new ProgressDialog(Quiz.this, R.style.Theme_MyDialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        if (isNetworkAvailable()) loadingDialog.show();
        processingDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        processingDialog.setCancelable(false);
        processingDialog.setMessage("processing...");
        processingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        // The three dialogs are built once and reused. Their buttons get fresh listeners each time
        // they are about to be shown.
        levelUpDialog = new Dialog(this);
        levelUpDialog.setContentView(R.layout.lavel_up);
        levelUpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme2;
        levelUpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

          gameOverDialog = new Dialog(this);
        gameOverDialog.setContentView(R.layout.game_over);
        gameOverDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme2;
        gameOverDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        levelUp3Dialog = new Dialog(this);
        levelUp3Dialog.setContentView(R.layout.lavel_up_3tk);
        levelUp3Dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme2;
        levelUp3Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Runs after the dialogs exist, because a stored counter of exactly 25 makes it show
        // levelUp3Dialog.
        updateArrowVisibility();

    }
    @Override
    protected void onResume() {
        // Requests a new AdColony interstitial when none is held or when the held one's j()
        // returns true.
        if (adColonyAd==null || adColonyAd.j()){
            AdColony.requestInterstitial(config.apiKeySecondary, adColonyListener, adColonyOptions);
        }
        super.onResume();
    }
    /**
     * Handles a tap on option A. The other three handlers differ only in the letter and layout
     * they use. The counter is bumped first so that prepareNextQuestion sees the new count; for
     * example, the fifth tap makes it 5 and takes the level-up path.
     */
    public void optional(View view) {
        session.addRightAns(1);
        prepareNextQuestion();
        // Disabled right after the wait is scheduled, so a second tap during the countdown or the
        // dialogs cannot count twice.
        disableOptions();
       // prepareNextQuestion has only scheduled work, so the colours and toast appear at once.
       // They stay until enableOptions resets the backgrounds on the next load.
       if (session.getAnswer().equals("a")) {
           AppConfig.playRightSound(Quiz.this);
            optionALayout.setBackgroundDrawable(ContextCompat.getDrawable(Quiz.this, R.drawable.option_button_back_green));
           showSuccessToast("Right Answe !");
           session.addRightAnswer(1);
        } else {
           AppConfig.playWrongSound(Quiz.this);
            optionALayout.setBackgroundDrawable(ContextCompat.getDrawable(Quiz.this, R.drawable.option_button_back_wrong));
           // On a wrong pick, the tapped option turns red and the correct option turns green.
           highlightCorrectAnswer();
           showErrorToast("Wrong Answer !");
           session.addWrongAnswer(1);
        }
    }

    /**
     * Maps the counter to one marker per band: 0–5 gives arrow1, 6–10 gives arrow2, and so on up
     * to 46–50 giving arrow10. For example, 17 falls in 16–20 and shows arrow4. A count below 0 or
     * above 50 matches no branch and leaves the markers unchanged.
     */
    public void updateArrowVisibility() {
        if (session.getRightAns()>=0 && session.getRightAns()<=5){
            arrow1.setVisibility(View.VISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            arrow6.setVisibility(View.INVISIBLE);
            arrow7.setVisibility(View.INVISIBLE);
            arrow8.setVisibility(View.INVISIBLE);
            arrow9.setVisibility(View.INVISIBLE);
            arrow10.setVisibility(View.INVISIBLE);
        } else  if (session.getRightAns()>=6 && session.getRightAns()<=10){
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.VISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            arrow6.setVisibility(View.INVISIBLE);
            arrow7.setVisibility(View.INVISIBLE);
            arrow8.setVisibility(View.INVISIBLE);
            arrow9.setVisibility(View.INVISIBLE);
            arrow10.setVisibility(View.INVISIBLE);
        }else  if (session.getRightAns()>=11 && session.getRightAns()<=15){
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.VISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            arrow6.setVisibility(View.INVISIBLE);
            arrow7.setVisibility(View.INVISIBLE);
            arrow8.setVisibility(View.INVISIBLE);
            arrow9.setVisibility(View.INVISIBLE);
            arrow10.setVisibility(View.INVISIBLE);
        }else  if (session.getRightAns()>=16 && session.getRightAns()<=20){
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.VISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            arrow6.setVisibility(View.INVISIBLE);
            arrow7.setVisibility(View.INVISIBLE);
            arrow8.setVisibility(View.INVISIBLE);
            arrow9.setVisibility(View.INVISIBLE);
            arrow10.setVisibility(View.INVISIBLE);
        }else  if (session.getRightAns()>=21 && session.getRightAns()<=25){
            // Exactly 25 also passes the every-fifth check in prepareNextQuestion. That method
            // calls this one first, so levelUpDialog opens on top of levelUp3Dialog in the same
            // tap.
            if (session.getRightAns() == 25){
                levelUp3Dialog.findViewById(R.id.adsshow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showStartAppAd();
                        loadingDialog.show();
                        // The spinner closes after ten seconds whether or not the ad appeared.
                        new CountDownTimer(10000,1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                loadingDialog.dismiss();
                            }
                        }.start();
                    }
                });
                levelUp3Dialog.setCancelable(false);
                levelUp3Dialog.show();
            }
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.VISIBLE);
            arrow6.setVisibility(View.INVISIBLE);
            arrow7.setVisibility(View.INVISIBLE);
            arrow8.setVisibility(View.INVISIBLE);
            arrow9.setVisibility(View.INVISIBLE);
            arrow10.setVisibility(View.INVISIBLE);
        }else  if (session.getRightAns()>=26 && session.getRightAns()<=30){
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            arrow6.setVisibility(View.VISIBLE);
            arrow7.setVisibility(View.INVISIBLE);
            arrow8.setVisibility(View.INVISIBLE);
            arrow9.setVisibility(View.INVISIBLE);
            arrow10.setVisibility(View.INVISIBLE);
        }else  if (session.getRightAns()>=31 && session.getRightAns()<=35){
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            arrow6.setVisibility(View.INVISIBLE);
            arrow7.setVisibility(View.VISIBLE);
            arrow8.setVisibility(View.INVISIBLE);
            arrow9.setVisibility(View.INVISIBLE);
            arrow10.setVisibility(View.INVISIBLE);
        }else  if (session.getRightAns()>=36 && session.getRightAns()<=40){
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            arrow6.setVisibility(View.INVISIBLE);
            arrow7.setVisibility(View.INVISIBLE);
            arrow8.setVisibility(View.VISIBLE);
            arrow9.setVisibility(View.INVISIBLE);
            arrow10.setVisibility(View.INVISIBLE);
        }else  if (session.getRightAns()>=41 && session.getRightAns()<=45){
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            arrow6.setVisibility(View.INVISIBLE);
            arrow7.setVisibility(View.INVISIBLE);
            arrow8.setVisibility(View.INVISIBLE);
            arrow9.setVisibility(View.VISIBLE);
            arrow10.setVisibility(View.INVISIBLE);
        }else  if (session.getRightAns()>=46 && session.getRightAns()<=50){
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            arrow6.setVisibility(View.INVISIBLE);
            arrow7.setVisibility(View.INVISIBLE);
            arrow8.setVisibility(View.INVISIBLE);
            arrow9.setVisibility(View.INVISIBLE);
            arrow10.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a StartApp ad for the 25-question bonus, and the bonus flow starts only once the ad is
     * displayed. At that point the bonus dialog closes, the processing dialog opens, and after 100
     * seconds submitPoints sends 3 points with the way tag install3. If the ad is not displayed,
     * nothing is submitted and levelUp3Dialog stays open.
     */
    public void showStartAppAd() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {

            }

            @Override
            public void adDisplayed(Ad ad) {
                levelUp3Dialog.dismiss();
                processingDialog.show();
                // The submission is triggered only by this timer finishing.
                new CountDownTimer(100000,1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        submitPoints("3","install3");
                    }
                }.start();

                Toast.makeText(getApplicationContext(), "3 টাকা পেতে এই এপ্সটি ইনিস্টাল করুন ।", Toast.LENGTH_LONG).show();
            }

            @Override
            public void adClicked(Ad ad) {
            }

            @Override
            public void adNotDisplayed(Ad ad) {

            }
        });
    }

    /**
     * Same flow as optional, for option B and the letter b.
     */
    public void optionbl(View view) {
        session.addRightAns(1);
        prepareNextQuestion();
        disableOptions();
        if (session.getAnswer().equals("b")) {
            AppConfig.playRightSound(Quiz.this);
            optionBLayout.setBackgroundDrawable(ContextCompat.getDrawable(Quiz.this, R.drawable.option_button_back_green));
            showSuccessToast("Right Answe !");
            session.addRightAnswer(1);
        } else {
            AppConfig.playWrongSound(Quiz.this);
            optionBLayout.setBackgroundDrawable(ContextCompat.getDrawable(Quiz.this, R.drawable.option_button_back_wrong));
            highlightCorrectAnswer();
            showErrorToast("Wrong Answer !");
            session.addWrongAnswer(1);
        }
    }

    /**
     * Same flow as optional, for option C and the letter c.
     */
    public void optioncl(View view) {
        session.addRightAns(1);
        prepareNextQuestion();
        disableOptions();
        if (session.getAnswer().equals("c")) {
            AppConfig.playRightSound(Quiz.this);
            optionCLayout.setBackgroundDrawable(ContextCompat.getDrawable(Quiz.this, R.drawable.option_button_back_green));
            showSuccessToast("Right Answe !");
            session.addRightAnswer(1);
        } else {
            AppConfig.playWrongSound(Quiz.this);
            optionCLayout.setBackgroundDrawable(ContextCompat.getDrawable(Quiz.this, R.drawable.option_button_back_wrong));
            highlightCorrectAnswer();
            showErrorToast("Wrong Answer !");
            session.addWrongAnswer(1);
        }
    }

    /**
     * Same flow as optional, for option D and the letter d.
     */
    public void optiondl(View view) {
        session.addRightAns(1);
        prepareNextQuestion();
        disableOptions();
        if (session.getAnswer().equals("d")) {
            AppConfig.playRightSound(Quiz.this);
             optionDLayout.setBackgroundDrawable(ContextCompat.getDrawable(Quiz.this, R.drawable.option_button_back_green));
            showSuccessToast("Right Answe !");
            session.addRightAnswer(1);
        } else {
            AppConfig.playWrongSound(Quiz.this);
            optionDLayout.setBackgroundDrawable(ContextCompat.getDrawable(Quiz.this, R.drawable.option_button_back_wrong));
            highlightCorrectAnswer();
            showErrorToast("Wrong Answer !");
            session.addWrongAnswer(1);
        }
    }

    /**
     * Only the exact letters a to d match. Any other stored answer leaves every option uncoloured.
     */
    public void highlightCorrectAnswer() {
        if (session.getAnswer().equals("a")) {
            optionALayout.setBackgroundDrawable(ContextCompat.getDrawable(Quiz.this, R.drawable.option_button_back_green));
        } else if (session.getAnswer().equals("b")) {
            optionBLayout.setBackgroundDrawable(ContextCompat.getDrawable(Quiz.this, R.drawable.option_button_back_green));
        } else if (session.getAnswer().equals("c")) {
            optionCLayout.setBackgroundDrawable(ContextCompat.getDrawable(Quiz.this, R.drawable.option_button_back_green));
        } else if (session.getAnswer().equals("d")) {
            optionDLayout.setBackgroundDrawable(ContextCompat.getDrawable(Quiz.this, R.drawable.option_button_back_green));
        }
    }

    /**
     * With no active network the result is false; a network that is still connecting counts as
     * available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Decides between the level-up break and the plain five-second wait, using the counter the
     * handler just bumped. For example, 7 waits and then reloads, while 10 shows ads and the
     * dialog. The markers are updated first in both cases.
     */
    public void prepareNextQuestion() {
        updateArrowVisibility();
        // Show the level-up dialog only when 5, 10, 15, 20, or other multiples are reached
        if (session.getRightAns() > 0 && session.getRightAns() % 5 == 0) {
            // Show a StartApp interstitial ad
            showInterstitialAd();

            // Set up the ad button in the levelUpDialog
            levelUpDialog.findViewById(R.id.adsshow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed by showAdAndReload, either when the ad is hidden or at
                    // once if no ad was preloaded, and the next question is loaded along the same
                    // path.
                    showAdAndReload();
                    // The spinner and the balance refresh run on their own five-second timer,
                    // independent of when the ad closes.
                    loadingDialog.show();

                    new CountDownTimer(5000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // No action needed during countdown
                        }

                        @Override
                        public void onFinish() {
                            loadingDialog.dismiss();
                            fetchPoints(); // Fetch updated points
                        }
                    }.start();
                }
            });

            // Show the level-up dialog
            levelUpDialog.setCancelable(false);
            levelUpDialog.show();
        } else {
            // If no level-up dialog is shown, simply proceed to the next question after a countdown
            new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Update the UI with the remaining time
                    circleText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Example: 3400 ms left gives 3, which fits the bar's maximum of 5.
                    progressBar.setProgress(millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    // The response arrives later on the main thread, so its dismissal still
                    // follows this show. The isFinishing check avoids showing a dialog for an
                    // activity that is closing.
                    loadQuestions(); // Load the next question
                    if (!isFinishing()) loadingDialog.show();
                }
            }.start();
        }
    }
    /**
     * Shows the preloaded AppLovin interstitial. Once it is hidden, the method dismisses the
     * loading and level-up dialogs, waits one second, then loads the next question with the
     * spinner showing.
     */
    public boolean showAdAndReload() {
        // Create a new ad to be shown.
        AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {

            }

            @Override
            public void adHidden(AppLovinAd ad) {
                loadingDialog.dismiss();
                adShown = true;
                levelUpDialog.dismiss();
                new CountDownTimer(1000,1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        loadQuestions();
                        if (!isFinishing()) loadingDialog.show();
                    }
                }.start();
            }
        });
        // appLovinAd is assigned only by the preload in onCreate, so every call here renders that
        // same ad object.
        if (appLovinAd == null) {
            levelUpDialog.dismiss();
            loadQuestions();
        } else {
            interstitialAd.showAndRender(appLovinAd);
        }
        // adShown turns true only in adHidden, which fires later. The returned value therefore
        // reflects ads hidden in earlier calls, and the caller here ignores it.
        return adShown;
    }
    /**
     * Shows a StartApp ad at each level-up. Its only effect here is dismissing the loading dialog
     * once the ad is shown.
     */
    public void showInterstitialAd() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {

            }

            @Override
            public void adDisplayed(Ad ad) {
                loadingDialog.dismiss();
            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {

            }
        });
    }
    /**
     * Posts the stored email and hash to config.userDataUrl. It shows the returned poin field, or
     * the server's message when error is true. It also closes the processing dialog, which is how
     * the spinner shown around submitPoints goes away.
     */
    public void fetchPoints() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, config.userDataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pointsRetries = 0;
                try {
                    processingDialog.dismiss();
                    JSONObject myobject = new JSONObject(response);
                    // A missing error or poin key throws and is only logged, leaving the old
                    // balance on screen.
                    if (!myobject.getBoolean("error")) {
                        pointsText.setText("৳  " + myobject.getString("poin"));

                    } else {
                        Toast.makeText(Quiz.this, "" + myobject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Same retry rule as loadQuestions: up to three retries three seconds apart, then
                // the processing dialog is dismissed and a toast is shown.
                if (pointsRetries++ < 3) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed()) return;
                            fetchPoints();
                        }
                    }, 3000);
                } else {
                    pointsRetries = 0;
                    processingDialog.dismiss();
                    Toast.makeText(Quiz.this, "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                }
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
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(Quiz.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Turns off clickability only; the backgrounds stay, so the right and wrong colours remain
     * visible during the wait.
     */
    public void disableOptions() {
        optionALayout.setClickable(false);
        optionBLayout.setClickable(false);
        optionCLayout.setClickable(false);
        optionDLayout.setClickable(false);
    }

    /**
     * Called from loadQuestions before a question is shown. It resets all four options to the
     * neutral background.
     */
    public void enableOptions() {
        optionALayout.setClickable(true);
        optionBLayout.setClickable(true);
        optionCLayout.setClickable(true);
        optionDLayout.setClickable(true);

        optionALayout.setBackgroundDrawable(ContextCompat.getDrawable(Quiz.this, R.drawable.option_button_back_right));
        optionBLayout.setBackgroundDrawable(ContextCompat.getDrawable(Quiz.this, R.drawable.option_button_back_right));
        optionCLayout.setBackgroundDrawable(ContextCompat.getDrawable(Quiz.this, R.drawable.option_button_back_right));
        optionDLayout.setBackgroundDrawable(ContextCompat.getDrawable(Quiz.this, R.drawable.option_button_back_right));
    }

    /**
     * Writes the right and wrong tallies into the game-over dialog and wires its collect button to
     * showRewardAd, with a ten-second spinner. The dialog is not cancelable, so back and outside
     * touches do not close it.
     */
    public void showGameOver() {
        TextView rightAnsText, wrongAnsText;

        rightAnsText = gameOverDialog.findViewById(R.id.rightanswer);
        wrongAnsText = gameOverDialog.findViewById(R.id.wronganswer);

        rightAnsText.setText(String.valueOf(session.getRightAnswer()));
        wrongAnsText.setText(String.valueOf(session.getWrongAnswer()));
        gameOverDialog.findViewById(R.id.collect5tk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRewardAd();
                loadingDialog.show();
                new CountDownTimer(10000,1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        loadingDialog.dismiss();
                     }
                }.start();
            }
        });
        new CountDownTimer(1000,1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
               }
        }.start();
        gameOverDialog.setCancelable(false);
        gameOverDialog.show();
    }

    /**
     * When the AppLovin ad displays, this closes the game-over dialog and zeroes the counter and
     * both tallies. After 100 seconds it submits 5 points with the way tag install5, and five
     * seconds after that it finishes the activity. Until the ad displays nothing is reset, so the
     * dialog and the counts stay.
     */
    public void showRewardAd() {
        // Create a new ad to be shown.
        AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                Toast.makeText(getApplicationContext(), "৫ টাকা পেতে এই এপ্সটি ইনিস্টাল করুন ।", Toast.LENGTH_LONG).show();
                gameOverDialog.dismiss();
                processingDialog.show();

                // Example: with 31 right answers, adding -31 leaves 0.
                session.addRightAnswer(-session.getRightAnswer());
                session.addWrongAnswer(-session.getWrongAnswer());
                session.addRightAns(-session.getRightAns());

                new CountDownTimer(100000,1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        submitPoints("5","install5");
                        // finish() runs five seconds after the submission request has been queued.
                        new CountDownTimer(5000,1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                finish();
                            }
                        }.start();
                    }
                }.start();
            }

            @Override
            public void adHidden(AppLovinAd ad) {

            }
        });
        interstitialAd.showAndRender(appLovinAd);
    }
    /**
     * Posts email, the points amount, the way tag, the country as locationa, and the hash to
     * config.rateUpdateUrl. On a response without error it calls fetchPoints to show the new
     * balance. Unlike the other two requests, it makes no retry.
     */
    private void submitPoints(String pointNum, String way) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, config.rateUpdateUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismisses loadingDialog here. The processing dialog that the callers showed
                    // is closed by fetchPoints or by the error listener.
                    loadingDialog.dismiss();
                    JSONObject myObject = new JSONObject(response);
                    if (!myObject.getBoolean("error")) {
                       fetchPoints();
                    } 
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                processingDialog.dismiss();
                Toast.makeText(Quiz.this, "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", session.getEmail());
                params.put("points", pointNum);
                params.put("way", way);
                params.put("locationa", session.getCountry());
                params.put("password", session.getHash());

                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(Quiz.this);
        requestQueue.add(stringRequest);
    }
    /**
     * Concatenating with the empty string means a null msg is shown as the text null.
     */
    public void showSuccessToast(String msg) {
        Toasty.success(Quiz.this, "" + msg, Toast.LENGTH_SHORT, true).show();
    }

    public void showErrorToast(String msg) {
        Toasty.error(Quiz.this, "" + msg, Toast.LENGTH_LONG, true).show();
    }
    /**
     * Opens Home_Activity with the slide animation. This method does not call finish().
     */
    public void backbuttonidc(View view) {
        startActivity(new Intent(Quiz.this, Home_Activity.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }
    @Override
    public void onBackPressed() {
        // Calls k() on the held AdColony ad, if there is one, before the default back handling.
        if (adColonyAd != null) adColonyAd.k();
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        // Stops the shared queue's dispatchers so queued requests are not processed after
        // destruction. The retry runnables check isDestroyed on their own.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }
}
