/*
 * Checks that the manifest's launcher entry is AppActivity and that launching it registers the
 * very instance GplusActivity.getObj returns, requests a banner and asks for landscape
 * orientation.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.norlerio.snowUtils.GplusActivity;
import com.sportsgame.stgm.SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launcherStartsTheGameWithAdsInLandscape() {
        // bannerShown is static, so another test may have left it true.
        SDK.bannerShown = false;
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's main launcher activity; null here would mean
        // none is declared.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());

        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();

        // assertSame requires this very instance, not merely an equal one.
        assertSame(activity, GplusActivity.getObj());
        assertTrue(SDK.bannerShown);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }
}
