package com.norlerio.snowUtils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started as the game exits: arms the first reminder, 4 hours ahead, then stops. AlarmReceiver
 * carries the chain on from there.
 */
public class AlarmService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Index -1 makes nextReceive pick its 4-hour entry and store index 0 for the first reminder.
		Intent alarmIntent = new Intent(this, AlarmReceiver.class);
		alarmIntent.putExtra("com.sportsgame.badmintonstar2.index", -1);
		new AlarmReceiver().nextReceive(this, alarmIntent);
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
