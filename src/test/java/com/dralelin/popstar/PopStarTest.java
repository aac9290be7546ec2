/*
 * Robolectric tests that start PopStar from its launcher intent and check the banner layout, the
 * interstitial ad cycle, the exit dialog and the store links. PopStar._interstitialAd and
 * AD_PAGE_ID are static, so they carry over between tests unless a test resets them. Most PopStar
 * calls post work to the main looper, so each test idles or steps the looper before asserting. The
 * InterstitialAd class in use finishes each load, and closes each shown ad, in a task posted to
 * that looper.
 */
package com.dralelin.popstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PopStarTest {
	private static final String APP_PAGE = "https://play.google.com/store/apps/details?id=com.dralelin.popstar";
	/**
	 * JUnit makes a new instance for each test, so this captures the unit id before the test runs
	 * and lets restoreUnitId put back any id a test overwrote.
	 */
	private final String interstitialId = PopStar.AD_PAGE_ID;

	@After
	public void restoreUnitId() {
		PopStar.AD_PAGE_ID = interstitialId;
	}

	/**
	 * The task-root flag is set before setup() runs the create step, because the banner checks
	 * differ by it: two content children when true, one when false.
	 */
	private static ActivityController<PopStar> launch(boolean taskRoot) {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dralelin.popstar");
		assertEquals(PopStar.class.getName(), intent.getComponent().getClassName());
		ActivityController<PopStar> controller = Robolectric.buildActivity(PopStar.class, intent);
		shadowOf(controller.get()).setIsTaskRoot(taskRoot);
		return controller.setup();
	}

	private static FrameLayout content(PopStar activity) {
		return activity.findViewById(android.R.id.content);
	}

	private static AdView banner(PopStar activity) {
		// Index 0 is the game view the base activity adds, so the banner is expected at index 1.
		return (AdView) content(activity).getChildAt(1);
	}

	private static void assertViewOpened(PopStar activity, String url) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(url, started.getDataString());
	}

	@Test
	public void launchShowsBannerAndLoadsInterstitial() {
		ActivityController<PopStar> controller = launch(true);
		PopStar activity = controller.get();
		FrameLayout content = content(activity);
		assertEquals(2, content.getChildCount());
		AdView banner = banner(activity);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		float density = activity.getResources().getDisplayMetrics().density;
		// The view measures its AdSize height in dp times density, so 50 dp at density 1.5 gives
		// round(75.0) = 75 px.
		assertEquals(Math.round(50 * density), banner.getHeight());
		assertEquals(content.getHeight(), banner.getBottom());
		// Equal space left and right means the banner is centred horizontally.
		assertEquals(content.getWidth() - banner.getRight(), banner.getLeft());
		assertTrue(PopStar._interstitialAd.isLoaded());
		controller.pause().resume().pause().stop().destroy();
		assertTrue(activity.isDestroyed());
	}

	@Test
	public void launchWhenNotTaskRootHasNoBanner() {
		// Clears any ad left by an earlier test; the assertion below shows nothing in this path
		// creates a new one.
		PopStar._interstitialAd = null;
		ActivityController<PopStar> controller = launch(false);
		assertEquals(1, content(controller.get()).getChildCount());
		// None of these calls may throw when there is no banner and no interstitial.
		PopStar.HideAd();
		PopStar.ShowAd();
		PopStar.showAdvertisment();
		ShadowLooper.idleMainLooper();
		assertNull(PopStar._interstitialAd);
		controller.pause().resume().pause().stop().destroy();
		assertTrue(controller.get().isDestroyed());
	}

	@Test
	public void exitGameAsksWithRateAndCancel() {
		PopStar activity = launch(true).get();
		PopStar.exitGame();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Do you want to leave the game?", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Rate", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertViewOpened(activity, APP_PAGE);

		PopStar.exitGame();
		ShadowLooper.idleMainLooper();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());

		// Once the activity is finishing, exitGame must show no new dialog, so the latest dialog
		// is still the cancelled one.
		activity.finish();
		PopStar.exitGame();
		ShadowLooper.idleMainLooper();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void moreGameAndRateUsOpenStorePages() {
		PopStar activity = launch(true).get();
		PopStar.moreGame();
		ShadowLooper.idleMainLooper();
		assertViewOpened(activity, "https://play.google.com/store/apps/developer?id=ExampleStudio");
		PopStar.rateUS();
		ShadowLooper.idleMainLooper();
		assertViewOpened(activity, APP_PAGE);
	}

	@Test
	public void showAdvertismentShowsLoadedAdThenLoadsNext() {
		launch(true);
		InterstitialAd shown = PopStar._interstitialAd;
		PopStar.showAdvertisment();
		assertFalse(shown.isLoaded());
		// Runs only the close task that show() posted; after it a different ad is loading and its
		// load task is still queued.
		shadowOf(Looper.getMainLooper()).runOneTask();
		InterstitialAd next = PopStar._interstitialAd;
		assertNotSame(shown, next);
		assertTrue(next.isLoading());
		// While the new ad is still loading, a second call must keep that instance instead of
		// starting another load.
		PopStar.showAdvertisment();
		assertSame(next, PopStar._interstitialAd);
		ShadowLooper.idleMainLooper();
		assertTrue(next.isLoaded());
	}

	@Test
	public void showAdvertismentRetriesAfterFailedLoad() {
		// An empty unit id makes the posted load task report onAdFailedToLoad, so the ad ends up
		// neither loaded nor loading.
		PopStar.AD_PAGE_ID = "";
		launch(true);
		ShadowLooper.idleMainLooper();
		InterstitialAd failed = PopStar._interstitialAd;
		assertFalse(failed.isLoaded() || failed.isLoading());
		PopStar.showAdvertisment();
		// A failed ad is replaced, not shown, and the replacement starts loading at once.
		assertNotSame(failed, PopStar._interstitialAd);
		assertTrue(PopStar._interstitialAd.isLoading());
	}

	@Test
	public void hideAdAndShowAdToggleBanner() {
		PopStar activity = launch(true).get();
		AdView banner = banner(activity);
		PopStar.HideAd();
		ShadowLooper.idleMainLooper();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		// Disabling first shows that ShowAd also enables the banner, not only makes it visible.
		banner.setEnabled(false);
		PopStar.ShowAd();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.isEnabled());
	}
}
