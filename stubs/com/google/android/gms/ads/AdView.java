// Stand-in for the ad SDK's banner view: an empty View sized to its AdSize; it fetches no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdSize mAdSize;
	private String mAdUnitId;
	private AdRequest mRequest;
	private boolean mPaused;
	private boolean mDestroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		mRequest = request;
	}

	public void resume() {
		mPaused = false;
	}

	public void pause() {
		mPaused = true;
	}

	public void destroy() {
		mDestroyed = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mAdSize == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(mAdSize.getWidth() * density), Math.round(mAdSize.getHeight() * density));
	}
}
