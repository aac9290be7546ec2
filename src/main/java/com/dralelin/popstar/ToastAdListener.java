/*
 * Handles interstitial ad events: after an ad closes, it asks PopStar for a fresh interstitial.
 * Every other event is ignored.
 */
package com.dralelin.popstar;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
	private Context mContext;

	public ToastAdListener(Context context) {
		mContext = context;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		switch (errorCode) {
			
		}
	}

	@Override
	public void onAdClosed() {
		PopStar.createInterstitial();
	}
	
	@Override
	public void onAdLeftApplication() {
	}
	
	@Override
	public void onAdOpened() {
	}
	
	@Override
	public void onAdLoaded() {
	}

}
