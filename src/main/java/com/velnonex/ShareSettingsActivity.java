/*
 * Lets the user bind or unbind accounts on three social services and shows each account's state.
 * init reads the three authorization flags from the share service and repaints the labels through
 * changeState; onResume calls init, so the states are fresh on first start and after returning
 * from an authorization screen. A tap checks the network first, then opens the unbind confirmation
 * for a bound account or starts authorization for an unbound one.
 */
package com.velnonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.api.sns.UMSnsService;
import com.umeng.api.sns.UMSnsService.SHARE_TO;
import com.velnonex.util.Util;

public class ShareSettingsActivity extends Activity implements OnClickListener{
		
	TextView tSina, tRenren, tQQ;
	View sina, renren, qq;
	/**
	 * Cached authorization flags; only init writes them, while onClick and changeState read them.
	 */
	boolean sinaBound, renrenBound, qqBound;
	/**
	 * Taken from a label before any state is drawn, so it holds the layout's own colors, used to
	 * restore unbound labels.
	 */
	ColorStateList unboundColor;
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);   
		setContentView(R.layout.share_setting);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);   
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		TextView header = (TextView) findViewById(R.id.top_title);
		header.setText("微博帐号绑定");
		sina = findViewById(R.id.share_setting_sina);
		renren = findViewById(R.id.share_setting_renren);
		qq = findViewById(R.id.share_setting_qq);
		sina.setOnClickListener(this);
		renren.setOnClickListener(this);
		qq.setOnClickListener(this);
		tSina = (TextView) findViewById(R.id.share_txt_sina);
		tRenren = (TextView) findViewById(R.id.share_txt_renren);
		tQQ = (TextView) findViewById(R.id.share_txt_qq);
		unboundColor = tQQ.getTextColors();
		// Created on the main thread; onClick posts refreshRunnable through it.
		mHandler = new Handler();
		// onResume, which follows at once, reads the three states.
	}
	
	/**
	 * Asks the share service for each service's authorization, then repaints all three labels.
	 */
	private void init(){
		sinaBound = UMSnsService.isAuthorized(this, SHARE_TO.SINA);
		renrenBound = UMSnsService.isAuthorized(this, SHARE_TO.RENR);
		qqBound = UMSnsService.isAuthorized(this, SHARE_TO.TENC);		
		changeState();
	}
	
	private void changeState() {
		// Bound accounts also switch to the secondary text color; unbound ones take the labels'
		// own color back.
		if (sinaBound) {
			tSina.setText(R.string.account_bound);
			tSina.setTextColor(getResources().getColor(R.color.second_text));
		} else {
			tSina.setText(R.string.account_unbound);
			tSina.setTextColor(unboundColor);
		}
		if (renrenBound) {
			tRenren.setText(R.string.account_bound);
			tRenren.setTextColor(getResources().getColor(R.color.second_text));
		} else {
			tRenren.setText(R.string.account_unbound);
			tRenren.setTextColor(unboundColor);
		}
		if (qqBound) {
			tQQ.setText(R.string.account_bound);
			tQQ.setTextColor(getResources().getColor(R.color.second_text));
		} else {
			tQQ.setText(R.string.account_unbound);
			tQQ.setTextColor(unboundColor);
		}
	}
	
	@Override
	public void onClick(View v) {
		// With no network only a toast is shown and no refresh is queued.
		if(!Util.isNetworkAvailable(context, false)){
			Toast t = Toast.makeText(context, R.string.network_invalid, Toast.LENGTH_LONG);
			t.show();
		}else{
			// Each row acts by its current flag: bound opens the confirmation dialog, unbound
			// starts that service's authorization with no listener.
			switch (v.getId()) {
			case R.id.share_setting_qq:
			if (qqBound) {
				unboundDialog(SHARE_TO.TENC);
			} else {
				UMSnsService.oauthTenc(this, null);
			}
				break;
			case R.id.share_setting_sina:
				if (sinaBound) {
					unboundDialog(SHARE_TO.SINA);
				} else {
					UMSnsService.oauthSina(this, null);
				}
				break;
			case R.id.share_setting_renren:
				if (renrenBound) {
					unboundDialog(SHARE_TO.RENR);
				} else {
					UMSnsService.oauthRenr(this, null);
				}
				break;
			}
			// Queues one re-read of all three states for after this click returns. The unbind
			// dialog and onResume, after an authorization, read them again.
			mHandler.post(refreshRunnable);
		}
	}
	
	Handler mHandler;
	
	Runnable refreshRunnable = new Runnable() {
		public void run() {
			init();
		}
	};
	
	/**
	 * Two-button confirmation; the positive button revokes the account for the given service, the
	 * negative one only closes the dialog.
	 */
	public void unboundDialog(final SHARE_TO weibo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确定要取消帐号绑定？");
		builder.setPositiveButton("确定", 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Revokes the stored account for the chosen service and redraws the labels.
						UMSnsService.writeOffAccount(context, weibo);
						init();
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消", 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
        builder.create().show();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-reads all three states on every resume.
		init();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
