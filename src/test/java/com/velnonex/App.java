package com.velnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the app as a user does, from its start. */
final class App {
	private App() {
	}

	/** A first start: WelcomeActivity, then, after its delay, the five-tab BencaoActivity. */
	static BencaoActivity start() {
		delete(new File(BencaoConst.SOFT_PATH));
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return next(BencaoActivity.class);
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
