/*
 * Search screen for the app's herb data: a text field with autocomplete hints, two tabs that
 * choose which column the keyword is matched against, and a panel of four checkbox groups that
 * narrow the search. Hint rows are read from DBManager once and kept in the static
 * BencaoConst.hintList, so later instances reuse them. Each group has a parent checkbox and
 * several children. Click listeners push the parent's state down to the children, and change
 * listeners keep a per-group count of checked children and pull the parent's state up. When a
 * query runs, those counts decide which groups become SQL fragments, and the keyword, the tab
 * choice and the fragment go to SearchResultActivity in a Bundle.
 */
package com.velnonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velnonex.db.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends Activity {
	DBManager db;
	Button btnQuery;
	AutoCompleteTextView inputWords;
	View searchcatView;
	View viewAdvance;
	View viewYaoxing;
	Button advance;
	RadioGroup rg;
	ImageView sliderBarView;
	String keyword = null;
	
	CheckBox cbDuxing;
	CheckBox cbYaoxing;
	CheckBox cbYaowei;
	CheckBox cbGuijing;
	
	/**
	 * Sizes of the four checkbox groups, with 2, 5, 7 and 12 children, matching the child
	 * checkboxes declared below; createAdvanceSql treats a count equal to its size as no filter on
	 * that column.
	 */
	static int DUXING_ALL=2;
	static int YAOXING_ALL=5;
	static int YAOWEI_ALL=7;
	static int GUIJING_ALL=12;
	
	/**
	 * Running count of checked children in each group, moved only by one per change in the group's
	 * change listener. Precondition: every child starts checked in the layout, because the counts
	 * start at the full size and are never recounted from the views.
	 */
	int duxingCount = DUXING_ALL;
	int yaoxingCount = YAOXING_ALL;
	int yaoweiCount = YAOWEI_ALL;
	int guijingCount = GUIJING_ALL;

	CheckBox cbDuxingYou;
	CheckBox cbDuxingWu;
	
	CheckBox cbYaoxingWen;
	CheckBox cbYaoxingPing;
	CheckBox cbYaoxingHan;
	CheckBox cbYaoxingLiang;
	CheckBox cbYaoxingRe;
	
	CheckBox cbYaoweiGan;
	CheckBox cbYaoweiKu;
	CheckBox cbYaoweiXin;
	CheckBox cbYaoweiSuan;
	CheckBox cbYaoweiXian;
	CheckBox cbYaoweiSe;
	CheckBox cbYaoweiDan;
	
	CheckBox cbGuijingWei;
	CheckBox cbGuijingPi;
	CheckBox cbGuijingDachang;
	CheckBox cbGuijingShen;
	CheckBox cbGuijingFei;
	CheckBox cbGuijingXin;
	CheckBox cbGuijingGan;
	CheckBox cbGuijingDan;
	
	CheckBox cbGuijingPangguang;
	CheckBox cbGuijingSanjiao;
	CheckBox cbGuijingXiaochang;
	CheckBox cbGuijingXinbao;

	int left = 0;
	public static int WIDHT = 54;
	private TextView btn_0, btn_1;
	/**
	 * X offsets of the slider bar's latest animation, recomputed on each tab change from the tabs'
	 * laid-out positions.
	 */
	private int startPoint ;
	private int endPoint;
	private ImageView btnBg;
	/**
	 * Parallel arrays indexed by currentID: the tab view ids and the hint shown in the field for
	 * that tab. query reads currentID to pick the search column.
	 */
	private int[] btnArr = { R.id.search_type1, R.id.search_type2 };
	private String[] hintArr = { "请输入要查询的 药材名称", "请输入要查询的 病症名称" };
	private int currentID = 0;

	/**
	 * Shared by both tabs; updateBtnBg tells them apart by view id.
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		public void onClick(View v) {
			updateBtnBg(v);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call and the fullscreen
		// flag come first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		setContentView(R.layout.search);
		// Views can only be looked up after setContentView, and searchHintData2 uses inputWords,
		// so it has to run after this lookup.
		inputWords = (AutoCompleteTextView) findViewById(R.id.searchWords);
		btnQuery = (Button) findViewById(R.id.btnQuery);
		btnQuery.setOnClickListener(new QueryListener());
		searchcatView = findViewById(R.id.searchCat);
		searchHintData2();
		
		createAdvance();
		createSliderTitle();
	}

	/**
	 * Hooks both tabs to the shared listener and places the slider under the starting tab once the
	 * layout is done.
	 */
	private void createSliderTitle() {
		btn_0 = (TextView) findViewById(btnArr[0]);
		btn_0.setOnClickListener(onClickListener);
		btn_1 = (TextView) findViewById(btnArr[1]);
		btn_1.setOnClickListener(onClickListener);
		btnBg = (ImageView) findViewById(R.id.slidebar);
		// The tabs' sizes are known only once the screen is laid out.
		btnBg.post(new Runnable() {
			public void run() {
				initSliderBar();
			}
		});
	}

	/**
	 * Slides the bar from x 0 to under the current tab. The target lines the bar's centre up with
	 * the tab's, then adds the tab's left padding and subtracts a fixed 20 pixels. With left 100,
	 * paddingLeft 10, bar width 80 and tab width 60: endPoint = 100 + 10 - (80 - 60) / 2 - 20 =
	 * 80. setFillAfter keeps the bar drawn at 80 after the 400 ms animation, because the view's
	 * real position does not move.
	 */
	private void initSliderBar() {
		TextView currentBtn = (TextView) findViewById(btnArr[currentID]);
		startPoint = 0;
		Log.i("", currentBtn.getLeft() + "," + currentBtn.getPaddingLeft()
				+ "," + btnBg.getWidth() + "," + currentBtn.getWidth());
		endPoint = currentBtn.getLeft() + currentBtn.getPaddingLeft() - (btnBg.getWidth() - currentBtn
				.getWidth()) / 2 - 20;
		TranslateAnimation animation = new TranslateAnimation(startPoint,
				endPoint, 0, 0);
		animation.setDuration(400);
		animation.setFillAfter(true);
		btnBg.startAnimation(animation);
	}

	/**
	 * A click on the tab that is already current does nothing. Otherwise the bar animates from the
	 * current tab's offset to the clicked tab's, using the same formula as initSliderBar, so each
	 * animation starts where the previous one left the bar. The loop then finds the clicked id in
	 * btnArr and switches both the field hint and currentID.
	 */
	private void updateBtnBg(View v) {
		if (btnArr[currentID] != v.getId()) {

			TextView currentBtn = (TextView) findViewById(btnArr[currentID]);
			Log.i("v----", v.getLeft() + "," + v.getPaddingLeft() + "," + v.getWidth() + "," + v.getRight() + "," + v.getPaddingRight() + " : " +  
					+ btnBg.getWidth() + "," + btnBg.getLeft() + "," + btnBg.getPaddingLeft() + "," + btnBg.getRight());
			startPoint = currentBtn.getLeft() + currentBtn
					.getPaddingLeft()- (btnBg.getWidth() - currentBtn
							.getWidth()) / 2 - 20;
			endPoint = v.getLeft() + v.getPaddingLeft() - (btnBg
					.getWidth() - v.getWidth()) / 2 - 20;
			TranslateAnimation animation = new TranslateAnimation(startPoint,
					endPoint, 0, 0);
			animation.setDuration(400);
			animation.setFillAfter(true);
			btnBg.startAnimation(animation);

			for (int i = 0; i < btnArr.length; i++) {
				if (btnArr[i] == v.getId()) {
					inputWords.setHint(hintArr[i]);
					currentID = i;
				}
			}
			updateContainer();
		}
	}

	private void updateContainer() {
	}

	

	private void searchHintData() {
		db = new DBManager(this);
		List<String> dataList = db.queryHint();
		db.closeDB();
		String[] hints = new String[dataList.size()];
		dataList.toArray(hints);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.search_hint_item, hints);

		inputWords.setAdapter(adapter);

	}
	
	/**
	 * Fills the static BencaoConst.hintList from DBManager.queryHint and closes the database
	 * before the rows are processed. Each map holds two entries. Under KEY_ITEM_HINT_TEXT it
	 * stores the hint with a space after every char, trimmed, so "abc" becomes "a b c". Under
	 * KEY_ITEM_HINT_NAME it stores the plain hint. An empty result still leaves a non-null list,
	 * so searchHintData2 will not query again.
	 */
	private void createHintData() {
		db = new DBManager(this);
		List<String> dataList = db.queryHint();
		db.closeDB();
		
		BencaoConst.hintList = new ArrayList<HashMap<String,Object>>();
		for (String tmp : dataList) {
			String tmpText = "";
			for (char c:tmp.toCharArray()) {
				tmpText=tmpText+c+" ";
			}
			HashMap<String,Object> map = new HashMap<String,Object>();
			map.put(BencaoConst.KEY_ITEM_HINT_TEXT, tmpText.trim());
			map.put(BencaoConst.KEY_ITEM_HINT_NAME, tmp);
			
			BencaoConst.hintList.add(map);
		}
	}

	/**
	 * Builds the hint rows only while the static cache is null, so they are shared by every
	 * instance for the life of the process. SimpleAdapter binds the spaced text to the hintText
	 * view and the plain name to the hintName view.
	 */
	private void searchHintData2() {
		if (BencaoConst.hintList==null) {//如果已初始化，则启动程序会加快
			createHintData();
		}
		SimpleAdapter listItemAdapter = new SimpleAdapter(this,
				BencaoConst.hintList,
				R.layout.search_hint_item2,
				new String[] {BencaoConst.KEY_ITEM_HINT_TEXT,BencaoConst.KEY_ITEM_HINT_NAME},
				new int[] {R.id.hintText,R.id.hintName}
				);

		inputWords.setAdapter(listItemAdapter);
		// When a row is picked, the plain name is read back from that row's hintName view rather
		// than the spaced text. It is put in the field with the cursor at its end, so typing
		// continues after it.
		inputWords.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				TextView tv = (TextView)view.findViewById(R.id.hintName);
				inputWords.setText(tv.getText().toString());
				inputWords.setSelection(inputWords.getText().toString().length());
			}
		});
	}
	
	/**
	 * Looks up the advanced panel and wires its checkboxes in two levels. Each parent gets a click
	 * listener: a click sets every child in its group to the parent's new state, and each child
	 * that actually changes then passes through the group's change listener, which updates the
	 * count. setChecked does not fire click listeners, so when a change listener clears a parent,
	 * that does not cascade back to the other children.
	 */
	private void createAdvance() {
		//高级选项按钮
		advance= (Button) findViewById(R.id.btnAdvance);
		advance.setOnClickListener(new AdvanceClickListener());
		//高级选项
		viewAdvance= findViewById(R.id.lyAdvance);
		//标题
		TextView txtDuxing= (TextView) findViewById(R.id.txtDuxing);
		TextView txtYaoxing= (TextView) findViewById(R.id.txtYaoxing);
		TextView txtYaowei= (TextView) findViewById(R.id.txtYaowei);
		TextView txtGuijing= (TextView) findViewById(R.id.txtGuijing);
		
		txtDuxing.getPaint().setFakeBoldText(true);
		txtYaoxing.getPaint().setFakeBoldText(true);
		txtYaowei.getPaint().setFakeBoldText(true);
		txtGuijing.getPaint().setFakeBoldText(true);
		
		//第一级
		cbDuxing= (CheckBox) findViewById(R.id.cbDuxing);
		cbDuxing.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean isChecked=cbDuxing.isChecked();
				cbDuxingYou.setChecked(isChecked);
				cbDuxingWu.setChecked(isChecked);
			}
		});
		cbYaoxing= (CheckBox) findViewById(R.id.cbYaoxing);
		cbYaoxing.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean isChecked=cbYaoxing.isChecked();
				cbYaoxingWen.setChecked(isChecked);
				cbYaoxingPing.setChecked(isChecked);
				cbYaoxingHan.setChecked(isChecked);
				cbYaoxingLiang.setChecked(isChecked);
				cbYaoxingRe.setChecked(isChecked);
			}
		});
		cbYaowei= (CheckBox) findViewById(R.id.cbYaowei);
		cbYaowei.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean isChecked=cbYaowei.isChecked();
				
				cbYaoweiGan.setChecked(isChecked);
				cbYaoweiKu.setChecked(isChecked);
				cbYaoweiXin.setChecked(isChecked);
				
				cbYaoweiSuan.setChecked(isChecked);
				cbYaoweiXian.setChecked(isChecked);
				cbYaoweiSe.setChecked(isChecked);
				cbYaoweiDan.setChecked(isChecked);
				
			}
		});
		cbGuijing= (CheckBox) findViewById(R.id.cbGuijing);
		cbGuijing.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean isChecked=cbGuijing.isChecked();
				cbGuijingWei.setChecked(isChecked);
				cbGuijingPi.setChecked(isChecked);
				cbGuijingDachang.setChecked(isChecked);
				cbGuijingShen.setChecked(isChecked);
				cbGuijingFei.setChecked(isChecked);
				cbGuijingXin.setChecked(isChecked);
				cbGuijingGan.setChecked(isChecked);
				cbGuijingDan.setChecked(isChecked);
				cbGuijingPangguang.setChecked(isChecked);
				cbGuijingSanjiao.setChecked(isChecked);
				cbGuijingXiaochang.setChecked(isChecked);
				cbGuijingXinbao.setChecked(isChecked);
			}
		});
		
		//第二级
		cbDuxingYou= (CheckBox) findViewById(R.id.cbDuxingYou);
		cbDuxingYou.setOnCheckedChangeListener(new DuxingCheckedListener());
		cbDuxingWu= (CheckBox) findViewById(R.id.cbDuxingWu);
		cbDuxingWu.setOnCheckedChangeListener(new DuxingCheckedListener());
		
		cbYaoxingWen= (CheckBox) findViewById(R.id.cbYaoxingWen);
		cbYaoxingWen.setOnCheckedChangeListener(new YaoxingCheckedListener());
		cbYaoxingPing= (CheckBox) findViewById(R.id.cbYaoxingPing);
		cbYaoxingPing.setOnCheckedChangeListener(new YaoxingCheckedListener());
		cbYaoxingHan= (CheckBox) findViewById(R.id.cbYaoxingHan);
		cbYaoxingHan.setOnCheckedChangeListener(new YaoxingCheckedListener());
		cbYaoxingLiang= (CheckBox) findViewById(R.id.cbYaoxingLiang);
		cbYaoxingLiang.setOnCheckedChangeListener(new YaoxingCheckedListener());
		cbYaoxingRe= (CheckBox) findViewById(R.id.cbYaoxingRe);
		cbYaoxingRe.setOnCheckedChangeListener(new YaoxingCheckedListener());
		
		cbYaoweiGan= (CheckBox) findViewById(R.id.cbYaoweiGan);
		cbYaoweiGan.setOnCheckedChangeListener(new YaoweiCheckedListener());
		cbYaoweiKu= (CheckBox) findViewById(R.id.cbYaoweiKu);
		cbYaoweiKu.setOnCheckedChangeListener(new YaoweiCheckedListener());
		cbYaoweiXin= (CheckBox) findViewById(R.id.cbYaoweiXin);
		cbYaoweiXin.setOnCheckedChangeListener(new YaoweiCheckedListener());
		
		cbYaoweiSuan= (CheckBox) findViewById(R.id.cbYaoweiSuan);
		cbYaoweiSuan.setOnCheckedChangeListener(new YaoweiCheckedListener());
		cbYaoweiXian= (CheckBox) findViewById(R.id.cbYaoweiXian);
		cbYaoweiXian.setOnCheckedChangeListener(new YaoweiCheckedListener());
		cbYaoweiSe= (CheckBox) findViewById(R.id.cbYaoweiSe);
		cbYaoweiSe.setOnCheckedChangeListener(new YaoweiCheckedListener());
		cbYaoweiDan= (CheckBox) findViewById(R.id.cbYaoweiDan);
		cbYaoweiDan.setOnCheckedChangeListener(new YaoweiCheckedListener());
		
		
		cbGuijingWei= (CheckBox) findViewById(R.id.cbGuijingWei);
		cbGuijingWei.setOnCheckedChangeListener(new GuijingCheckedListener());
		cbGuijingPi= (CheckBox) findViewById(R.id.cbGuijingPi);
		cbGuijingPi.setOnCheckedChangeListener(new GuijingCheckedListener());
		cbGuijingDachang= (CheckBox) findViewById(R.id.cbGuijingDachang);
		cbGuijingDachang.setOnCheckedChangeListener(new GuijingCheckedListener());
		cbGuijingShen= (CheckBox) findViewById(R.id.cbGuijingShen);
		cbGuijingShen.setOnCheckedChangeListener(new GuijingCheckedListener());
		cbGuijingFei= (CheckBox) findViewById(R.id.cbGuijingFei);
		cbGuijingFei.setOnCheckedChangeListener(new GuijingCheckedListener());
		cbGuijingXin= (CheckBox) findViewById(R.id.cbGuijingXin);
		cbGuijingXin.setOnCheckedChangeListener(new GuijingCheckedListener());
		cbGuijingGan= (CheckBox) findViewById(R.id.cbGuijingGan);
		cbGuijingGan.setOnCheckedChangeListener(new GuijingCheckedListener());
		cbGuijingDan= (CheckBox) findViewById(R.id.cbGuijingDan);
		cbGuijingDan.setOnCheckedChangeListener(new GuijingCheckedListener());
		cbGuijingPangguang= (CheckBox) findViewById(R.id.cbGuijingPangguang);
		cbGuijingPangguang.setOnCheckedChangeListener(new GuijingCheckedListener());
		cbGuijingSanjiao= (CheckBox) findViewById(R.id.cbGuijingSanjiao);
		cbGuijingSanjiao.setOnCheckedChangeListener(new GuijingCheckedListener());
		cbGuijingXiaochang= (CheckBox) findViewById(R.id.cbGuijingXiaochang);
		cbGuijingXiaochang.setOnCheckedChangeListener(new GuijingCheckedListener());
		cbGuijingXinbao= (CheckBox) findViewById(R.id.cbGuijingXinbao);
		cbGuijingXinbao.setOnCheckedChangeListener(new GuijingCheckedListener());
	}

	/**
	 * The advanced fragment is built first from the counters and checkbox states; the keyword is
	 * then read from the field as it stands at query time.
	 */
	void query() {
		String advanceSql=createAdvanceSql();//高级选项
		String keyword = inputWords.getText().toString();
		
		Intent intent = new Intent();
		intent.setClass(this, SearchResultActivity.class);
		
		Bundle b=new Bundle();
		// Tab 0 searches the name column; any other tab searches the zhuzhi column.
		if (currentID==0) {
			b.putInt(BencaoConst.KEY_SEARCH_COL, BencaoConst.KEY_SEARCH_COL_NAME);
		}else {
			b.putInt(BencaoConst.KEY_SEARCH_COL, BencaoConst.KEY_SEARCH_COL_ZHUZHI);
		}
		b.putString(BencaoConst.KEY_SEARCH_KEYWORDS, keyword);				
		b.putString(BencaoConst.KEY_SEARCH_ADVANCE_SQL, advanceSql);				
		
		
		intent.putExtras(b);
		startActivity(intent);
	}
	
	/**
	 * Returns an empty string when no group filters. Otherwise it returns one " and (...) " clause
	 * for each group whose count lies strictly between zero and the group size. A group with all
	 * or none of its children checked adds nothing, so both states mean no limit on that column.
	 * Groups combine with AND, and options within a group combine with OR.
	 */
	private String createAdvanceSql(){
		String sql= "";
		// The Duxing group has two children, so this branch runs only when the count is 1, and the
		// clause holds a single term.
		if (duxingCount <DUXING_ALL && duxingCount !=0) {
			String tmpSql= "";
			if (cbDuxingYou.isChecked()) {
				tmpSql= tmpSql + " duxing like '%有毒%' ";
			}
			if (cbDuxingWu.isChecked()) {
				tmpSql= tmpSql + " duxing like '%无毒%' ";
			}
			sql= sql + " and ("
					+ tmpSql.replaceFirst("or", "") + ") ";
		}
		// Example: with every Yaoxing child checked except Han, yaoxingCount is 4, so this branch
		// runs. tmpSql starts "or  yaoxing like '%温%' or ..." and has four terms. replaceFirst
		// strips only the leading "or", giving " and (  yaoxing like '%温%' or ... ) ". This works
		// only while no text before that first "or" contains "or"; none of the column names here
		// do.
		if (yaoxingCount <YAOXING_ALL && yaoxingCount !=0) {
			String tmpSql= "";
			if (cbYaoxingWen.isChecked()) {
				tmpSql= tmpSql + "or " + " yaoxing like '%温%' ";
			}
			if (cbYaoxingPing.isChecked()) {
				tmpSql= tmpSql + "or "+ " yaoxing like '%平%' ";
			}
			if (cbYaoxingHan.isChecked()) {
				tmpSql= tmpSql + "or "+ " yaoxing like '%寒%' ";
			}
			if (cbYaoxingLiang.isChecked()) {
				tmpSql= tmpSql + "or "+ " yaoxing like '%凉%' ";
			}
			if (cbYaoxingRe.isChecked()) {
				tmpSql= tmpSql + "or "+ " yaoxing like '%热%' ";
			}
			sql= sql + " and ("
					+ tmpSql.replaceFirst("or", "") + ") ";
		}
		if (yaoweiCount < YAOWEI_ALL && yaoweiCount !=0) {
			String tmpSql= "";
			if (cbYaoweiGan.isChecked()) {
				tmpSql= tmpSql + "or "+ " yaowei like '%甘%' ";
			}
			if (cbYaoweiKu.isChecked()) {
				tmpSql= tmpSql + "or "+ " yaowei like '%苦%' ";
			}
			if (cbYaoweiXin.isChecked()) {
				tmpSql= tmpSql + "or "+ " yaowei like '%辛%' ";
			}
			if (cbYaoweiSuan.isChecked()) {
				tmpSql= tmpSql + "or "+ " yaowei like '%酸%' ";
			}
			if (cbYaoweiXian.isChecked()) {
				tmpSql= tmpSql + "or "+ " yaowei like '%咸%' ";
			}
			if (cbYaoweiSe.isChecked()) {
				tmpSql= tmpSql + "or "+ " yaowei like '%涩%' ";
			}
			if (cbYaoweiDan.isChecked()) {
				tmpSql= tmpSql + "or "+ " yaowei like '%淡%' ";
			}
			sql= sql + " and ("
					+ tmpSql.replaceFirst("or", "") + ") ";
		}
		if (guijingCount < GUIJING_ALL && guijingCount !=0) {
			String tmpSql= "";
			if (cbGuijingWei.isChecked()) {
				tmpSql= tmpSql + "or "+ " guijing like '%胃经%' ";
			}
			if (cbGuijingPi.isChecked()) {
				tmpSql= tmpSql + "or "+ " guijing like '%脾经%' ";
			}
			if (cbGuijingDachang.isChecked()) {
				tmpSql= tmpSql + "or "+ " guijing like '%大肠经%' ";
			}
			if (cbGuijingShen.isChecked()) {
				tmpSql= tmpSql + "or "+ " guijing like '%肾经%' ";
			}
			if (cbGuijingFei.isChecked()) {
				tmpSql= tmpSql + "or "+ " guijing like '%肺经%' ";
			}
			if (cbGuijingXin.isChecked()) {
				tmpSql= tmpSql + "or "+ " guijing like '%心经%' ";
			}
			if (cbGuijingGan.isChecked()) {
				tmpSql= tmpSql + "or "+ " guijing like '%肝经%' ";
			}
			if (cbGuijingDan.isChecked()) {
				tmpSql= tmpSql + "or "+ " guijing like '%胆经%' ";
			}
			if (cbGuijingPangguang.isChecked()) {
				tmpSql= tmpSql + "or "+ " guijing like '%膀胱经%' ";
			}
			if (cbGuijingSanjiao.isChecked()) {
				tmpSql= tmpSql + "or "+ " guijing like '%三焦经%' ";
			}
			if (cbGuijingXiaochang.isChecked()) {
				tmpSql= tmpSql + "or "+ " guijing like '%小肠经%' ";
			}
			if (cbGuijingXinbao.isChecked()) {
				tmpSql= tmpSql + "or "+ " guijing like '%心包经%' ";
			}
			sql= sql + " and ("
					+ tmpSql.replaceFirst("or", "") + ") ";
		}
		
		return sql;
	}

	
	/**
	 * Hides the soft keyboard from the focused view's window before starting the result screen.
	 */
	class QueryListener implements OnClickListener {

		public void onClick(View v) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏软键盘
			im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			query();
		}

	}

	class WordClickListener implements OnClickListener {

		public void onClick(View v) {
			inputWords.setText("");
		}

	}
	
	/**
	 * Toggles the advanced panel. INVISIBLE keeps the panel's layout space while it is hidden,
	 * unlike GONE.
	 */
	class AdvanceClickListener implements OnClickListener {

		public void onClick(View v) {
			if (viewAdvance.getVisibility()==View.VISIBLE) {
				viewAdvance.setVisibility(View.INVISIBLE);
			}else{
				viewAdvance.setVisibility(View.VISIBLE);
			}
		}

	}
	
	/**
	 * Example: with both Duxing children checked, the count is 2. Unchecking one clears the parent
	 * and sets the count to 1. Checking it again makes the count 2, which equals DUXING_ALL, so
	 * the parent is checked again. A child set to the state it already has fires no change, so a
	 * parent click when one child is already checked adds just one.
	 */
	class DuxingCheckedListener implements OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				duxingCount++;
				if (duxingCount == DUXING_ALL){
					cbDuxing.setChecked(isChecked);
				}
			}else {
				cbDuxing.setChecked(isChecked);
				duxingCount--;
			}
		}
		
	}
	
	/**
	 * Same counting scheme as DuxingCheckedListener, for the five Yaoxing children and
	 * YAOXING_ALL.
	 */
	class YaoxingCheckedListener implements OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				yaoxingCount++;
				if (yaoxingCount == YAOXING_ALL){
					cbYaoxing.setChecked(isChecked);
				}
			}else {
				cbYaoxing.setChecked(isChecked);
				yaoxingCount--;
			}
		}
		
	}
	
	/**
	 * Same counting scheme, for the seven Yaowei children and YAOWEI_ALL.
	 */
	class YaoweiCheckedListener implements OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				yaoweiCount++;
				if (yaoweiCount == YAOWEI_ALL){
					cbYaowei.setChecked(isChecked);
				}
			}else {
				cbYaowei.setChecked(isChecked);
				yaoweiCount--;
			}
		}
		
	}
	
	/**
	 * Same counting scheme, for the twelve Guijing children and GUIJING_ALL.
	 */
	class GuijingCheckedListener implements OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				guijingCount++;
				if (guijingCount == GUIJING_ALL){
					cbGuijing.setChecked(isChecked);
				}
			}else {
				cbGuijing.setChecked(isChecked);
				guijingCount--;
			}
		}
	}
	
	/**
	 * Only the first Back event of a press opens the dialog; repeats from a held key go to the
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			dialog();
			// The dialog decides whether to leave, so Back itself is consumed.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Confirm dismisses the dialog, finishes this activity and ends the process with
	 * System.exit(0). Cancel only dismisses and leaves the screen as it was.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认退出吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SearchActivity.this.finish();
				System.exit(0);
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Reports each resume and pause of this screen to MobclickAgent. The two calls work as a pair,
	 * so neither should be removed without the other.
	 */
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
