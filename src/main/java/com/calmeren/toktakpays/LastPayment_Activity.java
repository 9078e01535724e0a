/*
 * Loads a payout list from the server and shows it in a RecyclerView. onCreate shows a blocking
 * loading dialog, then loadPayments posts the stored email and hash to the URL that listUrl
 * returns. The answer's "payment" array becomes RedeemItem rows, handed to RedeemAdapter all at
 * once. A subclass changes only listUrl and reuses the request, parsing and dialog handling as
 * they are.
 */
package com.calmeren.toktakpays;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recent payouts of all users. History shows the signed-in user's own requests through the
 * same list by naming another URL.
 */
public class LastPayment_Activity extends AppCompatActivity {
    RecyclerView recyclerView;
    AppConfig config;
    QuizPrefs session;
    List<RedeemItem> payments;
    ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_payment);
        config = new AppConfig();
        session = new QuizPrefs(this);
        recyclerView = findViewById(R.id.recylerviewid);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        payments = new ArrayList<>();
        loadingDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        // Not cancelable, so the dialog stays until one of the two Volley callbacks dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        loadPayments();
    }

    /**
     * Read each time loadPayments builds a request; History overrides it to return
     * redeemHistoryUrl.
     */
    protected String listUrl() {
        return config.paymentListUrl;
    }

    public void loadPayments() {
        StringRequest request = new StringRequest(Request.Method.POST, listUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so an answer that fails to parse still clears the
                // dialog.
                loadingDialog.dismiss();
                try {
                    // Expects an object whose "payment" array holds objects with "name", "coin"
                    // and "image". A missing key throws JSONException, which skips setAdapter, so
                    // rows parsed before it are not shown either.
                    JSONArray array = new JSONObject(response).getJSONArray("payment");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject j = array.getJSONObject(i);
                        payments.add(new RedeemItem(j.getString("name"), j.getString("coin"), j.getString("image")));
                    }
                    // The adapter is set once, after the loop, so an empty array gives an empty
                    // list that still has an adapter.
                    recyclerView.setAdapter(new RedeemAdapter(payments, getApplicationContext()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the dialog goes away, and the list stays
                // empty.
                loadingDialog.dismiss();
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
        Volley.newRequestQueue(this).add(request);
    }
}
