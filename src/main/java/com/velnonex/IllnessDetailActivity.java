/*
 * Lists the herbs for one effect. showList() reads the effect and its level from the Intent
 * extras, sets the header and the optional second-level filter, queries the matching herbs and
 * binds them to the list. Tapping a row looks up the full herb by name and opens
 * VHerbDetailActivity or HerbDetailActivity, depending on the static READ_MODEL_SELECTED.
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
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.velnonex.bean.Herb;
import com.velnonex.db.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IllnessDetailActivity extends Activity {

	Button btnBack;
	TextView header;
	ListView listV;
	/**
	 * gongxiao is the first-level effect; gongxiao2 is the second-level one, and it is null at
	 * level 1, so the query then filters on the first level alone.
	 */
	String gongxiao;
	String gongxiao2;
	DBManager db;
	List<Herb> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		showTitle();

		// dataList is filled by showList() right after this, and taps index into it.
		listV = (ListView) findViewById(R.id.ListView01);
		listV.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {  
		      public void onItemClick(AdapterView<?> arg0, View arg1, 
		    		       int position, long arg3) {  
		    		      showDetail(position); 
		      }			  
		 
		});
		showList();

	}
	
	private void showTitle(){
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.listview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_rtn);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
	
		header = (TextView) findViewById(R.id.top_title);
		btnBack = (Button) findViewById(R.id.top_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	IllnessDetailActivity.this.finish();
		    }
		});
	}

	public void showDetail(int index) {
		Herb bean = dataList.get(index);
		// The manager is opened before the checks, so the early return must close it too.
		db = new DBManager(this); 
		// A row with a null or empty name is ignored without any message.
		if(bean == null || bean.getName() == null || "".equals(bean.getName())){
			db.closeDB();
			return;
		}
		// The list row is used only for its name; the id and content passed on come from this
		// second query.
		Herb herb = db.queryHerbByName(bean.getName());
		db.closeDB();
		if(herb == null){
			Toast t = Toast.makeText(this, "很抱歉，暂时没有找到【" + bean.getName() + "】的信息", Toast.LENGTH_SHORT);
			t.show();
		}else{
			Intent intent = new Intent();
			if (BencaoConst.READ_MODEL_SELECTED == BencaoConst.READ_MODEL_ANCIENT) {
				intent.setClass(this, VHerbDetailActivity.class);
			} else {
				intent.setClass(this, HerbDetailActivity.class);
			}
	
			Bundle b = new Bundle();
			b.putInt(BencaoConst.KEY_HERB_ID, herb.getId());
			// The first-level effect is sent as the category title, so HerbDetailActivity's header
			// first reads effect->name until its own query replaces the category.
			b.putString(BencaoConst.KEY_HERB_CAT_TITLE, gongxiao);
			b.putString(BencaoConst.KEY_HERB_TITLE, herb.getName());
			b.putString(BencaoConst.KEY_HERB_CONTENT, herb.getContent());
			intent.putExtras(b);
			startActivity(intent);
		}
	}

	public void showList() {
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		gongxiao = b.getString(BencaoConst.KEY_HERB_GONGXIAO);
		// getInt gives 0 for a missing key, so the first-level branch is taken only when the level
		// matches HERB_GONGXIAO_LEVEL_1.
		if(b.getInt(BencaoConst.KEY_HERB_GONGXIAO_LEVEL) == BencaoConst.HERB_GONGXIAO_LEVEL_1){
			gongxiao2 = null;
			header.setText(gongxiao);
		}else{
			gongxiao2 = b.getString(BencaoConst.KEY_HERB_GONGXIAO_2);
			header.setText(gongxiao2);
		}
		
		db = new DBManager(this);
		dataList = db.queryHerbByGongxiao(gongxiao, gongxiao2);
		db.closeDB();
	
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (Herb bean: dataList) {
		  HashMap<String, Object> map = new HashMap<String, Object>();
		  // Row text is the category in 【】 brackets followed by the name, with the alias shown on
		  // a second field.
		  map.put(BencaoConst.KEY_LIST_ITEM_TEXT, "【" + bean.getCat_name() + "】" + bean.getName());
		  map.put(BencaoConst.KEY_LIST_ITEM_ALIAS, bean.getAlias());
		  listItem.add(map);
		}
		
    	SimpleAdapter listItemAdapter = new SimpleAdapter(this,listItem,R.layout.listviewitem,
	    		new String[] {BencaoConst.KEY_LIST_ITEM_TEXT, BencaoConst.KEY_LIST_ITEM_ALIAS},
	    		new int[] {R.id.ItemText,R.id.ItemAlias}
    	);
		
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
