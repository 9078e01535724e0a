/*
 * Builds a RedeemAdapter over two items and binds both into one holder in turn, as a RecyclerView
 * does when it recycles a row. Each bind must replace the name and coin texts, so stale text left
 * from the first item fails the second check.
 */
package com.calmeren.toktakpays;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RedeemAdapterTest extends AppTestSupport {

    @Test
    public void recycledRowShowsItsNewItem() {
        Context context = RuntimeEnvironment.getApplication();
        String image = backend.url() + "/profile.png";
        RedeemAdapter adapter = new RedeemAdapter(Arrays.asList(new RedeemItem("Paypal", "1000", image),
                new RedeemItem("Rahim Uddin", "2000", image)), context);
        assertEquals(2, adapter.getItemCount());
        // A bare FrameLayout parent is enough to inflate the row, so no RecyclerView is involved.
        RedeemAdapter.RedeemViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        for (int i = 0; i < 2; i++) {
            adapter.onBindViewHolder(row, i);
            assertEquals(i == 0 ? "Paypal" : "Rahim Uddin", ((TextView) row.itemView.findViewById(R.id.nameid)).getText().toString());
            assertEquals(i == 0 ? "1000" : "2000", ((TextView) row.itemView.findViewById(R.id.coinid)).getText().toString());
        }
    }
}
