/*
 * Posts two payment requests straight to the stub backend, one for the signed-in account and one
 * for a second account. The history screen must then list only the signed-in account's request,
 * and the last-payment screen must list both. assertRows waits until the list holds one row per
 * name and coin pair, then checks each row's texts in order and waits for its image.
 */
package com.calmeren.toktakpays;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PaymentListsTest extends AppTestSupport {

    /**
     * setDoOutput turns the connection into a POST with a form body, and any status other than 200
     * fails the test. Values are joined without URL encoding, so they must not contain & or =.
     */
    private void redeem(String email, String hash, String method, String coins) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/api/v1/paymentrequest.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("email=" + email + "&password=" + hash + "&paying_account=x&points=" + coins
                + "&method=" + method).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    /**
     * nameCoin alternates name and coin texts, so row i uses entries 2i and 2i+1; two rows need
     * four strings. History is also passed here, so it must be a LastPayment_Activity.
     */
    private void assertRows(LastPayment_Activity screen, String... nameCoin) {
        RecyclerView list = screen.findViewById(R.id.recylerviewid);
        waitUntil("rows", () -> list.getChildCount() == nameCoin.length / 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals(nameCoin[2 * i], ((TextView) row.findViewById(R.id.nameid)).getText().toString());
            assertEquals(nameCoin[2 * i + 1], ((TextView) row.findViewById(R.id.coinid)).getText().toString());
            ImageView image = row.findViewById(R.id.profile_image);
            waitUntil("image " + i, () -> {
                // Each poll runs the clock on 100 ms, giving the image load time to finish.
                later(Duration.ofMillis(100));
                return image.getDrawable() != null;
            });
        }
    }

    @Test
    public void historyShowsOwnRedeemsAndLastPaymentEveryones() throws Exception {
        redeem(EMAIL, HASH, "Paypal", "1000");
        redeem("karima@example.com", "7f1e9e335cdd5b7236bb408a1f0a945c3b63b3daa844e820b3af5cc28f819d39", "Bkash", "2000");
        assertRows(open(History.class), "Paypal", "1000");
        assertRows(open(LastPayment_Activity.class), "Karima Begum", "2000", "Rahim Uddin", "1000");
    }
}
