// Stand-in for the ad SDK's interstitial: a request "loads" once the main looper runs it, and
// a shown ad closes itself the same way, as there is no ad screen. No network is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mAdUnitId;
	private AdListener mListener;
	private boolean mLoaded;
	private boolean mLoading;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		mLoading = true;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mLoading = false;
				if (mAdUnitId == null || mAdUnitId.isEmpty()) {
					mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				} else {
					mLoaded = true;
					mListener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public boolean isLoading() {
		return mLoading;
	}

	public void show() {
		if (!mLoaded) {
			return;
		}
		mLoaded = false;
		mListener.onAdOpened();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onAdClosed();
			}
		});
	}
}
