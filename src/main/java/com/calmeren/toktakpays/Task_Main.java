/*
 * Runs a link-visit task. On start it fetches a list of links, picks one at random, stores its url
 * and code in QuizPrefs, and refreshes the user's point balance. The visit button opens the stored
 * url and starts a 30-second countdown, after which the code entry's submit button appears. A
 * matching code sets taskActive, bumps the saved task count and reloads links, and that reload
 * either records 7 points or, once the count reaches the number of links, shows a bonus dialog.
 * All requests share loadingDialog, session and config, and timer holds the latest countdown so a
 * back press can cancel it.
 */
package com.calmeren.toktakpays;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Task_Main extends AppCompatActivity {
    AppConfig config;
    TextView pointsText;
    Button visitButton,submitButton;
    ProgressDialog loadingDialog;
    QuizPrefs session;
    EditText codeEntry;
    /**
     * False until the first correct code is submitted, so the initial loadLinks from onCreate only
     * picks a link and credits nothing. Once set, it stays true, so every later loadLinks response
     * either credits points or checks for the bonus.
     */
    Boolean taskActive=false;
    /**
     * Holds the most recently started countdown, either the 30-second visit wait or the 120-second
     * bonus wait, so onBackPressed can cancel whichever is pending.
     */
    CountDownTimer timer;
    TextView visitCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task__main);
        // Shown before any request is sent and not cancelable, so the screen stays blocked until
        // the first response or error dismisses it.
        loadingDialog = new ProgressDialog(this,R.style.Theme_MyDialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        config = new AppConfig();
        session = new QuizPrefs(this);

        pointsText = findViewById(R.id.btxv);
        visitButton = findViewById(R.id.visitbutton);
        submitButton = findViewById(R.id.submitbtnid);
        codeEntry = findViewById(R.id.entrytxid);
        visitCountText = findViewById(R.id.visittasttext);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so stray spaces around a typed code still match the code saved by
                // loadLinks.
                String code = codeEntry.getText().toString().trim();
                if(code.isEmpty()){
                    codeEntry.setError(" Entry Code here ");
                    codeEntry.requestFocus();
                    return;
                }
                // Compares against the code saved by the most recent loadLinks response, which is
                // the same link the visit button opens.
                if(session.getSaveUrlCode().equals(code)){
                    Toast.makeText(Task_Main.this,"Congratulation Task Done !",Toast.LENGTH_LONG).show();
                    // taskActive is set before loadLinks so its response credits points.
                    // addTaskNo(1) runs before that response can arrive, because Volley delivers
                    // it on the main thread after this handler returns, so the response already
                    // sees the new count.
                    loadingDialog.show();
                    taskActive=true;
                    loadLinks();
                    codeEntry.setText("");
                    // Hidden so the same code cannot be submitted twice; it reappears only when
                    // the next visit countdown finishes.
                    submitButton.setVisibility(View.GONE);
                    session.addTaskNo(1);
                }else{
                    // On a mismatch nothing is changed, and the user can correct the entry and
                    // submit again.
                    Toast.makeText(Task_Main.this," \u0986\u09aa\u09a8\u09be\u09b0  \u0995\u09cb\u09a1\u099f\u09bf \u09b8\u09a0\u09bf\u0995 \u09a8\u09df \u0964 !",Toast.LENGTH_LONG).show();
                    return;
                }
            }
        });

        visitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.playClickSound(Task_Main.this);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Opens the url chosen by the last loadLinks response in an external browser.
                intent.setData(Uri.parse(session.getSaveUrl()));
                startActivity(intent);
                // Disabled so a second tap cannot start an overlapping countdown; onFinish
                // re-enables it.
                visitButton.setClickable(false);
                // 30000 ms total with 1000 ms ticks. Integer division shows whole seconds, for
                // example 29500 ms remaining displays as 29.
                timer = new CountDownTimer(30000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        visitButton.setText("Remaining : "+millisUntilFinished/1000);
                    }

                    @Override
                    public void onFinish() {
                        visitButton.setClickable(true);
                        visitButton.setText("Start Task");
                        loadingDialog.dismiss();
                        // The code can be entered only after the full 30 seconds have passed.
                        submitButton.setVisibility(View.VISIBLE);
                    }
                }.start();
            }
        });
        // Initial load with taskActive still false: it picks a link, fills the visit counter and
        // triggers loadPoints.
        loadLinks();
    }

    /**
     * Posts email and stored hash to the user-data endpoint. When error is false, it shows "poin"
     * as the balance. A "task_visit" value of "Claim" enables the visit button; any other text is
     * shown as the button label with the button disabled.
     */
    public void loadPoints(){
        Request<String> request = new StringRequest(Request.Method.POST, config.userDataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response){
                try {
                    // Dismissed before parsing so a malformed response cannot leave the dialog
                    // stuck; JSON errors are only printed.
                    loadingDialog.dismiss();
                    JSONObject object = new JSONObject(response);
                    boolean error = object.getBoolean("error");
                    if(!error){
                        pointsText.setText(object.getString("poin"));
                        if(object.getString("task_visit").equals("Claim")){
                            visitButton.setClickable(true);
                            visitButton.setText("Start Task");
                        }else{
                            visitButton.setText(object.getString("task_visit"));
                            visitButton.setClickable(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();


                }

            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(Task_Main.this,"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                HashMap<String,String> params = new HashMap<>();
                params.put("email",session.getEmail());
                params.put("password",session.getHash());
                return params;
            }
        };
        // A 50-second timeout with one retry and a backoff multiplier of 1.0, so the retry also
        // waits 50 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(50000,1,1.0F));
        // A new queue is created for every call rather than shared.
        RequestQueue r = Volley.newRequestQueue(this);
        r.add(request);
    }

    /**
     * Credits points to the server under the label way, sending points as a string with email,
     * country, app key and hash. A response with error false triggers loadPoints to refresh the
     * balance and button state.
     */
    private void recordPoints(final String points,final String way) {
        Request<String> request = new StringRequest(Request.Method.POST, config.rateUpdateUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    loadingDialog.dismiss();
                    JSONObject object = new JSONObject(response);
                    boolean error = object.getBoolean("error");
                    if(!(error)){
                        loadPoints();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(Task_Main.this,"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("email",session.getEmail());
                params.put("points",points);
                params.put("way",way);
                params.put("locationa",session.getCountry());
                params.put("FCM_APP_ID",config.appUuidKey);
                params.put("password",session.getHash());
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
        RequestQueue r = Volley.newRequestQueue(this);
        r.add(request);
    }

    /**
     * Posts link=ok and expects a "link" array whose entries carry "url" and "code".
     */
    private void loadLinks(){
        Request<String> request = new StringRequest(Request.Method.POST, config.linkUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                Log.v("tag","responce"+response);
                    try {
                        // Called before parsing, so the balance refreshes even if the link array
                        // is missing and parsing throws.
                        loadPoints();
                        JSONObject object = new JSONObject(response);
                            JSONArray array = object.getJSONArray("link");
                            if(array.length()>0){
                                // Random index in [0, length), for example 0 to 4 for five links.
                                // An empty array leaves the previously saved url and code in
                                // place.
                                JSONObject s = array.getJSONObject(new Random().nextInt(array.length()));
                                session.setSaveUrl(s.getString("url"));
                                session.setSaveUrlCode(s.getString("code"));
                            }
                            if(taskActive){
                                Log.v("tag","tag2");
                                int count = array.length();
                                // The bonus triggers when the completed count reaches the link
                                // count. With 5 links, the fifth correct code makes the count 5
                                // and shows the dialog; counts 1 to 4 each record 7 points
                                // instead.
                                if(session.getSavedTaskNo()>=count){
                                    Log.v("tag","tag3"+array.length());
                                    final Dialog dialog = new Dialog(Task_Main.this);
                                    dialog.setContentView(R.layout.scart_bonus);
                                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme2;
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.findViewById(R.id.getcoonid).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                            intent.setData(Uri.parse(session.getSaveUrl()));
                                            startActivity(intent);
                                            dialog.dismiss();
                                            // Subtracting the current count resets it to zero, so
                                            // the next bonus needs another full round of links.
                                            session.addTaskNo(-session.getSavedTaskNo());
                                            // Records 0 points immediately when the bonus link is
                                            // opened; the 70 points are recorded only when the
                                            // 120-second countdown ends.
                                            recordPoints("0","Link_click");
                                            timer = new CountDownTimer(120000, 1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {

                                                }

                                                @Override
                                                public void onFinish() {
                                                    recordPoints("70","Link_click");
                                                }
                                            }.start();
                                        }
                                    });
                                    // Not cancelable, so the only way out of the dialog is its
                                    // button.
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }else{
                                    recordPoints("7","link_vist");
                                }
                            }
                        int count = array.length();
                        // Shows progress as completed/total, for example "3/5". A reset from the
                        // bonus button appears only after the next loadLinks, because the reset
                        // happens after this text is set.
                        visitCountText.setText(session.getSavedTaskNo()+"/"+count);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(Task_Main.this,"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("link","ok");
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
        RequestQueue r = Volley.newRequestQueue(this);
        r.add(request);
    }

    @Override
    public void onBackPressed() {
        // Cancelling the timer matters because a running CountDownTimer still calls onFinish after
        // the screen closes, which would record the pending points.
        finish();
        if(timer!=null)
        {
            timer.cancel();
            timer=null;
        }
        super.onBackPressed();
    }
}
