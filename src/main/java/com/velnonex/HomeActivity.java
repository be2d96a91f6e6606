/*
 * Shows the home grid of herb categories. init() loads the categories through DBManager and gives
 * each a cell with an icon, found in the static catImgMap by category name, and a text label, then
 * binds them with a SimpleAdapter. Tapping a cell opens HerbCatActivity with that category's id
 * and name. The Back key asks for confirmation before the activity finishes and the process exits.
 */
package com.velnonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.umeng.analytics.MobclickAgent;
import com.velnonex.bean.HerbCat;
import com.velnonex.db.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeActivity extends Activity {
	
	GridView catView;
	DBManager db;
	List<HerbCat> herbCatList;

    /**
     * Keyed by the exact category name stored in the database; a name that has no entry here gives
     * its cell a null image value.
     */
    static HashMap<String, Integer> catImgMap = null;
    static {
    	catImgMap = new HashMap<String, Integer>();
		catImgMap.put("水部", R.drawable.shuibu);
		catImgMap.put("火部", R.drawable.huobu);
		catImgMap.put("土部", R.drawable.tubu);
		catImgMap.put("金部", R.drawable.jinbu);
		catImgMap.put("石部", R.drawable.shibu);
		catImgMap.put("草部", R.drawable.caobu);
		catImgMap.put("谷部", R.drawable.gubu);
		catImgMap.put("菜部", R.drawable.caibu);
		catImgMap.put("果部", R.drawable.guobu);
		catImgMap.put("木部", R.drawable.mubu);
		catImgMap.put("虫部", R.drawable.chongbu);
		catImgMap.put("鳞部", R.drawable.linbu);
		catImgMap.put("介部", R.drawable.jiebu);
		catImgMap.put("禽部", R.drawable.qinbu);
		catImgMap.put("兽部", R.drawable.shoubu);
		catImgMap.put("人部", R.drawable.renbu);
    }


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The no-title feature must be requested before setContentView is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.home);
		
		init();
	}

	private void init() {
		catView = (GridView) findViewById(R.id.homeView);
		db = new DBManager(this);
		herbCatList = db.queryCat();
		db.closeDB();
		
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		// The else branch gives every category the same home_ren icon when the map is null.
		if(catImgMap != null){
			for (HerbCat bean: herbCatList) {	
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put(BencaoConst.KEY_GRIDVIEW_IMAGE, catImgMap.get(bean.getName()));
				map.put(BencaoConst.KEY_GRIDVIEW_IMAGE_TEXT, bean.getName());
				listItem.add(map);
			}
		}else{
			for (HerbCat bean: herbCatList) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put(BencaoConst.KEY_GRIDVIEW_IMAGE, R.drawable.home_ren);
				map.put(BencaoConst.KEY_GRIDVIEW_IMAGE_TEXT, bean.getName());
				listItem.add(map);
			}
		}

		// The key array and the id array pair up by position: the image key goes to itemImage and
		// the text key to itemText.
		SimpleAdapter adpter = new SimpleAdapter(
			this, 
			listItem,
			R.layout.homeitem,
			new String[]{BencaoConst.KEY_GRIDVIEW_IMAGE, BencaoConst.KEY_GRIDVIEW_IMAGE_TEXT},
			new int[]{R.id.itemImage, R.id.itemText}
		);
		
		catView.setAdapter(adpter);
		catView.setOnItemClickListener(new gridView1OnClickListener());
	}

	public void showCat(int index) {
		// A grid position equals the list index, because listItem was built with one entry per
		// category in herbCatList order.
		HerbCat bean = herbCatList.get(index);
		Intent intent = new Intent();
		intent.setClass(this, HerbCatActivity.class);

		Bundle b = new Bundle();
		b.putInt(BencaoConst.KEY_HERB_CAT_ID, bean.getId());
		b.putString(BencaoConst.KEY_HERB_CAT_TITLE, bean.getName());
		intent.putExtras(b);
		startActivity(intent);
	}

	class gridView1OnClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Log.i("gridview位置", position + "");
			showCat(position);
			
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for a repeat count of 0 opens one dialog per press instead of one for each
		// auto-repeat of a held key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dialog();
			// The dialog decides whether to leave, so Back itself is consumed.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认退出吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				HomeActivity.this.finish();
				// The process is ended after finishing, rather than just leaving the activity.
				System.exit(0);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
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
