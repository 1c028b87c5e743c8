/*
 * Exercises GplusActivity's ad, video, house-ad, analytics and exit hooks through AppActivity
 * under Robolectric. The SDK class's static fields act both as inputs, saying what is loaded or
 * ready, and as a record of what the activity asked to show, so setUp resets them before each test
 * builds a fresh activity. Two shadows replace WatchedVedio and MobclickAgent.onEvent so their
 * arguments can be read. Work the activity posts to the main looper runs only when a test calls
 * idle.
 */
package com.norlerio.snowUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.sportsgame.badmintonstar2.R;
import com.sportsgame.stgm.SDK;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-mdpi",
        instrumentedPackages = { "com.norlerio.snowUtils", "com.umeng.analytics" },
        shadows = { GplusActivityTest.ShadowGplusActivity.class, GplusActivityTest.ShadowMobclickAgent.class })
public class GplusActivityTest {

    /** Stands in for the game's native code, recording what WatchedVedio receives. */
    @Implements(GplusActivity.class)
    public static class ShadowGplusActivity extends ShadowActivity {
        /**
         * A Boolean, so that null can mean WatchedVedio was never called.
         */
        static Boolean watched;

        @Implementation
        protected static void WatchedVedio(boolean p0) {
            watched = p0;
        }
    }

    /** Records the events handed to Umeng. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Holds the last event as id=value, such as level=3.
         */
        static String event;

        @Implementation
        public static void onEvent(Context context, String id, String value) {
            event = id + "=" + value;
        }
    }

    AppActivity activity;

    @Before
    public void setUp() {
        // These statics outlive a test, so each test starts with no native ad loaded or shown, no
        // video ready and no game ad asked for.
        SDK.nativeLoaded = SDK.nativeWithNgs = SDK.nativeWithBanner = SDK.videoReady = false;
        SDK.moreGamesShown = false;
        SDK.nativeAd = null;
        SDK.lastGameAd = -1;
        // setup() takes the activity through create, start and resume before the test body runs.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    void idle() {
        // The activity's ad calls return before the ad is placed; the placing runs only when the
        // looper idles here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void confirmExit() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void bannerShowsAndHides() {
        activity.hideBanner();
        assertFalse(SDK.bannerShown);
        activity.showBanner();
        assertTrue(SDK.bannerShown);
    }

    @Test
    public void loadedNativeAdShowsAtTheRatesOfTheScreen() {
        SDK.nativeLoaded = true;
        assertTrue(activity.hasNativeAd());
        // Rates are fractions of the 800 by 480 screen: width 0.5 × 800 = 400, height 0.25 × 480 =
        // 120, x 0.1 × 800 = 80, while the negative y rate comes through as -1.
        assertTrue(activity.showPauseAd(0.5f, 0.25f, 0.1f, -1f));
        // A true return does not mean the ad is already placed; nothing is until the looper idles.
        assertNull(SDK.nativeAd);
        idle();
        assertArrayEquals(new int[] { 400, 120, 80, -1 }, SDK.nativeAd);
        // With nativeWithBanner false the banner is hidden while the native ad shows.
        assertFalse(SDK.bannerShown);

        SDK.nativeWithBanner = true;
        assertTrue(activity.showLoseAd(0.5f, 0.5f, -1f, 0.5f));
        idle();
        // Size 0.5 × 800 = 400 by 0.5 × 480 = 240, x stays -1, y 0.5 × 480 = 240; with
        // nativeWithBanner set the banner stays shown.
        assertArrayEquals(new int[] { 400, 240, -1, 240 }, SDK.nativeAd);
        assertTrue(SDK.bannerShown);

        activity.hideNativeAd();
        idle();
        assertNull(SDK.nativeAd);
    }

    @Test
    public void withNoNativeAdTheBannerShows() {
        activity.hideBanner();
        assertFalse(activity.hasNativeAd());
        // With no native ad loaded, showWinAd reports false and shows the banner instead, which is
        // why the banner was hidden first.
        assertFalse(activity.showWinAd(0.5f, 0.5f, 0f, 0f));
        idle();
        assertNull(SDK.nativeAd);
        assertTrue(SDK.bannerShown);
    }

    @Test
    public void interstitialTurnsNeedNgsAndShowTheSecondAdOnce() {
        SDK.nativeLoaded = true;
        // Before any interstitial turn, afterChartboost asks for no game ad.
        activity.afterChartboost();
        assertEquals(-1, SDK.lastGameAd);

        assertTrue(activity.showPauseAd(1f, 1f, 0f, 0f));
        assertTrue(activity.showPauseAd(1f, 1f, 0f, 0f));
        assertEquals(-1, SDK.lastGameAd);
        // The third pause call reports false and asks for game ad 0 instead of the native ad.
        assertFalse(activity.showPauseAd(1f, 1f, 0f, 0f));
        assertEquals(0, SDK.lastGameAd);
        // After that turn afterChartboost asks for game ad 1; clearing lastGameAd and calling
        // again shows it asks only once.
        activity.afterChartboost();
        assertEquals(1, SDK.lastGameAd);
        SDK.lastGameAd = -1;
        activity.afterChartboost();
        assertEquals(-1, SDK.lastGameAd);

        // Without nativeWithNgs, the next calls go win true, win false with game ad 0, lose true
        // twice and native false.
        assertTrue(activity.showWinAd(1f, 1f, 0f, 0f));
        assertFalse(activity.showWinAd(1f, 1f, 0f, 0f));
        assertEquals(0, SDK.lastGameAd);
        assertTrue(activity.showLoseAd(1f, 1f, 0f, 0f));
        assertTrue(activity.showLoseAd(1f, 1f, 0f, 0f));
        assertFalse(activity.showNativeAd(1f, 1f, 0f, 0f));

        // Once nativeWithNgs is set, the lose and native calls both report true.
        SDK.nativeWithNgs = true;
        assertTrue(activity.showLoseAd(1f, 1f, 0f, 0f));
        assertTrue(activity.showNativeAd(1f, 1f, 0f, 0f));
    }

    @Test
    public void watchedVideoRewardsTheGame() {
        ShadowGplusActivity.watched = null;
        assertFalse(activity.hasVideo());
        // SDK.playVideo rewards only when videoReady is set and a reward listener is registered,
        // so hasVideo going true here is what lets playVideo reach the reward.
        SDK.videoReady = true;
        assertTrue(activity.hasVideo());
        activity.playVideo();
        // TRUE rather than the null set above proves WatchedVedio was called, and with true.
        assertEquals(Boolean.TRUE, ShadowGplusActivity.watched);
    }

    @Test
    public void houseAdPromotesTheNextGameUntilItIsInstalled() {
        String id = activity.getString(R.string.dev_ad_package);
        assertTrue(activity.hasNewApp());
        // The store intent is started on the application with FLAG_ACTIVITY_NEW_TASK, so it is
        // read from the application's shadow.
        activity.downloadApp();
        Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + id, store.getDataString());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        PackageInfo installed = new PackageInfo();
        installed.packageName = id;
        // Installing a package under the promoted id turns the house ad off.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        assertFalse(activity.hasNewApp());
    }

    @Test
    public void moreGamesAndLevelEventsReachTheirServices() {
        activity.showMoreGame();
        assertTrue(SDK.moreGamesShown);
        activity.levelEvent("3");
        // levelEvent hands Umeng the event id level with the level as its value.
        assertEquals("level=3", ShadowMobclickAgent.event);
    }

    @Test
    public void backAndExitButtonConfirmThenKillTheProcess() {
        activity.onBackPressed();
        confirmExit();
        // ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // Clears the recorded kill so the next check proves exit kills the process on its own.
        ShadowProcess.reset();
        activity.exit(null);
        confirmExit();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
