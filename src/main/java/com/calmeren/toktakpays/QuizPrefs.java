/*
 * Wraps the app's private SharedPreferences file "QuizApp" with typed accessors for the login
 * flag, counters, notices, rates and links. Each getter returns a fixed default when its key is
 * absent, and each setter overwrites one key. Each add method reads the current value through its
 * getter and stores the sum, so a getter's default is the starting point for the first add. Every
 * write goes through commit, which writes synchronously; its boolean result is ignored.
 */
package com.calmeren.toktakpays;

import android.content.Context;
import android.content.SharedPreferences;

public class QuizPrefs {

    /**
     * Kept so the preferences are reopened on every call; this object caches no values.
     */
    private Context context;
    public QuizPrefs(Context context) {
        this.context = context;
    }

    /**
     * getSharedPreferences returns the same store for the same name, so all QuizPrefs instances
     * see one shared set of values.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(
                "QuizApp",
                Context.MODE_PRIVATE
        );
    }

    /**
     * A new editor on each call, so every setter commits exactly one key.
     */
    private SharedPreferences.Editor editor() {
        return prefs().edit();
    }

    protected void setLoggedIn(boolean isLoggedIn) {
        editor().putBoolean("logged_in", isLoggedIn).commit();
    }
    /**
     * Defaults to false, so a fresh install reads as logged out.
     */
    protected boolean getLoggedIn() {
        return prefs().getBoolean("logged_in", false);
    }

    /**
     * getTelegram reads the same key "telegrame", and "youutube" and "spinwine" are also read back
     * under these exact spellings; changing the key on only one side loses the stored value.
     */
    protected void setTelegram(String telegram) {
        editor().putString("telegrame", telegram).commit();
    }
    protected String getTelegram() {
        return prefs().getString("telegrame", "http://gogole.com/");
    }

    protected String getYoutube() {
        return prefs().getString("youutube", "http://youtube.com/");
    }

    protected String getAdColonyAppId() {
        return prefs().getString("save_adcolonyappsid", "00");
    }

    /**
     * Adds to "rightans", a different key from the "rightanswer" used by addRightAnswer and
     * getRightAnswer, so the two counters are kept apart.
     */
    protected void addRightAns(int i) {
        editor().putInt("rightans", getRightAns() + i).commit();
    }

    protected void setSaveIp(String i) {
        editor().putString("save_ip",i).commit();
    }

    /**
     * Starts from 1 when unset: a first addScart(2) stores 3.
     */
    protected void addScart(int i) {
        editor().putInt("scart", getScart()+i).commit();
    }

    /**
     * Starts from 10 when unset: a first addSavedSlot(5) stores 15, and a negative argument lowers
     * the stored count.
     */
    protected void addSavedSlot(int slot) {
        editor().putInt("savesloat", getSavedSlot() + slot).commit();
    }

    protected String getSaveIp() {
        return prefs().getString("save_ip", "BD");
    }

    protected void addWrongAnswer(int i) {
        editor().putInt("wronganswer", getWrongAnswer() + i).commit();
    }

    protected void setSpinWine(String spinWine) {
        editor().putString("spinwine", spinWine).commit();
    }

    protected void setCountry(String country) {
        editor().putString("country", country).commit();
    }

    protected void setHash(String hash) {
        editor().putString("hash", hash).commit();
    }

    protected void setAnswer(String answer) {
        editor().putString("anser", answer).commit();
    }

    protected void setDescription(String id) {
        editor().putString("description", id).commit();
    }

    protected void setSaveUrl(String i) {
        editor().putString("saveurl",i).commit();
    }

    protected String getSaveUrl() {
        return prefs().getString("saveurl", "https://www.materialui.co/");
    }

    protected String getSaveUrlCode() {
        return prefs().getString("saveurlcode", "00381728");
    }

    protected void setSaveUrlCode(String i) {
        editor().putString("saveurlcode",i).commit();
    }

    /**
     * Rates are stored as strings, defaulting to "A" here and "0.01" for the quiz rate; callers do
     * any parsing.
     */
    protected String getSpinWinRate() {
        return prefs().getString("save_spin_win_rate", "A");
    }

    protected int getWatchAds() {
        return prefs().getInt("save_watchads", 0);
    }

    protected String getSpinWine() {
        return prefs().getString("spinwine", "00");
    }
    protected String getCategory() {
        // No setter in this class writes "catagory"; the getter returns "bangladesh" until that
        // key exists.
        return prefs().getString("catagory", "bangladesh");
    }
    protected int getWrongAnswer() {
        return prefs().getInt("wronganswer", 0);
    }

    protected int getScart() {
        return prefs().getInt("scart", 1);
    }

    protected int getSavedSlot() {
        return prefs().getInt("savesloat", 10);
    }

    protected int getRightAnswer() {
        return prefs().getInt("rightanswer", 0);
    }

    protected String getCountry() {
        return prefs().getString("country", "BD");
    }

    protected String getHash() {
        return prefs().getString("hash", "no");
    }
    protected String getAnswer() {
        return prefs().getString("anser", "a");
    }
    protected int getRightAns() {
        return prefs().getInt("rightans", 0);
    }
    protected String getEmail() {
        return prefs().getString("email", "not found");
    }

    protected void setEmail(String email) {
         editor().putString("email", email).commit();
    }

    /**
     * The default is the text "Null", not a null reference, so callers must compare text.
     */
    protected String getTask() {
        return prefs().getString("task", "Null");
    }

    /**
     * The task number starts at 1, so addTaskNo(1) on an empty store writes 2.
     */
    protected int getSavedTaskNo() {
        return prefs().getInt("savetask_no", 1);
    }

    protected void setYoutube(String yaoutube) {
        editor().putString("youutube", yaoutube).commit();
    }

    protected void addSpinComplete(int i) {
        editor().putInt("save_spin_complete", getSpinComplete() + i).commit();
    }

    protected void setFreeQuizNotice(String i) {
        editor().putString("free_quiz_notice", i).commit();
    }

    protected String getAdColonyZoneId() {
        return prefs().getString("save_adcolonyzoneid", "00");
    }

    /**
     * Reading the old value and writing the sum are two separate preference calls, and the sum is
     * plain int addition, which wraps on overflow.
     */
    protected void addRightAnswer(int rightAnswer) {
        editor().putInt("rightanswer", getRightAnswer() + rightAnswer).commit();
    }

    protected void setMathQuiz(String id) {
         editor().putString("save_math_quiz", id).commit();
    }

    protected void setNotic(String setNotice) {
        editor().putString("save_notic", setNotice).commit();
    }

    protected void addTaskNo(int taskNo) {
        editor().putInt("savetask_no", getSavedTaskNo() + taskNo).commit();
    }

    protected String getMathQuiz() {
        return prefs().getString("save_math_quiz", "A");
    }

    protected String getNotic() {
        return prefs().getString("save_notic", "00");
    }

    protected int getPostNo() {
        return prefs().getInt("postno", 0);
    }

    /**
     * Quiz and spin allowances both start at 3 when unset; addQuizAvailable(-1) then stores 2, and
     * the add methods set no lower bound.
     */
    protected int getQuizAvailable() {
        return prefs().getInt("save_quiz_available", 3);
    }

    protected int getQuizComplete() {
        return prefs().getInt("save_quiz_complete", 0);
    }

    protected String getQuizWinRate() {
        return prefs().getString("save_quiz_win_rate", "0.01");
    }

    protected int getAvailableSpin() {
        return prefs().getInt("save_available_spin", 3);
    }

    protected int getSpinComplete() {
        return prefs().getInt("save_spin_complete", 0);
    }

    protected void setApps(String apps) {
        editor().putString("apps", apps).commit();
    }

    protected void addQuizAvailable(int i) {
        editor().putInt("save_quiz_available", getQuizAvailable() + i).commit();
    }

    protected void addQuizComplete(int i) {
        editor().putInt("save_quiz_complete", getQuizComplete() + i).commit();
    }

    protected void addAvailableSpin(int i) {
        editor().putInt("save_available_spin", getAvailableSpin() + i).commit();
    }

    protected void setBonusNotice(String i) {
        editor().putString("bonus_notich", i).commit();
    }

    /**
     * Counts watched ads from a default of 0; each call adds its argument.
     */
    protected void addWatchAds(int i) {
         editor().putInt("save_watchads", getWatchAds() + i).commit();
    }

    protected void setFreeSpinNotice(String i) {
        editor().putString("free_spin_notice", i).commit();
    }

    protected String getBonusNotice() {
        return prefs().getString("bonus_notich", "00");
    }

    protected String getFreeQuizNotice() {
        return prefs().getString("free_quiz_notice", "00");
    }

    protected String getFreeSpinNotice() {
        return prefs().getString("free_spin_notice", "00");
    }

    protected void setQuizWinRate(String i) {
        editor().putString("save_quiz_win_rate", i).commit();
    }

    protected void setSpinWinRate(String i) {
        editor().putString("save_spin_win_rate", i).commit();
    }

    /**
     * Unlike the counters above, the post number is overwritten rather than added to.
     */
    protected void setPostNo(int postNo) {
        editor().putInt("postno", postNo).commit();
    }
}
