/*
 * Shows the "more" screen and opens software settings, share settings or the about page for
 * whichever of its three options is tapped. All three views share this activity as their click
 * listener, and onClick picks the target class by view id before starting it.
 */
package com.velnonex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

/**
 * 更多：软件设置、微博帐号绑定、关于
 */
public class MoreActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.more);

		findViewById(R.id.option_soft_setting).setOnClickListener(this);
		findViewById(R.id.option_share_setting).setOnClickListener(this);
		findViewById(R.id.option_about).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.option_soft_setting:
			intent.setClass(this, SoftSettingActivity.class);
			break;
		case R.id.option_share_setting:
			intent.setClass(this, ShareSettingsActivity.class);
			break;
		case R.id.option_about:
			// The about option opens PrefaceActivity.
			intent.setClass(this, PrefaceActivity.class);
			break;
		}
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
