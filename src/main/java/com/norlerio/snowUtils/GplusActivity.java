/*
 * Hosts the Cocos2d-x game and wraps the ad and analytics SDKs behind public methods that take
 * plain values. Lifecycle callbacks forward to SDK, and onCreate stores the activity in a static
 * field that getObj returns. The show*Ad methods decide whether a native ad appears, store its
 * pixel size in widthPixels/heightPixels and post a message to mHandler, which makes the SDK call
 * on the main thread. They also set interstitialShowed, which afterChartboost later consumes. Exit
 * paths end by killing the process, and onExitAd first starts AlarmService.
 */
package com.norlerio.snowUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.sportsgame.stgm.RewardListener;
import com.sportsgame.stgm.SDK;
import com.sportsgame.stgm.ads.AdBannerType;
import com.sportsgame.stgm.ads.AdNativeType;
import com.sportsgame.stgm.ads.dialog.listener.OnExitListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GplusActivity extends Cocos2dxActivity {

    public Context mContext;
    
    DisplayMetrics dis;
    /**
     * Call counters for showPauseAd, showWinAd and showLoseAd, starting at 0; their remainders
     * decide which calls also try an interstitial, e.g. pausedTime reaching 3, 6, 9.
     */
    int pausedTime ;
    int winTime;
    int loseTime;
    
    /**
     * Set when a show*Ad call ran beforeCharboost; afterChartboost shows the follow-up ad only
     * while it is true, then clears it.
     */
    boolean interstitialShowed;
    /**
     * Native ad size in pixels, written by the show*Ad methods and read by mHandler when it
     * handles MSG_SHOW, not when the message is posted.
     */
    int widthPixels;
    int heightPixels;
    
    
    static final String TAG = "GplusActivity";
    /**
     * Set in onCreate and returned by getObj; it stays null until the first onCreate.
     */
    private static GplusActivity instance ;
    
        
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        showDebug( "in gplus activity");
        instance = this;
        
        // Both ad setup and the analytics agent depend on turnOnAds, which is already true here
        // because field initializers run before onCreate.
        adInitial();
       
        if( turnOnAds )
        {
        	UMGameAgent.setDebugMode(false);
        	UMGameAgent.init(this);
        }
        
        dis = getResources().getDisplayMetrics();
        
        // Created in onCreate on the main thread, so MSG_SHOW and MSG_HIDE are handled there
        // whatever thread posts them.
        mHandler = new Handler() {   
            @Override  
            public void handleMessage(Message msg) {   
                   
                switch (msg.what) {   
                case MSG_HIDE:   
                	SDK.nativeAdHide();
                    break;   
                case MSG_SHOW: 
                	
                	// arg1 and arg2 carry the x and y pixel position, or -1 where the caller
                	// passed a negative rate.
                	SDK.nativeAdShow(widthPixels, heightPixels ,msg.arg1,msg.arg2 );
                	break;
                default:   
                    break;   
                }   
            }   
        }; 
        
        
        
        registerReceiver();
	}
    
    

    
    public void adInitial()
    {
    	 if( turnOnAds )
         {
         	SDK.setNativeAdType(AdNativeType.SQUARE);
         	SDK.onCreate(this);

         	SDK.showFullScreen(this);
         	SDK.adRequestBanner(this, AdBannerType.CENTER_BOTTOM);

         	SDK.setSmallBanner(true);
         	// When the SDK grants a video reward, the native game side is told through
         	// WatchedVedio(true).
         	SDK.setRewardListener(new RewardListener() {
             	
             	@Override
             	public void reward(Context context) {
                 	WatchedVedio(true);
             	}
         	});
         }
    }

    
    
    public boolean turnOnAds =  true;
    
    public void showDebug( String _info )
    {
        if( DEBUG )
        {
        	Log.d(TAG, _info );
        }
    }

    
    @Override
    protected void onDestroy() {
        SDK.onDestroy(this);


        showDebug( "destroy mHelper");

        
        unregisterReceiver();
        super.onDestroy();
    }

	@Override
	protected void onStart() {
		super.onStart();
		   SDK.onStart(this);
	} 

	@Override
	protected void onStop() {
		 SDK.onStop(this); 
		 super.onStop();
	}

    @Override
    protected void onResume() {
    	 super.onResume();
    	 
    	 // Every resume re-requests landscape before the SDK resumes.
    	 adjustLandscape();
         SDK.onResume(this);
        

    }

    @Override
    protected void onPause() {
        SDK.onPause(this);
        super.onPause();
        
    }

    
    
    public void adjustLandscape() {

		Configuration mConfiguration = this.getResources().getConfiguration();
		
		// The first check looks at the current configuration and the second at the requested
		// value, so landscape is requested if either is not already landscape.
		if (mConfiguration.orientation != Configuration.ORIENTATION_LANDSCAPE) {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		}
		
	
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}  
		
		

	}
    
    
	@Override

	public void onBackPressed() {
		
		
		// Back does nothing unless the SDK answers true; then its exit dialog runs, and confirming
		// calls SDK.exitExtra and ends the process.
		if (SDK.onBackPressed()) {

			SDK.exit(this, new OnExitListener() {
			

				public void onExitEvent() {
					SDK.exitExtra();
					android.os.Process.killProcess(android.os.Process.myPid());

				}
			});
		}

	}

	
	public void exit(View view) {
		SDK.exit(this, new OnExitListener() {
		
			
			public void onExitEvent() {
				SDK.exitExtra();
				android.os.Process.killProcess(android.os.Process.myPid());

			}
		});
		
	}


	
    public static Object getObj()
    {
    	return instance;
    }
    
	
    public void hideBanner()
    {
    	SDK.hideBanner(this);
    }
    
    public void showBanner()
    {
    	SDK.showBanner(this);
    }
    
    
    
    
    
    private Handler mHandler  = null;
    public final int MSG_HIDE = 1;
    public final int MSG_SHOW = 2;  
	
    
    public boolean showPauseAd( float widthRate , float heightRate , float posxRate , float posyRate )
    {
    	boolean isShow = false;
    	pausedTime++;
    	// Every third call (pausedTime 3, 6, ...) first shows an interstitial via beforeCharboost
    	// and allows the native ad only when getNativeWithNgs() is true and one is loaded; other
    	// calls show it whenever one is loaded.
    	if( pausedTime % 3 == 0 )
    	{
    		interstitialShowed = true;
    		beforeCharboost();
    		if( SDK.getNativeWithNgs() && SDK.getNativeLoaded() )
    		{
    			isShow = true;
    		}
    	}
    	
    	else
    	{
    		isShow = SDK.getNativeLoaded();
    	}
    	
    	
    	if( isShow )
    	{
    		// Rates are fractions of the screen: on a 1920x1080 display, widthRate 0.5 gives 960
    		// px and posxRate 0.25 gives x = 480; a negative position rate gives -1 instead.
    		widthPixels = (int)( dis.widthPixels * widthRate );
    		heightPixels = (int)( dis.heightPixels* heightRate);
    		
    		int posX = (int)( dis.widthPixels * posxRate );
    		if( posxRate < 0 ) posX = -1;
    		
    		int posY = (int)( dis.heightPixels * posyRate);
    		if( posyRate < 0 ) posY = -1;
    		
    		// Posting makes nativeAdShow run on the handler's main thread, using the size fields
    		// as they stand when the message is handled.
    		mHandler.obtainMessage(MSG_SHOW, posX , posY).sendToTarget();
    		
    		// With a native ad up, the banner stays only if the SDK pairs the two; without a
    		// native ad, the banner is always shown.
    		if( SDK.getNativeWithBanner() )
    		{
    			SDK.showBanner(this);
    		}
    		
    		else
    		{
    			SDK.hideBanner(this);
    		}
    		
    	}
    	else
    	{
    		SDK.showBanner(this);
    	}
    	
    	
    	return isShow;
    }
 
    public boolean showWinAd( float widthRate , float heightRate , float posxRate , float posyRate )
    {
    	boolean isShow = false;
    	winTime++;
    	// Same flow as showPauseAd, but the interstitial comes on every second win (winTime 2, 4,
    	// ...).
    	if( winTime  % 2 == 0 )
    	{
    		interstitialShowed = true;
    		beforeCharboost();
    		if( SDK.getNativeWithNgs() && SDK.getNativeLoaded() )
    		{
    			isShow = true;
    		}
    	}
    	
    	else
    	{
    		isShow = SDK.getNativeLoaded();
    	}
    
    	
    	if( isShow )
    	{
    		widthPixels = (int)( dis.widthPixels * widthRate );
    		heightPixels = (int)( dis.heightPixels * heightRate);
    		int posX = (int)( dis.widthPixels * posxRate );
    		
    		if( posxRate < 0 ) posX = -1;
    		int posY = (int)( dis.heightPixels * posyRate);
    		if( posyRate < 0 ) posY = -1;
    		mHandler.obtainMessage(MSG_SHOW,posX , posY).sendToTarget();
    		if( SDK.getNativeWithBanner() )
    		{
    			SDK.showBanner(this);
    		}
    		else
    		{
    			SDK.hideBanner(this);
    		}
    	}
    	
    	else
    	{
    		SDK.showBanner(this);
    	}
    	
    	return isShow;
    }
    
    
    public boolean showLoseAd( float widthRate , float heightRate , float posxRate , float posyRate )
    {
    	boolean isShow = false;
    	loseTime++;
    	
    	// Same flow as showPauseAd, with the interstitial on every third loss.
    	if( loseTime % 3 == 0 )
    	{
    		interstitialShowed = true;
    		beforeCharboost();
    		if( SDK.getNativeWithNgs() && SDK.getNativeLoaded() )
    		{
    			isShow = true;
    		}
    	}
    	
    	else
    	{
    		isShow = SDK.getNativeLoaded();
    	}
    	
    	
       	if( isShow )
    	{
    		widthPixels = (int)( dis.widthPixels * widthRate );
    		heightPixels = (int)( dis.heightPixels * heightRate);
    		int posX = (int)( dis.widthPixels * posxRate );
    		
    		if( posxRate < 0 ) posX = -1;
    		
    		int posY = (int)(dis.heightPixels * posyRate);
    		if( posyRate < 0 ) posY = -1;
    		
    		mHandler.obtainMessage(MSG_SHOW,posX , posY).sendToTarget();
    		
    		if( SDK.getNativeWithBanner() )
    		{
    			SDK.showBanner(this);
    		}
    		else
    		{
    			SDK.hideBanner(this);
    		}
    	}
    	
    	else
    	{
    		SDK.showBanner(this);
    	}
    	
    	return isShow;
    }
    
    
    
    public boolean showNativeAd( float widthRate , float heightRate , float posxRate , float posyRate )
    {
    	boolean isShow = false;
    	
    	// No counter or interstitial here: the native ad shows only when getNativeWithNgs() and
    	// getNativeLoaded() both hold.
    	if( SDK.getNativeWithNgs() && SDK.getNativeLoaded() )
    	{
    		isShow = true;
    	}
    
    	
    	if( isShow )
    	{
    		widthPixels = (int)( dis.widthPixels * widthRate );
    		heightPixels = (int)( dis.heightPixels * heightRate);
    		
    		int posX = (int)( dis.widthPixels * posxRate );
    		if( posxRate < 0 ) posX = -1;
    		
    		int posY = (int)( dis.heightPixels * posyRate);
    		if( posyRate < 0 ) posY = -1;
    		
    		mHandler.obtainMessage(MSG_SHOW, posX , posY).sendToTarget();
    		
    		if( SDK.getNativeWithBanner() )
    		{
    			SDK.showBanner(this);
    		}
    		
    		else
    		{
    			SDK.hideBanner(this);
    		}
    		
    	}
    	else
    	{
    		SDK.showBanner(this);
    	}
    	
    	
    	return isShow;
    }
    
    
    
    public void hideNativeAd()
    {
    	// Hiding also goes through mHandler, so it is handled after any MSG_SHOW already queued on
    	// the same looper.
    	mHandler.obtainMessage(MSG_HIDE).sendToTarget();
    
    }
    
    
    
    public boolean hasNativeAd()
    {
    	if( SDK.getNativeLoaded() )
    	{
    		return true;
    	}
    	
    	else
    	{
    		return false;
    	}
    }
    
    
    public void submitScore( int _value )
    {
    	
    }
    
    
    public void ShowLeadBoard()
    {
    	
    }
    
    
    public boolean hasVideo()
    {
    	
    	Log.d(TAG, "hasVedio~~~~~~~~~~~~~~~~~~~~~~~~~" + SDK.canPlayVideo() );
    	showDebug("has video" +  SDK.canPlayVideo() );
    	return SDK.canPlayVideo();
    	
    
    }
    
    
    
    public void playVideo()
    {
    	Log.d(TAG, "static   playVideo~~~~~~~~~~~~~~~~~~~~~~~~~" + SDK.canPlayVideo() );
   	 	// Plays through the application context rather than the activity.
   	 	SDK.playVideo( getApplicationContext() );
    }
     
    
    public boolean hasNewApp()
    {
    	// Delegates to DevAd with the application context, as downloadApp does.
    	return DevAd.isAdOn(getApplicationContext());
    }
    
    public void downloadApp()
    {
    	DevAd.adClicked(getApplicationContext());
    	
    }
    
    
    
    public void onExitAd()
    {
    	SDK.exit(this, new OnExitListener() {
    		
			
			public void onExitEvent() 
			{
				showDebug( "end Game");
				// AlarmService is started before the process is killed, so it is launched as the
				// game closes.
				openAlarmService();
				
				android.os.Process.killProcess(android.os.Process.myPid());
			
			}
			
		});
    	
    }
    
    
    
    
    

    public void beforeCharboost()
    {
    	showDebug(  "beforeCharboost--------------------" );
    	
    	// Passes 0 here, while afterChartboost passes 1 for the follow-up ad.
    	SDK.showGameAd( this ,  0 );
    }
    
    
    public void afterChartboost()
    {
    	showDebug(  "afterChartboost--------------------");
    	
    	// Runs the follow-up at most once per beforeCharboost from a show*Ad call; showNativeAd
    	// never sets the flag.
    	if( interstitialShowed )
    	{
    		interstitialShowed = false;
    		SDK.showGameAd( this , 1);
    	}
    }
    
    
   
    public void showMoreGame()
    {
    	SDK.showMoreGames(this);
    }
    
   
    public void levelEvent(String levelEvent) {
        // Reports a Umeng event named level with the given string as its value.
        MobclickAgent.onEvent(mContext, "level", levelEvent);
    }
    
    
    void complain(String message) {

        // Prefixes the message with "Error: " and shows it in a dialog.
        alert("Error: " + message);

    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        // A null listener lets OK simply dismiss the dialog.
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }
    
    
  	boolean DEBUG = true;
  	
  
  	
    private  AlarmReceiver alarmReceiver ;
    private AlarmService alarmService;
    
    private void registerReceiver()
    {
    }
    
    private void unregisterReceiver()
    {
    }
    
    
    private void openAlarmService()
    {
    	showDebug( "-----------------------openAlarmService--------------------------");
    	
    	
		// Uses mContext, which onCreate sets to this activity.
		mContext.startService(new Intent( mContext , AlarmService.class));
    	
    	
    }
    
    
    /**
     * Implemented in native code; the SDK reward listener calls it with true.
     */
    public static native void WatchedVedio(boolean p0);
    
};
