/*
 * Drives the reminder chain under Robolectric: confirming exit in AppActivity must start
 * AlarmService, which arms one RTC_WAKEUP alarm, and delivering each alarm's intent to
 * AlarmReceiver must post notification 1000 and arm exactly one follow-up. The helpers are used in
 * turn, each delivery followed by a read of the alarm it armed, and the index extra carried by
 * each intent decides the message and the next delay.
 */
package com.norlerio.snowUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.sportsgame.badmintonstar2.R;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    static final String INDEX = "com.sportsgame.badmintonstar2.index";
    /**
     * 3,600,000 ms fits in an int; as a long field it makes hoursAhead * HOUR a long product.
     */
    static final long HOUR = 60 * 60 * 1000;

    Application app = RuntimeEnvironment.getApplication();

    /** Takes the one alarm armed, checks how far ahead it is, and returns the intent it carries. */
    Intent armedAlarm(long hoursAhead) {
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        // getNextScheduledAlarm also removes the alarm it returns, so the null check below proves
        // only one was armed and leaves the queue empty for the next call.
        ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The expected time is now cut down to whole seconds plus the delay: at 1,234,567 ms and 4
        // hours, 1,234,000 + 14,400,000 = 15,634,000.
        assertEquals(ShadowSystem.currentTimeMillis() / 1000 * 1000 + hoursAhead * HOUR, alarm.triggerAtTime);
        return shadowOf(alarm.operation).getSavedIntent();
    }

    Notification deliver(Intent intent) {
        new AlarmReceiver().onReceive(app, intent);
        // Only a notification posted under id 1000 is read.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1000);
    }

    @Test
    public void exitArmsTheFirstReminderAndEachReminderArmsTheNext() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        activity.onExitAd();
        // Clicks OK in the latest alert dialog, the exit confirmation, then idles the main looper
        // so anything the click posted has run before the started service is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());

        // Runs AlarmService.onStartCommand with the recorded intent, with flags 0 and start id 1;
        // the service arms the first reminder through AlarmReceiver.nextReceive.
        Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);
        Intent first = armedAlarm(4);
        // The default -1 makes a missing extra fail here, since index 0 is expected.
        assertEquals(0, first.getIntExtra(INDEX, -1));

        Notification notification = deliver(first);
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.app_message1), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(AppActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Delivering index 0 must arm the next reminder 24 hours ahead, carrying index 1.
        assertEquals(1, armedAlarm(24).getIntExtra(INDEX, -1));
    }

    @Test
    public void reminderTextAndDelayFollowTheIndex() {
        int[] messages = { R.string.app_message2, R.string.app_message3, R.string.app_message4 };
        // Entry i - 1 belongs to index i: index 3 keeps 72 hours and index 3, so the chain repeats
        // its last reminder from then on.
        long[] hours = { 48, 72, 72 };
        int[] nextIndex = { 2, 3, 3 };
        // Each pass relies on armedAlarm having taken the previous alarm, or its null check would
        // fail.
        for (int index = 1; index <= 3; index++) {
            Notification notification = deliver(new Intent(app, AlarmReceiver.class).putExtra(INDEX, index));
            assertEquals(app.getString(messages[index - 1]), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(nextIndex[index - 1], armedAlarm(hours[index - 1]).getIntExtra(INDEX, -1));
        }

        // An intent with no index extra gets the same text as index 0.
        Notification notification = deliver(new Intent(app, AlarmReceiver.class));
        assertEquals(app.getString(R.string.app_message1), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
