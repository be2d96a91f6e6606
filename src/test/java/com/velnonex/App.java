package com.velnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app as a user does, from its start. */
final class App {
	private App() {
	}

	/** A first start: WelcomeActivity, then, after its delay, the five-tab BencaoActivity. */
	static BencaoActivity start() {
		delete(new File(BencaoConst.SOFT_PATH));
		return launch();
	}

	/** A start that keeps the app's files from the starts before. */
	static BencaoActivity launch() {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return next(BencaoActivity.class);
	}

	/** Opens the herb at position of the 草部 list, from the home tab, and waits till it is read. */
	static <T extends Activity> T openHerb(BencaoActivity main, Class<T> screen, int position) {
		HomeActivity home = (HomeActivity) tab(main, 0);
		click((AdapterView<?>) home.findViewById(R.id.homeView), 5);
		HerbCatActivity cat = next(HerbCatActivity.class);
		click((AdapterView<?>) cat.findViewById(R.id.ListView01), position);
		T detail = next(screen);
		Dialog wait = ShadowDialog.getLatestDialog();
		waitUntil(() -> !wait.isShowing());
		return detail;
	}

	/** Taps the row at position, as a user does. */
	static void click(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	/** The text of one view of a list's row. */
	static String rowText(AdapterView<?> list, int position, int viewId) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(viewId)).getText().toString();
	}

	/** The text of every shown TextView under view, in order. */
	static String shownText(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				text.append(shownText(list.getAdapter().getView(i, null, list)));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(shownText(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}

	/** Fails unless some of view is seen on the laid-out screen. */
	static void assertShown(View view) {
		Rect seen = new Rect();
		assertTrue("not seen", view.getGlobalVisibleRect(seen) && seen.height() > 0);
	}

	/** Fails unless the laid-out view leaves its text the height of a line. */
	static void assertWhole(TextView view) {
		int room = view.getHeight() - view.getTotalPaddingTop() - view.getTotalPaddingBottom();
		assertTrue(room + " < " + view.getLineHeight(), room >= view.getLineHeight());
	}

	/** The ItemText of every row of a list. */
	static List<String> rowTexts(AdapterView<?> list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(rowText(list, i, R.id.ItemText));
		}
		return texts;
	}

	/** A config value as saved in the database. */
	static String config(String name) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(BencaoConst.DATABASE_PATH + "/bencao.db3", null,
				SQLiteDatabase.OPEN_READONLY);
		try {
			Cursor c = db.rawQuery("SELECT value FROM config WHERE name = ?", new String[] {name});
			c.moveToFirst();
			return c.getString(0);
		} finally {
			db.close();
		}
	}

	/** Changes the app's database as the given statement says. */
	static void changeDatabase(String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(BencaoConst.DATABASE_PATH + "/bencao.db3", null, 0);
		db.execSQL(sql);
		db.close();
	}

	/** Records what a view draws: each text, where and in which colour and font. */
	static class DrawnText extends Canvas {
		final List<String> texts = new ArrayList<String>();
		final List<float[]> places = new ArrayList<float[]>();
		final List<Integer> colors = new ArrayList<Integer>();
		Typeface typeface;

		DrawnText(View view) {
			view.draw(this);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			places.add(new float[] {x, y});
			colors.add(paint.getColor());
			typeface = paint.getTypeface();
		}

		String all() {
			return String.join("", texts);
		}
	}

	/** Presses Back and lets it go, as the device hands the key to the activity's window. */
	static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The activity of the given tab, after tapping that tab. */
	static Activity tab(BencaoActivity main, int index) {
		TabHost tabHost = (TabHost) main.findViewById(R.id.tabhost);
		tabHost.setCurrentTab(index);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Runs the activity that the app started last, which must be of the given class. */
	static <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lets the main thread run what the app's worker threads post to it, until done holds. */
	static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
