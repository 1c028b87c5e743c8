package com.norlerio.snowUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.sportsgame.badmintonstar2.R;

/**
 * The game's own ad for the maker's next game, whose package id is the dev_ad_package string.
 */
public class DevAd {

	// The ad is on while the promoted game is not installed.
	public static boolean isAdOn( Context context )
	{
		try
		{
			context.getPackageManager().getPackageInfo(context.getString(R.string.dev_ad_package), 0);
			return false;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return true;
		}
	}

	// Opens the promoted game's store page. The caller hands in the application context, hence
	// the new task.
	public static void adClicked( Context context )
	{
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getString(R.string.dev_ad_package)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
