/*
 * Hosts the puzzle screen as a full-screen Android activity, layering a ZenView and an optional
 * banner ad in a FrameLayout. The sound flag and the board's sixteen stone locations are written
 * to shared preferences on pause and read back on resume, so a game survives restarts. Static
 * fields expose the activity, audio and assets to other code, and the static hideAds and showAds
 * post visibility changes to the UI thread.
 */
package norvoza.zen15;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import norvoza.framework.Audio;
import norvoza.framework.impl.AndroidAudio;
import norvoza.general.MyGraphics;
import norvoza.general.MyUtils;

public class Zen15 extends Activity{

    public final static String PREFS_NAME = "zen15pref";

    public static String[] langSupportedList = {"eng", "rus", "ukr", "bel"};
    static boolean soundEnabled;
    static AdView adView;

    public static Audio audio;
    public static AssetManager assets;
    /**
     * Maps the device language to a supported text set: Ukrainian and Belarusian fall back to
     * "rus", and anything outside the list, such as "deu", falls back to "eng".
     */
    public static String getLangCode() {
        String langCode = Locale.getDefault().getISO3Language();
        if (MyUtils.searchArrayValue(langSupportedList, langCode) >= 0){
            if (langCode.equals("ukr")) langCode = "rus";
            if (langCode.equals("bel")) langCode = "rus";
        } else langCode = "eng";
        return langCode;
    }

    static Activity zen15;
    public ZenView zenView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept in a static field so the static hideAds and showAds can reach the activity.
        zen15 = this;
        // Window features must be requested before setContentView runs further below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        assets = getAssets();
        MyGraphics.assets = assets;

        audio = new AndroidAudio(this);

        adView = createAds();
        zenView = new ZenView(this);

        FrameLayout frameLayout = new FrameLayout(this);

        frameLayout.addView(zenView);
        // createAds returns null on older platforms or on failure, so the ad is added only when
        // present.
        if (adView != null) frameLayout.addView(adView);
        
        setContentView(frameLayout);
    }


    @Override
    protected void onResume() {
        super.onResume();
        restoreState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveState();
    }

    void restoreState() {
        // Missing keys default to sound on and stone i at cell i, which gives the solved board on
        // first launch; zenView must already exist, which onCreate ensures before onResume.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        soundEnabled = settings.getBoolean("soundEnabled", true);
        int[] stoneLocations = new int[16];
        for (int stoneIndex=0; stoneIndex<stoneLocations.length; stoneIndex++){
            stoneLocations[stoneIndex] = settings.getInt("s" + stoneIndex, stoneIndex);
        }
        zenView.fifteen.specInit(stoneLocations);
    }


    void saveState() {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("soundEnabled", soundEnabled);
        for (int stoneIndex=0; stoneIndex<16; stoneIndex++)
            editor.putInt("s" + stoneIndex, zenView.fifteen.getStoneLocation(stoneIndex));
        // commit writes synchronously, so the state is stored before the activity can be killed
        // after onPause.
        editor.commit();
    }




    AdView createAds(){
        AdView adView = null;
        try {
            // Below API level 10 no ad is shown, and any exception while building the ad also
            // yields null instead of crashing onCreate.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
                adView = null;
            } else {
                adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
                adView.setVerticalGravity(Gravity.BOTTOM);
                AdRequest adRequest = new AdRequest();
                adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
                AdListener adListener = new AdListener() {
                    @Override
                    public void onDismissScreen(Ad arg0) {}
                    @Override
                    public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {}
                    @Override
                    public void onLeaveApplication(Ad arg0) {}
                    @Override
                    public void onPresentScreen(Ad arg0) {}
                    @Override
                    public void onReceiveAd(Ad arg0) {}
                };
                adView.setAdListener(adListener);
                adView.loadAd(adRequest);
            }
        }
        catch (Exception e){
            adView = null;
        }

        return adView;
    }

    String getDeviceId_2(){
        String myAndroidDeviceId="";
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            MessageDigest mes = MessageDigest.getInstance("MD5");
            mes.update(deviceId.getBytes(), 0, deviceId.length());
            // Hashes ANDROID_ID with MD5 and prints the 128-bit digest as exactly 32 uppercase hex
            // digits, with leading zeros kept by %032X.
            myAndroidDeviceId = String.format("%032X", new BigInteger(1, mes.digest()));
        } catch (NoSuchAlgorithmException e) {
            myAndroidDeviceId = deviceId.substring(0, 32);
        }
        return myAndroidDeviceId;
    }

    public static void hideAds(){
        try {
            // The visibility change runs on the UI thread; any exception, including one from zen15
            // being null before onCreate, is swallowed.
            zen15.runOnUiThread(new Runnable(){ public void run() { if (adView != null) adView.setVisibility(View.INVISIBLE); }});
        }
        catch (Exception e){

        }

    }

    public static void showAds(){
        try {
            zen15.runOnUiThread(new Runnable(){ public void run() { if (adView != null) adView.setVisibility(View.VISIBLE); }});
        }
        catch (Exception e){

        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        // Stops the shared background music once the activity is no longer visible.
        ZenView.MainScreen.bgMusic.stop();
    }
}
