/*
 * Runs a herb search described by the launching intent on a background thread and lists the hits,
 * opening a detail screen for the tapped one. onCreate shows a progress dialog, wires the list,
 * creates the handler and starts query. The worker thread fills herbList, then posts displayResult
 * to the handler, which binds the list on the main thread and cancels the dialog. showDetail picks
 * one of two detail screens from the global reading mode and passes only the herb id.
 */
package com.velnonex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velnonex.bean.Herb;
import com.velnonex.db.DBManager;
import com.velnonex.util.CustomProgressBarDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SearchResultActivity extends Activity{

	TextView header;
	Button btnBack;
	ListView list;
	int searchCol;
	String searchWords;
	//高级搜索
	String advanceSql;
	/**
	 * Written by the worker thread and read on the main thread by displayResult and showDetail
	 * after the post.
	 */
	List<Herb> herbList;	
	DBManager db;
	/**
	 * Created in onCreate on the main thread, so runnables posted from the worker run there.
	 */
	private Handler handler = null;
	//显示进度条
	Dialog waitDialog;
	Context context;
	/**
	 * Runs on the main thread through the handler, which is where the list and the dialog may be
	 * touched.
	 */
	Runnable displayResult = new Runnable(){
		public void run(){
			ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
			Iterator<Herb> it = herbList.iterator();
			while(it.hasNext()){
				Herb bean = it.next();
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Label format: category "A" and name "B" give "【A】B"; the alias goes to a second
				// text view.
				map.put(BencaoConst.KEY_LIST_ITEM_TEXT, "【" + bean.getCat_name() + "】" + bean.getName());
				map.put(BencaoConst.KEY_LIST_ITEM_ALIAS, bean.getAlias());
				listItem.add(map);
			}
			SimpleAdapter listItemAdapter = new SimpleAdapter(context, listItem, R.layout.listviewitem,
		              new String[] {BencaoConst.KEY_LIST_ITEM_TEXT, BencaoConst.KEY_LIST_ITEM_ALIAS},
		              new int[] {R.id.ItemText, R.id.ItemAlias}
		             );
			  list.setAdapter(listItemAdapter);
			  // The dialog is closed only once the adapter is in place.
			  waitDialog.cancel();
		}
	};
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		showTitle();
		waitDialog = new CustomProgressBarDialog(this);
		waitDialog.show();
		list = (ListView) findViewById(R.id.ListView01);
		list.setOnItemClickListener(new OnItemClickListener() {  
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				showDetail(position);
			}         
		});   
		// Must exist before query starts the worker, which posts to it.
		handler=new Handler();			
		query();
	}

	private void showTitle() {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.listview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_rtn);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		header = (TextView) findViewById(R.id.top_title);
		btnBack = (Button) findViewById(R.id.top_back);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchResultActivity.this.finish();
			}
		});
	}
	
	public void showDetail(int index) {
		Intent intent = new Intent();		
		// The global reading mode decides between the ancient-style detail screen and the standard
		// one.
		if(BencaoConst.READ_MODEL_SELECTED == BencaoConst.READ_MODEL_ANCIENT){
			intent.setClass(this, VHerbDetailActivity.class);
		}else{
			intent.setClass(this, HerbDetailActivity.class);
		}
		Bundle b = new Bundle();	
		Herb bean = herbList.get(index);
		b.putInt(BencaoConst.KEY_HERB_ID, bean.getId());
		intent.putExtras(b);
		startActivity(intent);
	}
	
	public void query() {
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		searchCol = b.getInt(BencaoConst.KEY_SEARCH_COL);
		searchWords = b.getString(BencaoConst.KEY_SEARCH_KEYWORDS);
		// May be absent from the extras; getString then returns null, which is passed to the query
		// as-is.
		advanceSql =  b.getString(BencaoConst.KEY_SEARCH_ADVANCE_SQL);
		header.setText("搜索--" + searchWords);
		//在后台线程查询，结果交给主线程显示
		new Thread(){
			public void run(){
				// The database is opened, queried and closed entirely on the worker thread.
				db = new DBManager(context);
				herbList = db.queryHerbByWords(searchCol, searchWords, advanceSql);
				db.closeDB();
				handler.post(displayResult);	
			}		
		}.start();		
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
