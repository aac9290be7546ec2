/*
 * Hosts the game activity and bridges static calls from game code to Android UI and AdMob ads.
 * onCreate stores the instance in a static field, which every static method then uses, so none of
 * them may run before onCreate. On the task root it adds a bottom banner and loads an
 * interstitial. The exit, share and rate calls go through a static handler so their dialogs and
 * intents run on the handler's thread. The ad calls post to the UI thread.
 */
package com.dralelin.popstar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PopStar extends Cocos2dxActivity {
	private AdView adView;
	
	/**
	 * Message codes that mHandler dispatches.
	 */
	public static final int SHOW_EXIT_DIALOG = 10086;
	public static final int OPEN_SHARE = 10087;
	public static final int OPEN_RATEUS = 10088;
	/**
	 * Set in onCreate and read by every static method.
	 */
	static PopStar activity;
	
	public static String AD_UNIT_ID="YOUR_BANNER_AD_UNIT_ID";
	public static String AD_PAGE_ID="YOUR_INTERSTITIAL_AD_UNIT_ID";
	static InterstitialAd _interstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.setEnableVirtualButton(false);
		super.onCreate(savedInstanceState);
		
		// This must be set before createInterstitial below, which builds the ad from this field.
		activity=this;
		
		// Ads are set up only when this activity is the task root; otherwise adView and the
		// interstitial stay null, which the lifecycle methods and the static ad calls check for.
		if(this.isTaskRoot()){
			MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(AD_UNIT_ID);
			FrameLayout.LayoutParams adParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			adParams.gravity=Gravity.BOTTOM|Gravity.CENTER;
			
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setBackgroundColor(Color.BLACK);
			adView.setBackgroundColor(Color.TRANSPARENT);
			
			// The banner is added over the existing game view, anchored bottom-center by adParams.
			addContentView(adView,adParams);
			
			createInterstitial();
		}		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (adView!= null)
		{
			adView.resume();
		}
	}

	@Override
	protected void onPause() {
		// The banner is paused before the activity's own pause.
		if (adView!= null)
		{
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (adView!= null)
		{
			adView.destroy();
		}
		super.onDestroy();
	}
	
	/**
	 * This Handler is built without a Looper, so it binds to the looper of the thread that
	 * initializes the class. Messages from exitGame, moreGame and rateUS run their work there
	 * rather than on the caller's thread.
	 */
	static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case SHOW_EXIT_DIALOG:showExit();break;
			case OPEN_SHARE:showShare();break;
			case OPEN_RATEUS:showRateus();break;
			}
		}
	};
	/**
	 * Each entry point only queues a message and returns at once.
	 */
	public static void exitGame()
	{
		mHandler.sendEmptyMessage(SHOW_EXIT_DIALOG);
	}
	public static void moreGame()
	{
		mHandler.sendEmptyMessage(OPEN_SHARE);
	}
	public static void rateUS()
	{
		mHandler.sendEmptyMessage(OPEN_RATEUS);
	}
	/**
	 * This opens the developer's store listing with an ACTION_VIEW intent, which moreGame
	 * triggers.
	 */
	public static void showShare()
	{
		Intent intent = new Intent();      
        Uri content_url = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio");   
        intent.setData(content_url);  
        intent.setAction(Intent.ACTION_VIEW);
        activity.startActivity(intent);
	}
	public static void showRateus()
	{
		Intent intent = new Intent();      
        Uri content_url = Uri.parse("https://play.google.com/store/apps/details?id=com.dralelin.popstar");   
        intent.setData(content_url);  
        intent.setAction(Intent.ACTION_VIEW);
        activity.startActivity(intent);
	}
	
	/**
	 * OK ends the process with System.exit(0). Rate dismisses the dialog and opens the store page.
	 * Cancel closes the dialog.
	 */
	public static void showExit()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.message_exit)
               .setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                	   System.exit(0);
                   }
               })
               .setNeutralButton(R.string.message_rate, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {
                	   dialog.dismiss();
                	   
                	   Intent intent = new Intent();      
                       Uri content_url = Uri.parse("https://play.google.com/store/apps/details?id=com.dralelin.popstar");   
                       intent.setData(content_url);  
                       intent.setAction(Intent.ACTION_VIEW);
                       activity.startActivity(intent);
                   }
               })
               .setNegativeButton(R.string.message_cancel, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                	   dialog.cancel();
                   }
               });
		 // The dialog is skipped while the activity is finishing, since it needs a live activity
		 // window.
		 if (!activity.isFinishing()) {
             AlertDialog dialog = builder.create();
             dialog.show();

         }
	}
	
	/**
	 * Each call replaces _interstitialAd with a new ad and starts an asynchronous load.
	 * ToastAdListener calls it again after an ad closes, so the next show has a fresh ad.
	 */
	public static void createInterstitial() {
		_interstitialAd = new InterstitialAd(activity);
		_interstitialAd.setAdUnitId(AD_PAGE_ID);
		AdRequest adRequest = new AdRequest.Builder().build();

		_interstitialAd.setAdListener(new ToastAdListener(activity));

		_interstitialAd.loadAd(adRequest);
	}
	
	/**
	 * The check runs on the UI thread. A loaded ad is shown. If the ad is neither loaded nor
	 * loading, for example after a failed load, a new load starts, but nothing shows until a later
	 * call finds it loaded.
	 */
	public static void showAdvertisment(){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
            	// This stays null when onCreate skipped ad setup.
            	if (_interstitialAd == null) {
            		return;
            	}
            	if (_interstitialAd.isLoaded()) {
            		_interstitialAd.show();
            	}else if(!_interstitialAd.isLoading()){
            		createInterstitial();
            	}
            }
        });
	}
	/**
	 * INVISIBLE hides the banner but keeps its space in the layout.
	 */
	public static void HideAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                if(activity.adView != null && activity.adView.getVisibility() != AdView.INVISIBLE)
                {
                	activity.adView.setVisibility(AdView.INVISIBLE);
                }
            }
        });
    }

    public static void ShowAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                // adView is null when this activity was not the task root.
                if(activity.adView == null)
                {
                	return;
                }
                if(!activity.adView.isEnabled())
                {
                	activity.adView.setEnabled(true);
                }

                if(activity.adView.getVisibility() == AdView.INVISIBLE)
                {
                	activity.adView.setVisibility(AdView.VISIBLE);
                }
            }
        });
    }
}
