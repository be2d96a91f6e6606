/*
 * Lists the titles of the knowledge entries read from the database in a full-screen list, and
 * opens the tapped entry in KnowledgeDetailActivity. showList loads dataList and builds one row
 * per entry in the same order, so showDetail looks up the tapped position in dataList to get the
 * entry's file path. The lifecycle hooks report the screen to MobclickAgent.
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
import com.velnonex.bean.Knowledge;
import com.velnonex.db.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本草常识：标题列表
 */
public class KnowledgeActivity extends Activity {

	ListView listV;
	DBManager db;
	/**
	 * Element i is the entry shown in row i.
	 */
	List<Knowledge> dataList;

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
		showList();
	}

	public void showDetail(int index) {
		Intent intent = new Intent();
		intent.setClass(this, KnowledgeDetailActivity.class);
		Bundle b = new Bundle();
		// Only the file path is handed on; the title shown in the list is not.
		b.putString(BencaoConst.KEY_KNOWLEDGE_FILE_NAME, dataList.get(index).getFilePath());
		intent.putExtras(b);
		startActivity(intent);
	}

	public void showList() {
		db = new DBManager(this);
		dataList = db.queryKnowledge();
		// The database is closed before the adapter is built; the entries stay in dataList.
		db.closeDB();

		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (Knowledge bean : dataList) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(BencaoConst.KEY_LIST_ITEM_TEXT, bean.getTitle());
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
