/*
 * Shows one news post in full. onCreate binds the views and shows a loading dialog, then loadPost
 * fetches the whole news list from newsUrl. It picks the entry at the index that
 * QuizPrefs.getPostNo() returns and fills in the title, description, author, date and image. The
 * index is read only when the answer arrives, so it must be stored before this screen starts.
 */
package com.calmeren.toktakpays;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the news post that NewsAdapter stored as the post number in QuizPrefs.
 */
public class News_description extends AppCompatActivity {
    TextView titleText, descriptionText, authorText, dateText;
    ImageView imageView;
    QuizPrefs session;
    AppConfig config;
    ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_description);
        session = new QuizPrefs(this);
        config = new AppConfig();
        titleText = findViewById(R.id.titleid);
        descriptionText = findViewById(R.id.description);
        authorText = findViewById(R.id.authorid);
        dateText = findViewById(R.id.dateid);
        imageView = findViewById(R.id.urlimageid);
        // This dialog keeps the default cancelable setting, so the back button can close it while
        // the request runs.
        loadingDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        loadPost();
    }

    public void loadPost() {
        StringRequest request = new StringRequest(Request.Method.POST, config.newsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so an answer that fails to parse still clears the
                // dialog.
                loadingDialog.dismiss();
                try {
                    // The server returns every post, and the client indexes into the list; for
                    // example, a getPostNo() of 3 reads the fourth entry. An index past the end
                    // throws JSONException, which is caught below and leaves the fields empty.
                    JSONObject post = new JSONObject(response).getJSONArray("news").getJSONObject(session.getPostNo());
                    titleText.setText(post.getString("news_title"));
                    descriptionText.setText(post.getString("news_description"));
                    authorText.setText(post.getString("author"));
                    dateText.setText(post.getString("date"));
                    // Picasso fetches the image asynchronously and sets it on imageView when it
                    // arrives.
                    Picasso.get().load(post.getString("image")).into(imageView);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<>();
                // The only form field is "news", and it holds the stored email.
                map.put("news", session.getEmail());
                return map;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }
}
