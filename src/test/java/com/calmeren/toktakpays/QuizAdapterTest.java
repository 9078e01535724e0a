/*
 * Builds a QuizAdapter over two questions and binds the second into a holder made directly by
 * onCreateViewHolder, with a bare FrameLayout as parent, so no RecyclerView is involved. The
 * question line joins the number prefix to the question text: "2. " and "12 x 12?" give "2. 12 x
 * 12?". Each option and the correct answer go to their own TextViews.
 */
package com.calmeren.toktakpays;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QuizAdapterTest {

    @Test
    public void rowShowsNumberedQuestionOptionsAndAnswer() {
        Context context = RuntimeEnvironment.getApplication();
        QuizAdapter adapter = new QuizAdapter(List.of(
                new QuizQuestion("1. ", "Red planet?", "Mars", "Venus", "Earth", "Moon", "Mars"),
                new QuizQuestion("2. ", "12 x 12?", "124", "144", "132", "154", "144")), context);
        assertEquals(2, adapter.getItemCount());
        QuizAdapter.QuizViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("2. 12 x 12?", row.questionText.getText().toString());
        assertEquals("124", row.optionAText.getText().toString());
        assertEquals("144", row.optionBText.getText().toString());
        assertEquals("132", row.optionCText.getText().toString());
        assertEquals("154", row.optionDText.getText().toString());
        assertEquals("144", row.correctAnswerText.getText().toString());
    }
}
