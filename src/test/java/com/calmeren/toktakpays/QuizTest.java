/*
 * Drives the Quiz screen against the stub backend. Each question shown is checked against the seed
 * file, and answering colors the options and updates the right and wrong counters in QuizPrefs.
 * Some answer counts open dialogs that lead on to more questions or coin credits. The answered
 * count is kept as rightAns, so start sets it before opening to begin mid-game, and question waits
 * for the matching "Quiz n/50" label. Other tests stop the backend and check that the retries give
 * up and that leaving the screen ends its request threads.
 */
package com.calmeren.toktakpays;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest extends AppTestSupport {
    /**
     * Shares the application's preferences with the screen, so values set here are the ones Quiz
     * reads, and values it writes can be asserted.
     */
    private final QuizPrefs prefs = new QuizPrefs(RuntimeEnvironment.getApplication());
    private Quiz quiz;

    /** Opens Quiz with this many questions already answered. */
    private void start(int answered) {
        // rightAns counts answered questions, not right ones; 24 here makes the screen show "Quiz
        // 24/50".
        prefs.addRightAns(answered);
        quiz = open(Quiz.class);
    }

    /** Waits for the question shown after `answered` answers; returns its answer letter. */
    private String question(int answered) throws Exception {
        waitForText(quiz.quizLengthText, "Quiz " + answered + "/50");
        String shown = quiz.questionText.getText().toString();
        String ans = prefs.getAnswer();
        // the stored answer is the shown question's Ans_No, and its options are shown
        String[] row = Files.readAllLines(Path.of("stubs/server/seed.txt")).stream()
                .filter(l -> l.startsWith("quiz|" + shown + "|")).findFirst().get().split("\\|");
        assertEquals(row[6], ans);
        assertEquals(row[2], quiz.optionATextView.getText().toString());
        assertEquals(row[5], quiz.optionDTextView.getText().toString());
        return ans;
    }

    private View option(String letter) {
        // Maps a to d onto the option layouts by position in "abcd"; any other letter gives index
        // -1 and throws.
        return new View[] {quiz.optionALayout, quiz.optionBLayout, quiz.optionCLayout,
                quiz.optionDLayout}["abcd".indexOf(letter)];
    }

    /** Runs the clock on, 3 s a step, until the retries give up: the loader closes and the toast says so. */
    private void gaveUp(Dialog loader) {
        // Clearing earlier toasts means only a toast raised after the server stopped can end the
        // wait.
        ShadowToast.reset();
        waitUntil("the give-up toast", () -> {
            later(Duration.ofSeconds(3));
            return !loader.isShowing()
                    && "Please Check your Internet Connection".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    private void assertLooks(int drawable, View view) {
        // Drawables from the same resource share one ConstantState, so comparing those tells which
        // background an option has.
        assertSame(quiz.getDrawable(drawable).getConstantState(), view.getBackground().getConstantState());
    }

    @Test
    public void rightAnswerTurnsGreenAndCounts() throws Exception {
        start(0);
        String ans = question(0);
        waitForText(quiz.pointsText, "1500");
        View pick = option(ans);
        pick.performClick();
        assertLooks(R.drawable.option_button_back_green, pick);
        assertEquals("Right Answe !", ShadowToast.getTextOfLatestToast());
        assertEquals(1, prefs.getRightAnswer());
        assertEquals(0, prefs.getWrongAnswer());
        // The option stays unclickable until the next question arrives about five seconds later,
        // and then goes back to the plain background.
        assertFalse(pick.isClickable());
        later(Duration.ofSeconds(5));
        question(1);
        assertTrue(pick.isClickable());
        assertLooks(R.drawable.option_button_back_right, pick);
    }

    @Test
    public void wrongAnswerTurnsRedShowsTheRightOneAndMovesTheArrow() throws Exception {
        start(5);
        String ans = question(5);
        assertEquals(View.VISIBLE, quiz.arrow1.getVisibility());
        // The wrong pick is option a, or b when a is the answer.
        View wrong = option(ans.equals("a") ? "b" : "a");
        wrong.performClick();
        assertLooks(R.drawable.option_button_back_wrong, wrong);
        assertLooks(R.drawable.option_button_back_green, option(ans));
        assertEquals("Wrong Answer !", ShadowToast.getTextOfLatestToast());
        assertEquals(1, prefs.getWrongAnswer());
        assertEquals(0, prefs.getRightAnswer());
        assertEquals(View.INVISIBLE, quiz.arrow1.getVisibility());
        assertEquals(View.VISIBLE, quiz.arrow2.getVisibility());
    }

    @Test
    public void fifthAnswerLevelsUpAndTheAdLoadsTheNextQuestion() throws Exception {
        start(4);
        option(question(4)).performClick();
        // The fifth answer opens the level-up dialog instead of the next question. The label stays
        // at "Quiz 4/50" until that dialog's button is clicked.
        Dialog levelUp = waitForDialogWith(R.id.adsshow);
        assertSame(quiz.levelUpDialog, levelUp);
        later(Duration.ofSeconds(5));
        assertEquals("Quiz 4/50", quiz.quizLengthText.getText().toString());
        levelUp.findViewById(R.id.adsshow).performClick();
        waitUntil("the level-up dialog to close", () -> !levelUp.isShowing());
        later(Duration.ofSeconds(1));
        question(5);
    }

    @Test
    public void answer25OffersThreeCoinsAfterTheAd() throws Exception {
        start(24);
        option(question(24)).performClick();
        Dialog three = quiz.levelUp3Dialog;
        assertTrue(three.isShowing());
        three.findViewById(R.id.adsshow).performClick();
        // The three coins reach the backend only after the clock runs 100 s on, taking 1500 to
        // 1503.
        waitForToast("3 টাকা পেতে এই এপ্সটি ইনিস্টাল করুন ।");
        assertFalse(three.isShowing());
        later(Duration.ofSeconds(100));
        waitUntil("3 coins", () -> backend.points(EMAIL).equals("1503"));
    }

    @Test
    public void fiftiethEndsTheGameWithCountsAndFiveCoins() throws Exception {
        // With 30 right, 20 wrong and 50 answered, the game-over dialog opens at once, shows those
        // counts and resets the answered count to 0. Collecting clears both counters and credits 5
        // coins, taking 1500 to 1505, before the screen finishes.
        prefs.addRightAnswer(30);
        prefs.addWrongAnswer(20);
        start(50);
        Dialog over = waitForDialogWith(R.id.collect5tk);
        assertEquals("30", ((TextView) over.findViewById(R.id.rightanswer)).getText().toString());
        assertEquals("20", ((TextView) over.findViewById(R.id.wronganswer)).getText().toString());
        assertEquals(0, prefs.getRightAns());
        over.findViewById(R.id.collect5tk).performClick();
        waitUntil("the game-over dialog to close", () -> !over.isShowing());
        assertEquals(0, prefs.getRightAnswer() + prefs.getWrongAnswer());
        later(Duration.ofSeconds(100));
        waitUntil("5 coins", () -> backend.points(EMAIL).equals("1505"));
        later(Duration.ofSeconds(5));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void withoutNetworkItSaysSo() {
        ActivityController<Quiz> c = Robolectric.buildActivity(Quiz.class);
        // The network is removed before setup, so the check made at start already sees none.
        shadowOf((ConnectivityManager) c.get().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        c.setup();
        assertEquals("Please Check your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(c.get().loadingDialog.isShowing());
    }

    @Test
    public void reopenedAt25ShowsTheQuestionAndTheThreeCoinOffer() throws Exception {
        start(25);
        question(25);
        assertTrue(quiz.levelUp3Dialog.isShowing());
    }

    @Test
    public void losingTheServerRetriesThriceThenSaysSo() throws Exception {
        start(0);
        option(question(0)).performClick();
        waitForText(quiz.pointsText, "1500");
        // Once the server stops, the requests that follow fail and the loading dialog gives up
        // first. fetchPoints is then called by hand with processingDialog shown, to check that
        // this request gives up the same way.
        backend.stop();
        gaveUp(quiz.loadingDialog);
        quiz.processingDialog.show();
        quiz.fetchPoints();
        gaveUp(quiz.processingDialog);
    }

    @Test
    public void failedThreeCoinSubmissionClosesProcessing() throws Exception {
        start(24);
        option(question(24)).performClick();
        quiz.levelUp3Dialog.findViewById(R.id.adsshow).performClick();
        waitUntil("processing", () -> quiz.processingDialog.isShowing());
        backend.stop();
        gaveUp(quiz.processingDialog);
    }

    @Test
    public void leavingMidQuestionShowsNoLoaderAndEndsTheRequestThreads() throws Exception {
        // Threads alive before the screen opens form the baseline, so only request threads started
        // by this screen are counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<Quiz> c = Robolectric.buildActivity(Quiz.class).setup();
        quiz = c.get();
        option(question(0)).performClick();
        quiz.onBackPressed();
        c.pause().stop().destroy();
        later(Duration.ofSeconds(5));
        assertFalse(quiz.loadingDialog.isShowing());
        waitUntil("Quiz's Volley threads to end", () -> !volleyThreadsSince(before));
    }
}
