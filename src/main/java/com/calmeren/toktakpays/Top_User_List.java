/*
 * Shows a leaderboard. Two POST requests go to the same top-users endpoint: one fills a
 * RecyclerView with every returned entry, and the other writes the first three entries into fixed
 * name, rank and points views. Each request sends the "Name" value from the "APPS"
 * SharedPreferences, falling back to "NULL", under a different key. Only the list request
 * dismisses loadingDialog.
 */
package com.calmeren.toktakpays;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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

public class Top_User_List extends AppCompatActivity {
    RecyclerView recyclerView;
    AppConfig config;
    List<UserInfo> users;
    ProgressDialog loadingDialog;
    UserAdapter adapter;
    /**
     * Slots 1 to 3 take the first three entries of the response, in array order.
     */
    TextView name1Text,name2Text,name3Text,rank1Text,rank2Text,rank3Text,points1Text,points2Text,points3Text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top__user__list);
        config = new AppConfig();
        recyclerView = findViewById(R.id.recylerviewid22);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        name1Text = findViewById(R.id.name1);
        name2Text = findViewById(R.id.name2);
        name3Text = findViewById(R.id.name3);
        rank1Text = findViewById(R.id.rank1);
        rank2Text = findViewById(R.id.rank2);
        rank3Text = findViewById(R.id.rank3);
        points1Text = findViewById(R.id.tk1);
        points2Text = findViewById(R.id.tk2);
        points3Text = findViewById(R.id.tk3);
        users = new ArrayList<>();
        // Both requests are queued before loadingDialog exists. Volley delivers responses on the
        // main thread only after onCreate returns, so the dialog is assigned by the time the
        // listeners dismiss it.
        loadTopUsers();
        loadTopThree();
        loadingDialog = new ProgressDialog(this,R.style.Theme_MyDialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

    }

    /**
     * Parses "topuser" into UserInfo rows and attaches a new adapter built from the full list.
     * JSON and network failures both dismiss the dialog and show the same connectivity toast.
     */
    public void loadTopUsers(){
        Request<String> request = new StringRequest(Request.Method.POST, config.topUsersUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("topuser");
                    loadingDialog.dismiss();
                    for(int i=0;i<array.length();i++){
                        JSONObject j = array.getJSONObject(i);
                        // Rank is prefixed with "Rank # ", so a rank of 4 displays as "Rank # 4".
                        UserInfo info = new UserInfo("Rank # "+j.getString("rank"),j.getString("name"),j.getString("gmail"),j.getString("poin"));
                        users.add(info);

                    }
                    adapter = new UserAdapter(users,getApplicationContext());
                    recyclerView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    Toast.makeText(Top_User_List.this,"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(Top_User_List.this,"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("10st",getSharedPreferences("APPS",MODE_PRIVATE).getString("Name","NULL"));

                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
        RequestQueue r = Volley.newRequestQueue(this);
        r.add(request);
    }

    /**
     * Each pass of the loop reads indexes 0, 1 and 2 regardless of i, so the three slots receive
     * the same values once per array element. An empty array leaves them unchanged, and with fewer
     * than three entries getJSONObject throws after the earlier slots are filled, which the catch
     * only prints.
     */
    public void loadTopThree(){
        Request<String> request = new StringRequest(Request.Method.POST, config.topUsersUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("topuser");
                    for(int i=0;i<array.length();i++){
                        JSONObject j = array.getJSONObject(0);
                        rank1Text.setText("Rank: #"+j.getString("rank"));
                        name1Text.setText(j.getString("name"));
                        points1Text.setText(j.getString("poin"));

                        JSONObject j2 = array.getJSONObject(1);
                        rank2Text.setText("Rank: #"+j2.getString("rank"));
                        name2Text.setText(j2.getString("name"));
                        points2Text.setText(j2.getString("poin"));

                        JSONObject j3 = array.getJSONObject(2);
                        rank3Text.setText("Rank: #"+j3.getString("rank"));
                        name3Text.setText(j3.getString("name"));
                        points3Text.setText(j3.getString("poin"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            // Errors are ignored here; the list request reports connectivity problems and
            // dismisses the dialog.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("3st",getSharedPreferences("APPS", Context.MODE_PRIVATE).getString("Name","NULL"));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
        RequestQueue r = Volley.newRequestQueue(this);
        r.add(request);
    }
}
