/*
 * Settings screen for two app-wide preferences, automatic update checking and picture quality.
 * onCreate shows the current in-memory values from BencaoConst; each change writes the new value
 * back to BencaoConst and persists it as a string through DBManager.updateSetting, opening and
 * closing the database around that single write.
 */
package com.velnonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velnonex.db.DBManager;

public class SoftSettingActivity extends  Activity implements OnClickListener{

	View checkUpdate;
	CheckBox checkUpdateBox;
	View pic;
	TextView pic_type_selected;
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);   
		setContentView(R.layout.soft_setting);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);   
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);      
		TextView header = (TextView) findViewById(R.id.top_title);
		header.setText("软件设置");
		checkUpdate = findViewById(R.id.setting_checkupdate);
		checkUpdate.setOnClickListener(this);
		checkUpdateBox = (CheckBox) findViewById(R.id.setting_checkupdate_box);	
		pic = findViewById(R.id.setting_pic);
		pic.setOnClickListener(this);
		pic_type_selected = (TextView) findViewById(R.id.setting_pic_selectedName);
		// The stored index must lie within PIC_TYPE_NAME, or this lookup throws.
		pic_type_selected.setText(BencaoConst.PIC_TYPE_NAME[BencaoConst.PIC_TYPE_SELECTED_INDEX]);
		init();
	}
	
	private void init(){
		checkUpdateBox.setChecked(BencaoConst.SOFT_AUTO_CHECKUPDATE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_checkupdate:
			// Tapping the row flips the box, and the new state is then saved in memory and in the
			// database.
			checkUpdateBox.setChecked(!checkUpdateBox.isChecked());
			Log.i("v", "" + checkUpdateBox.isChecked());
			BencaoConst.SOFT_AUTO_CHECKUPDATE = checkUpdateBox.isChecked();
			DBManager db = new DBManager(context);
			// Concatenation stores the flag as the text "true" or "false".
			db.updateSetting(BencaoConst.CONFIG_NAME_SOFT_AUTO_CHECKUPDATE, checkUpdateBox.isChecked() + "");
			db.closeDB();
			break;
		case R.id.setting_pic:
			AlertDialog.Builder b = new AlertDialog.Builder(context);
			b.setTitle("请选择图片质量");
			// which is the position of the tapped entry in PIC_TYPE_NAME, so the saved index
			// always stays inside the array.
			b.setItems(BencaoConst.PIC_TYPE_NAME, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					BencaoConst.PIC_TYPE_SELECTED_INDEX = which;
					pic_type_selected.setText(BencaoConst.PIC_TYPE_NAME[which]);
					Log.i("", BencaoConst.PIC_TYPE_NAME[which]);
					DBManager db = new DBManager(context);
					// Saved as a decimal string; picking the second entry stores "1".
					db.updateSetting(BencaoConst.CONFIG_NAME_PIC_TYPE_SELECTED_INDEX, which + "");
					db.closeDB();	
				}				
			});
			b.create().show();
			
			break;
		}		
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
