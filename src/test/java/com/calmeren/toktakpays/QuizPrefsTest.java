/*
 * Checks QuizPrefs against a fresh Robolectric application. It covers every getter's default when
 * nothing is stored, and checks that the answer counters add to their stored values, stay apart
 * from each other, and are read back by a new QuizPrefs instance.
 */
package com.calmeren.toktakpays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class QuizPrefsTest {
    /**
     * Robolectric gives each test a new application, so every test starts with empty preferences.
     */
    private final QuizPrefs prefs = new QuizPrefs(RuntimeEnvironment.getApplication());

    @Test
    public void freshInstallDefaults() {
        assertEquals(0, prefs.getRightAns());
        assertEquals(0, prefs.getRightAnswer());
        assertEquals(0, prefs.getWrongAnswer());
        assertEquals("a", prefs.getAnswer());
        assertEquals("not found", prefs.getEmail());
        assertEquals("no", prefs.getHash());
        assertEquals("BD", prefs.getCountry());
        assertFalse(prefs.getLoggedIn());
        assertEquals(1, prefs.getScart());
        assertEquals(10, prefs.getSavedSlot());
        assertEquals(1, prefs.getSavedTaskNo());
        assertEquals(3, prefs.getQuizAvailable());
        assertEquals(3, prefs.getAvailableSpin());
        assertEquals(0, prefs.getPostNo());
        assertEquals("0.01", prefs.getQuizWinRate());
        assertEquals("http://gogole.com/", prefs.getTelegram());
        assertEquals("http://youtube.com/", prefs.getYoutube());
        assertEquals("00381728", prefs.getSaveUrlCode());
    }

    @Test
    public void answerCountersAddUpApartAndPersist() {
        prefs.addRightAnswer(1);
        // Adds accumulate: 1 then 2 leaves 3. A second instance reads 3 back, so the value is
        // stored rather than held in the object.
        prefs.addRightAnswer(2);
        prefs.addWrongAnswer(4);
        prefs.addRightAns(5);
        QuizPrefs again = new QuizPrefs(RuntimeEnvironment.getApplication());
        assertEquals(3, again.getRightAnswer());
        assertEquals(4, again.getWrongAnswer());
        assertEquals(5, again.getRightAns());
        // Adding the negative of the current count resets it to zero, and the first instance sees
        // the change while the other counter stays at 3.
        again.addWrongAnswer(-again.getWrongAnswer());
        assertEquals(0, prefs.getWrongAnswer());
        assertEquals(3, prefs.getRightAnswer());
    }
}
