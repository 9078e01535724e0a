package com.calmeren.toktakpays;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Holds endpoints, ad ids and bonus numbers. Screens create their own instances.
 */
public class AppConfig {

    int pointsLimit = 30;
    int dailyLimit = 50;
    int referralBonus = 20;
    int loginBonus = 10;
    int quizBonus = 10;

    public String apiKeyPrimary = "YOUR_API_KEY_1";
    public String apiKeySecondary = "YOUR_API_KEY_2";
    protected String startAppId = "YOUR_STARTAPP_APP_ID"; // ----------Startapp App Id.
    /**
     * Every endpoint below except geoIpUrl and newsUrl is built from baseUrl when the fields
     * initialise. Changing baseUrl on an instance afterwards does not update them.
     */
    public String baseUrl = System.getProperty("toktakpays.baseUrl", "https://backend.example/api/v1"); // ----------Add your website domain name.

    //--------Do not change these url.-------//
    String loginUrl = baseUrl + "/userLogin.php";
    String loginUrl2 = baseUrl + "/userLogin2.php";
    String registerUrl = baseUrl + "/userRegister.php";
    String redeemHistoryUrl = baseUrl + "/redeemhistory.php";
    /**
     * This endpoint is absolute, like newsUrl, and does not depend on baseUrl.
     */
    String geoIpUrl = "https://freegeoip.app/json/";
    String appApiUrl = baseUrl + "/app-api.php";
    String userDataUrl = baseUrl + "/getuserdata.php";
    String passwordResetUrl = baseUrl + "/passwordreset.php";
    String topUsersUrl = baseUrl + "/topuserlist.php";
    String paymentRequestUrl = baseUrl + "/paymentrequest.php";
    String linkUrl = baseUrl + "/link.php";
    String rateUpdateUrl = baseUrl + "/updratescor.php";
    String paymentListUrl = baseUrl + "/userpaymentlist.php";
    String quizUrl = baseUrl + "/quiz.php";
    String newsUrl = System.getProperty("toktakpays.newsUrl", "https://news.example/news/api/v1/news.php");
    String appUuidKey = "YOUR_APP_UUID_KEY"; // ----------Add your app uuid key.
    String appUuid = "YOUR_APP_UUID"; // ----------Add your app uuid.


    protected String bannerPlacementId = "YOUR_FB_PLACEMENT_ID_1"; // ----------Facebook banner placement id.

    protected String interstitialPlacementId = "YOUR_FB_PLACEMENT_ID_2"; // ----------Facebook interstitial placement id.


    protected String nativePlacementId = "YOUR_FB_PLACEMENT_ID_2"; // ----------Facebook native placement id.


    private static final MediaPlayer.OnCompletionListener releaseOnCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            player.release();
        }
    };

    /**
     * Each call creates and starts a new MediaPlayer for the raw sound resource; it is released
     * when the sound completes.
     */
    public static void playClickSound(Activity activity) {
        MediaPlayer player = MediaPlayer.create(activity, R.raw.click);
        player.setOnCompletionListener(releaseOnCompletion);
        player.start();
    }

    public static void playRightSound(Activity activity) {
        MediaPlayer player = MediaPlayer.create(activity, R.raw.right);
        player.setOnCompletionListener(releaseOnCompletion);
        player.start();
    }

    public static void playWrongSound(Activity activity) {
        MediaPlayer player = MediaPlayer.create(activity, R.raw.wrong);
        player.setOnCompletionListener(releaseOnCompletion);
        player.start();
    }

    protected boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo vpn = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        return vpn != null && vpn.isConnectedOrConnecting();
    }

}
