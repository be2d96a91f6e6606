/*
 * Shows the first-level efficacy categories from the database as a full-screen list, and tapping a
 * row opens either that category's second-level names or, if it has none, its herbs. showList
 * fills dataList and builds the rows in the same order, so showDetail can use the tapped position
 * as an index into dataList. onResume and onPause report the screen to MobclickAgent.
 */
package com.velnonex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.umeng.analytics.MobclickAgent;
import com.velnonex.bean.Gongxiao;
import com.velnonex.db.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主治：功效一级分类列表
 */
public class IllnessActivity extends Activity {

	ListView listV;
	DBManager db;
	/**
	 * Filled by showList. Row i of the ListView shows element i, which is what lets showDetail
	 * index it by position.
	 */
	List<Gongxiao> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.listview);

		listV = (ListView) findViewById(R.id.ListView01);
		listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				showDetail(position);
			}
		});
		// Runs after the click listener is set. The list is read once per onCreate, not again on
		// resume.
		showList();
	}

	/**
	 * A category with second-level names opens their list; one without opens its herbs at level 1.
	 */
	public void showDetail(int index) {
		Gongxiao bean = dataList.get(index);
		Intent intent = new Intent();
		Bundle b = new Bundle();
		if (bean.getCount() > 0) {
			intent.setClass(this, IllnessSecActivity.class);
		} else {
			intent.setClass(this, IllnessDetailActivity.class);
			b.putInt(BencaoConst.KEY_HERB_GONGXIAO_LEVEL, BencaoConst.HERB_GONGXIAO_LEVEL_1);
		}
		// Both targets get the first-level name. Only the herb-list branch also carries
		// HERB_GONGXIAO_LEVEL_1.
		b.putString(BencaoConst.KEY_HERB_GONGXIAO, bean.getGongxiao());
		intent.putExtras(b);
		startActivity(intent);
	}

	public void showList() {
		db = new DBManager(this);
		// A new DBManager is opened on each call and closed right after the query, so everything
		// the screen needs later must already be in dataList.
		dataList = db.queryGongxiao();
		db.closeDB();

		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (Gongxiao bean : dataList) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// A row shows only the first-level name, stored under the key that the adapter maps to
			// ItemText.
			map.put(BencaoConst.KEY_LIST_ITEM_TEXT, bean.getGongxiao());
			listItem.add(map);
		}
		SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem, R.layout.listviewitem,
				new String[] {BencaoConst.KEY_LIST_ITEM_TEXT},
				new int[] {R.id.ItemText});
		listV.setAdapter(listItemAdapter);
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
