/*
 * Posts a launcher notification when an alarm fires, then re-arms the alarm with the same intent.
 * onReceive runs showReceive before nextReceive. showReceive reads the index extra to choose the
 * message text. nextReceive then advances that extra and re-registers the intent, so each delivery
 * carries the index stored by the one before.
 */
package com.norlerio.snowUtils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.util.Log;

import com.sportsgame.badmintonstar2.R;

import org.cocos2dx.cpp.AppActivity;

public class AlarmReceiver   extends BroadcastReceiver {
	
	private boolean DEBUG = true;
	private final int szDays[] = { 3 , 3 , 7 };
	
	private Context mContext ;
	static final String AlarmReceiverTag = "AlarmReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		showReceive(context , intent);
		nextReceive(context , intent);
	}
	
	private void showReceive( Context context , Intent intent )
	{
		
		showDebugInfo( "showReceive begin");
		NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling id 1000 before notifying under the same id replaces an older reminder instead
		// of stacking a second one.
		notificationMgr.cancel(1000);
		
		int notificationIcon = R.drawable.icon;
		CharSequence notificationTitle = context.getString(R.string.app_name);
		CharSequence notificationMessage = context.getString(R.string.app_message1);
		
		// A missing extra reads as 0 and, like any value other than 1, 2 or 3, keeps the first
		// message.
		int nIndex = intent.getIntExtra("com.sportsgame.badmintonstar2.index", 0);
		
		
		if( nIndex == 1 )
		{
			notificationMessage = context.getString(R.string.app_message2);
		}
		
		else if( nIndex == 2 )
		{
			notificationMessage = context.getString(R.string.app_message3);
		}
		
		else if( nIndex == 3 )
		{
			notificationMessage = context.getString(R.string.app_message4);
		}
		
		
		long when = System.currentTimeMillis();

		
        Notification notification = new Notification(notificationIcon,
                notificationTitle, when);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        
        
        // Tapping the notification starts AppActivity the way a launcher entry would, in a new or
        // reset task.
        Intent notificationIntent = new Intent(context , AppActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);

        notification.setLatestEventInfo(context, notificationTitle,
                notificationMessage, contentIntent);
        
		notification.contentIntent = contentIntent;
		notificationMgr.notify(1000, notification);
		
		
		showDebugInfo( "showReceive end");
	}
	
	
	
	// Schedules the next reminder, each one further out than the last.
	// AlarmService calls it with index -1 to arm the first reminder.
	void nextReceive( Context context , Intent intent )
	{
		showDebugInfo( "nextReceive begin" );
		
		final int szSeconds[] = { 4 * 60 * 60 , 24 * 60 * 60 , 48 * 60 * 60, 72 * 60 * 60  };
		int nIndex = intent.getIntExtra("com.sportsgame.badmintonstar2.index", 0);
		// Clamping caps the delay: index 0 waits szSeconds[1] (24 h), 1 waits 48 h, and 2 or more
		// waits 72 h.
		if( nIndex >= 2 )
		{
			nIndex = 2;
		}
		
		Time currentTime = new Time();
		currentTime.setToNow();
		// The seconds field may pass 59 here; toMillis(true) normalises it into an absolute time
		// in milliseconds.
		currentTime.second = currentTime.second + szSeconds[ nIndex + 1];
		
		
		long newTime = currentTime.toMillis(true);
	
		// Stores the clamped index plus one, so from index 2 onward every alarm re-arms with 3 and
		// the gap stays at 72 h.
		intent.putExtra("com.sportsgame.badmintonstar2.index", nIndex + 1);
		
		PendingIntent sender = PendingIntent.getBroadcast(context, 0,  intent, PendingIntent.FLAG_UPDATE_CURRENT); 
		
		AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// Request code 0 with FLAG_UPDATE_CURRENT updates the extras of the matching pending
		// broadcast; cancelling before set leaves only the newly scheduled wake-up alarm.
		alarm.cancel(sender);
		alarm.set(AlarmManager.RTC_WAKEUP, newTime, sender);
		
		showDebugInfo( "nextReceive end");
	}
	
	
	private void showDebugInfo( String strInfo )
	{
		if( DEBUG ){
			Log.d(AlarmReceiverTag, strInfo);
		}
	}
	
	
	
	
}
