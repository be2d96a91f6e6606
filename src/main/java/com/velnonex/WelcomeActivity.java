/*
 * Shows a splash image fading from full to 0.8 opacity, then after the same delay opens
 * BencaoActivity and finishes. While the splash is shown, init() runs on the UI thread: it creates
 * the image and database folders, replaces the database file with the bundled copy when the stored
 * version is missing or older, and loads the settings and shared font. Because init() runs before
 * onCreate returns, the delayed switch cannot happen until init() has finished, even if that takes
 * longer than the delay.
 */
package com.velnonex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.velnonex.db.DBManager;
import com.velnonex.util.FileTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 应用程序启动类：显示欢迎界面并跳转到主界面
 */
public class WelcomeActivity extends Activity {

	/**
	 * In milliseconds; the fade below lasts as long.
	 */
	int SPLASH_DISPLAY_LENGHT = 2000; // 延迟两秒

	ImageView image;
	String databaseFilename = BencaoConst.DATABASE_PATH + "/"
			+ BencaoConst.DATABASE_FILENAME;
	String databaseVersionFileName = BencaoConst.DATABASE_PATH + "/"
			+ BencaoConst.DATABASE_VERSION_FILENAME;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.welcome);

		image = (ImageView) findViewById(R.id.welcome_img);
		AnimationSet animationset = new AnimationSet(true); // 组合动画形式
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.8f);
		alphaAnimation.setDuration(SPLASH_DISPLAY_LENGHT);
		animationset.addAnimation(alphaAnimation);
		image.startAnimation(animationset);

		// 延迟两秒
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Intent mainIntent = new Intent(WelcomeActivity.this,
						BencaoActivity.class);
				WelcomeActivity.this.startActivity(mainIntent);
				WelcomeActivity.this.finish();
			}
		}, SPLASH_DISPLAY_LENGHT);

		init();
	}

	public void init() {
		// check and create folder
		File dir = new File(BencaoConst.IMAGE_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		File DBDir = new File(BencaoConst.DATABASE_PATH);
		if (!DBDir.exists()) {
			DBDir.mkdirs();
		}

		// initDB must come before initSettings, which opens the database through DBManager.
		initDB();

		initSettings();
	}

	public void initSettings() {
		DBManager db = new DBManager(this);
		db.initSettings();
		db.closeDB();

		// init font packages
		if (BencaoConst.face == null) {
			// Loaded only if no screen has set the shared typeface yet, so the detail screens can
			// reuse it.
			BencaoConst.face = Typeface.createFromAsset(getAssets(),
					BencaoConst.FONT_TYPE);
		}
	}

	/**
	 * 检查数据库是否需要更新
	 */
	public void checkDBVersion() {

		// Stays 0 when the version file is new or holds anything but digits, which forces a fresh
		// copy of the bundled database.
		int dbVersion = 0;

		File dbFile = new File(databaseFilename);
		File dbVersionFile = new File(databaseVersionFileName);

		try {
			// 数据库版本文件不存在则新建
			if (!dbVersionFile.exists()) {
				dbVersionFile.createNewFile();
			} else {
				// 读取数据库版本文件当前版本信息
				String tmp = FileTool.read(databaseVersionFileName,
						FileTool.CHARSET_UTF_8).trim();

				// The digit check keeps parseInt from throwing on an empty or garbled file.
				if (tmp.matches("\\d+")) {
					dbVersion = Integer.parseInt(tmp);
				}
			}

			// 数据库版本小于1则删除旧数据库
			if (dbVersion < BencaoConst.DB_VERSION) {
				// 更新数据库
				if (dbFile.exists()) {
					// For example, a file holding "1" with DB_VERSION 2 deletes the old database
					// and rewrites the file to "2"; initDB then finds no database and copies a
					// fresh one.
					dbFile.delete();
				}

				// 更新数据库版本信息
				FileTool.writeFile(databaseVersionFileName, BencaoConst.DB_VERSION + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void initDB() {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			File dbFile = new File(databaseFilename);

			// Runs before the existence check, so a database deleted as outdated is copied again
			// during the same start.
			checkDBVersion();

			// check existing
			if (!dbFile.exists()) {
				dbFile.createNewFile();

				is = getResources().openRawResource(R.raw.bencao);
				is.available();

				fos = new FileOutputStream(databaseFilename);
				// Copies the raw resource in 8192-byte chunks until read returns no more data; the
				// finally block closes both streams again, which also covers the failure path.
				byte[] buffer = new byte[8192];
				int count = 0;
				Log.i("ReleaseDataBaseActivity", "count:" + count);
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.flush();
				fos.close();
				is.close();
			}
		} catch (Exception e) {
			Log.e("Database", e.toString());
			e.printStackTrace();
			// A partial copy is removed, so the next start copies the database again.
			new File(databaseFilename).delete();
		} finally {
			try {
				if (is != null) is.close();
				if (fos != null) fos.close();
			} catch (Exception e) {
				// nothing more to release
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
