/*
 * Shows a second-level list of efficacy entries under the first-level efficacy name passed in the
 * launching intent, and opens a detail screen for the tapped entry. onCreate builds the title bar
 * and content through showTitle, wires the list tap, then showList reads the name, queries the
 * database and binds the results. showDetail indexes into the same dataList, so a list position
 * maps straight to the query result at that position.
 */
package com.velnonex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import com.velnonex.bean.Gongxiao;
import com.velnonex.db.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class IllnessSecActivity extends Activity {
	
	TextView header;
	Button btnBack;
	ListView listV;
	DBManager db;
	/**
	 * First-level name from the launching intent; set in showList, shown in the title and
	 * forwarded to the detail screen.
	 */
	String gongxiao;
	/**
	 * Query result in display order; showDetail relies on list position i matching element i here.
	 */
	List<Gongxiao> dataList;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findViewById, because showTitle is where setContentView is called.
        this.showTitle();  
        listV = (ListView) findViewById(R.id.ListView01);
        listV.setOnItemClickListener(new OnItemClickListener() {
        	 public void onItemClick(AdapterView<?> arg0, View arg1, int position,
         			long arg3) {
        		 showDetail(position);
         	}
      
         });
        this.showList();
    }
    
    private void showTitle(){
		// requestWindowFeature has to come before setContentView or the framework throws; the
		// custom title layout can only be applied after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);   
		setContentView(R.layout.listview);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_rtn);   
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        header = (TextView) findViewById(R.id.top_title);
        btnBack = (Button) findViewById(R.id.top_back);
        btnBack.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				IllnessSecActivity.this.finish();				
			}
        });
    }
    
    /**
     * Builds the detail screen's extras: a level marker of 2, the parent name kept from showList,
     * and the tapped entry's second-level name.
     */
    public void showDetail(int index){
		Gongxiao bean = dataList.get(index);
		Intent intent = new Intent();
		Bundle b = new Bundle();
		intent.setClass(this, IllnessDetailActivity.class);
		b.putInt(BencaoConst.KEY_HERB_GONGXIAO_LEVEL, BencaoConst.HERB_GONGXIAO_LEVEL_2);
		b.putString(BencaoConst.KEY_HERB_GONGXIAO, gongxiao);		
		b.putString(BencaoConst.KEY_HERB_GONGXIAO_2, bean.getGongxiao_2());
		intent.putExtras(b);
		startActivity(intent);
	}
    
    public void showList(){
    	Intent intent = getIntent();   
		Bundle b = intent.getExtras();
		// The launching intent must carry extras holding the first-level name, since getExtras is
		// used without a check.
		gongxiao = b.getString(BencaoConst.KEY_HERB_GONGXIAO);
		header.setText(gongxiao);		
		// The connection is opened for this single query and closed straight after it.
		db = new DBManager(this);		
	    dataList = db.queryGongxiao2(gongxiao);
	    db.closeDB();
	    
	    //生成动态数组，加入数据
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        Iterator<Gongxiao> it = dataList.iterator();
        while(it.hasNext()){
        	Gongxiao bean = it.next();
        	// Each map holds one key, which the adapter binds to R.id.ItemText; an empty result
        	// simply leaves the list empty.
        	HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(BencaoConst.KEY_LIST_ITEM_TEXT, bean.getGongxiao_2());
			listItem.add(map);
        }
      //生成适配器的Item和动态数组对应的元素
        SimpleAdapter listItemAdapter = new SimpleAdapter(this,listItem,R.layout.listviewitem,
                                           new String[] {BencaoConst.KEY_LIST_ITEM_TEXT},
                                           new int[] {R.id.ItemText}
                                          );
        //添加并且显示
        listV.setAdapter(listItemAdapter);
    }
}
