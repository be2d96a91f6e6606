/*
 * Robolectric tests of the main screen: the five tabs with their labels and activities, the
 * database file made at start, horizontal flings between tabs and the exit dialog on back. fling
 * builds a touch sequence from raw MotionEvents and dispatches it to the activity, so tab changes
 * come through the same path as a swipe.
 */
package com.velnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void welcomeOpensTheFiveTabsEachRunningItsActivity() {
		BencaoActivity main = App.start();
		TabHost tabHost = (TabHost) main.findViewById(R.id.tabhost);
		String[] labels = {"首页", "查询", "主治", "本草常识", "更多"};
		Class<?>[] activities = {HomeActivity.class, SearchActivity.class, IllnessActivity.class,
				KnowledgeActivity.class, MoreActivity.class};
		// Each tab's label, and the class of the activity App.tab returns for it, must match the
		// arrays; the printed screen text is only for reading in the test log.
		assertEquals(5, tabHost.getTabWidget().getTabCount());
		for (int i = 0; i < 5; i++) {
			TextView label = (TextView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title);
			assertEquals(labels[i], label.getText().toString());
			Activity child = App.tab(main, i);
			assertEquals(activities[i], child.getClass());
			System.out.println("[" + labels[i] + "] " + child.getClass().getSimpleName() + ": "
					+ App.shownText(child.getWindow().getDecorView()));
		}
		// Starting the app leaves bencao.db3 under DATABASE_PATH.
		assertTrue(new File(BencaoConst.DATABASE_PATH + "/bencao.db3").exists());
	}

	@Test
	public void horizontalFlingsMoveBetweenTabsAndWrapAtBothEnds() {
		BencaoActivity main = App.start();
		TabHost tabHost = (TabHost) main.findViewById(R.id.tabhost);
		assertEquals(0, tabHost.getCurrentTab());
		// A rightward fling on tab 0 wraps to tab 4; a leftward one from 4 wraps to 0, and the
		// next moves on to 1.
		fling(main, 60, 300);
		assertEquals(4, tabHost.getCurrentTab());
		fling(main, 300, 60);
		assertEquals(0, tabHost.getCurrentTab());
		fling(main, 300, 60);
		assertEquals(1, tabHost.getCurrentTab());
		// Equal start and end x make no fling, so the tab stays.
		fling(main, 300, 300);
		assertEquals(1, tabHost.getCurrentTab());
		// a fling after tapping a tab moves on from the tapped tab
		tabHost.getTabWidget().getChildTabViewAt(3).performClick();
		fling(main, 300, 60);
		assertEquals(4, tabHost.getCurrentTab());
	}

	@Test
	public void backAsksBeforeLeavingAndCancelStays() {
		BencaoActivity main = App.start();
		// Back sent straight to the main activity shows the exit dialog; its negative button
		// closes the dialog and keeps the activity running.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		// a whole press, on the home tab, which holds the focus, and on a tab whose content does not
		for (int tab : new int[] {0, 3}) {
			Activity child = App.tab(main, tab);
			App.pressBack(main);
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			assertFalse(main.isFinishing() || child.isFinishing());
		}
	}

	/** A quick horizontal swipe from fromX to toX. */
	private static void fling(Activity activity, float fromX, float toX) {
		// Down at fromX, then five events at even fifths of the distance, 10 ms apart, the fifth
		// an up; from 60 to 300 that is x = 108, 156, 204, 252 and 300 over 50 ms, with y fixed at
		// 200.
		long start = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		for (int i = 1; i <= 5; i++) {
			float x = fromX + (toX - fromX) * i / 5;
			activity.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, i == 5 ? MotionEvent.ACTION_UP
					: MotionEvent.ACTION_MOVE, x, 200, 0));
		}
	}
}
