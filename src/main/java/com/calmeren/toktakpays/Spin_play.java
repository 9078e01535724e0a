/*
 * Slot-machine screen built on three image_view_scrolling reels. spin spends one locally stored
 * spin and sends each reel to a random value. Each reel calls onSlideFinished when it stops, and
 * on the third call the reels are compared; a match posts a 10-point credit. One post helper
 * serves both the balance load and the credit, telling them apart by whether points is null. The
 * answer to a credit starts a new balance load.
 */
package com.calmeren.toktakpays;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.calmeren.toktakpays.ImageViewScrooling.SlideListener;
import com.calmeren.toktakpays.ImageViewScrooling.image_view_scrolling;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A slot spin on three reels. Once all three have stopped, three alike win 10 coins.
 */
public class Spin_play extends AppCompatActivity implements SlideListener {
    image_view_scrolling reel1, reel2, reel3;
    TextView coinText;
    QuizPrefs session;
    AppConfig config;
    /**
     * Counts the reels stopped in the current spin; it goes back to 0 when the third one stops.
     */
    int stoppedReels = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_play);
        session = new QuizPrefs(this);
        config = new AppConfig();
        coinText = findViewById(R.id.cointextid);
        reel1 = findViewById(R.id.reel1);
        reel2 = findViewById(R.id.reel2);
        reel3 = findViewById(R.id.reel3);
        reel1.setSlideListener(this);
        reel2.setSlideListener(this);
        reel3.setSlideListener(this);
        loadPoints();
    }

    public void spin(View view) {
        // The spin count lives in QuizPrefs and is decremented before the reels move, without any
        // server call.
        if (session.getAvailableSpin() <= 0) {
            Toast.makeText(this, "No spin left", Toast.LENGTH_SHORT).show();
            return;
        }
        session.addAvailableSpin(-1);
        Random random = new Random();
        // nextInt(7) gives 0 to 6, which covers combination_1 to combination_6 plus 0 for
        // combination_7. The loop count, 5 + nextInt(5), runs from 5 to 9 and is drawn separately
        // for each reel.
        reel1.slideTo(random.nextInt(7), 5 + random.nextInt(5));
        reel2.slideTo(random.nextInt(7), 5 + random.nextInt(5));
        reel3.slideTo(random.nextInt(7), 5 + random.nextInt(5));
    }

    @Override
    public void onSlideFinished(int position, int loop) {
        // All three reels report to this one listener, so the count, not position or loop, decides
        // when every reel has stopped.
        if (++stoppedReels < 3) {
            return;
        }
        stoppedReels = 0;
        // Compares the values the reels hold, not the position passed in. For example, 4, 4, 4
        // wins and 4, 4, 0 does not.
        if (reel1.getvalue() == reel2.getvalue() && reel2.getvalue() == reel3.getvalue()) {
            Toast.makeText(this, "You Won 10 Coin", Toast.LENGTH_SHORT).show();
            post(config.rateUpdateUrl, "10");
        } else {
            Toast.makeText(this, "Try again", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadPoints() {
        post(config.userDataUrl, null);
    }

    /**
     * A null points means a balance load; any other value is a credit of that many points.
     */
    private void post(String url, final String points) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // getBoolean throws when "error" is absent, so such an answer goes to the
                    // catch and leaves the coin text unchanged. The balance is read from the
                    // "poin" key.
                    if (points == null && !object.getBoolean("error")) {
                        coinText.setText(object.getString("poin"));
                    } else if (points != null) {
                        // After a credit, any answer that parses, error or not, triggers a reload,
                        // so coinText shows the server's current total.
                        loadPoints();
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
                HashMap<String, String> params = new HashMap<>();
                params.put("email", session.getEmail());
                params.put("password", session.getHash());
                // Besides the email and hash that both requests send, a credit adds the amount,
                // the "spin" source, the stored country and config.appUuidKey.
                if (points != null) {
                    params.put("points", points);
                    params.put("way", "spin");
                    params.put("locationa", session.getCountry());
                    params.put("FCM_APP_ID", config.appUuidKey);
                }
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }
}
