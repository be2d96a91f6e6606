/*
 * Lists the herbs of one category and opens the detail screen for a tapped herb. onCreate first
 * sets the window up through showTitle and attaches the click listener. showList then reads the
 * category id and title from the launching intent, loads herbList through DBManager and builds
 * name-and-alias rows for a SimpleAdapter. A tap passes that herb's id to VHerbDetailActivity or
 * HerbDetailActivity, chosen by BencaoConst.READ_MODEL_SELECTED.
 */
package com.velnonex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velnonex.bean.Herb;
import com.velnonex.db.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类列表浏览
 * 
 */
public class HerbCatActivity extends Activity {
	TextView header;
	Button btnBack;
	
	String catTitle;
	
	ListView list;
	List<Herb> herbList;

	DBManager db;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 显示标题
		showTitle();

		// 列表初始化
		list = (ListView) findViewById(R.id.ListView01);

		// 列表项目单击监听事件
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// position indexes herbList directly because the adapter rows
				// are built from herbList in the same order.
				showDetail(position);
			}
		});

		// 显示列表
		showList();
	}

	/**
	 * Must run first in onCreate: it requests the custom title feature, which Android accepts only
	 * before setContentView; it also sets the back button to finish this screen.
	 */
	private void showTitle() {
		//自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.listview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_rtn); // 指定标题栏的布局(layout/title_rtn.xml)
		//全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		header = (TextView) findViewById(R.id.top_title);
		
		btnBack = (Button) findViewById(R.id.top_back);
		btnBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 显示详细内容
	 * 
	 * @param id 列表中的位置
	 */
	public void showDetail(int id) {
		Intent intent = new Intent();
		// Ancient mode (value 1, the default) opens VHerbDetailActivity; any other value opens
		// HerbDetailActivity.
		if(BencaoConst.READ_MODEL_SELECTED == BencaoConst.READ_MODEL_ANCIENT){
			intent.setClass(this, VHerbDetailActivity.class);
		}else{
			intent.setClass(this, HerbDetailActivity.class);
		}
		
		Bundle b = new Bundle();
		Herb bean = herbList.get(id);
		// Only the herb's id is sent, under the key "id".
		b.putInt(BencaoConst.KEY_HERB_ID, bean.getId());
		intent.putExtras(b);

		startActivity(intent);

		// Swaps the default transition for a fade; it has to follow startActivity to apply to that
		// transition.
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * 显示列表
	 */
	public void showList() {
		Intent intent = this.getIntent();
		Bundle b = intent.getExtras();
		// The launching intent must carry extras, or b is null here; a missing id key yields 0
		// from getInt.
		int id = b.getInt(BencaoConst.KEY_HERB_CAT_ID);//分类ID
		catTitle = b.getString(BencaoConst.KEY_HERB_CAT_TITLE);//分类名称
		
		header.setText(catTitle);//标题
		
		db = new DBManager(this);
		
		herbList = db.queryHerbByCat(id);
		
		// The database is opened just for this query and closed right after it.
		db.closeDB();

		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		
		HashMap<String, Object> map;

		// An empty herbList produces an empty adapter and an empty list.
		for (Herb bean : herbList) {
			// 添加项目
			map = new HashMap<String, Object>();
			map.put(BencaoConst.KEY_LIST_ITEM_TEXT, bean.getName());
			map.put(BencaoConst.KEY_LIST_ITEM_ALIAS, bean.getAlias());
			listItem.add(map);
		}

		// Binds the itemText value to R.id.ItemText and the itemAlias value to R.id.ItemAlias in
		// each row.
		SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem,R.layout.listviewitem,
				new String[] {BencaoConst.KEY_LIST_ITEM_TEXT, BencaoConst.KEY_LIST_ITEM_ALIAS }, 
				new int[] {R.id.ItemText, R.id.ItemAlias });

		list.setAdapter(listItemAdapter);
	}
	
//友盟统计分析
 @Override
 public void onResume() {
	 super.onResume();
	 // Paired with MobclickAgent.onPause below, so each resume that the agent sees has a matching
	 // pause.
	 MobclickAgent.onResume(this);
	 }

	 @Override
	 public void onPause() {
          super.onPause();
          MobclickAgent.onPause(this);
 }
}
