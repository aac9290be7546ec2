// Stand-in for the cocos2d-x engine's Android activity: no native library and no GL game view.
// A plain FrameLayout stands where the engine's game view would be.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	public void setEnableVirtualButton(boolean value) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new FrameLayout(this));
	}
}
