// Stand-in for the ad SDK: it has no ad network. What it reports as available stays false until a
// test sets it; what the app asks it to show is kept in the fields below for a test to read.
package com.sportsgame.stgm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sportsgame.stgm.ads.AdBannerType;
import com.sportsgame.stgm.ads.AdNativeType;
import com.sportsgame.stgm.ads.dialog.listener.OnExitListener;

/**
 * Static fields record the app's ad calls: banner calls set or clear bannerShown, native ad calls
 * fill or null nativeAd, and playVideo fires the listener from setRewardListener only when
 * videoReady is true and one was set. exit asks in a dialog and calls onExitEvent only on OK.
 */
public class SDK {

    public static boolean nativeLoaded, nativeWithNgs, nativeWithBanner, videoReady;

    public static boolean bannerShown, moreGamesShown;
    /** Width, height, x and y of the shown native ad; null while it is hidden. */
    public static int[] nativeAd;
    /** The last showGameAd argument, -1 before any. */
    public static int lastGameAd = -1;

    private static RewardListener rewardListener;

    public static void setNativeAdType(AdNativeType type) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void showFullScreen(Activity activity) {
    }

    public static void adRequestBanner(Activity activity, AdBannerType type) {
        bannerShown = true;
    }

    public static void setSmallBanner(boolean small) {
    }

    public static void setRewardListener(RewardListener listener) {
        rewardListener = listener;
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static boolean onBackPressed() {
        return true;
    }

    public static void exit(Activity activity, final OnExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExitEvent();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void exitExtra() {
    }

    public static void showBanner(Activity activity) {
        bannerShown = true;
    }

    public static void hideBanner(Activity activity) {
        bannerShown = false;
    }

    public static boolean getNativeLoaded() {
        return nativeLoaded;
    }

    public static boolean getNativeWithNgs() {
        return nativeWithNgs;
    }

    public static boolean getNativeWithBanner() {
        return nativeWithBanner;
    }

    public static void nativeAdShow(int width, int height, int x, int y) {
        nativeAd = new int[] { width, height, x, y };
    }

    public static void nativeAdHide() {
        nativeAd = null;
    }

    public static boolean canPlayVideo() {
        return videoReady;
    }

    public static void playVideo(Context context) {
        if (videoReady && rewardListener != null) {
            rewardListener.reward(context);
        }
    }

    public static void showGameAd(Activity activity, int which) {
        lastGameAd = which;
    }

    public static void showMoreGames(Activity activity) {
        moreGamesShown = true;
    }
}
