/*
 * Hosts five tab activities in a TabHost and lets a horizontal fling anywhere in the window move
 * to the next or previous tab, wrapping at both ends with slide animations. onCreate sets the
 * window up and then calls initTabs, which builds the tabs and the gestureDetector.
 * dispatchTouchEvent sends every touch through that detector before the tabs see it, and
 * MyGestureDetector turns flings into tab changes. Back opens a confirm dialog whose OK ends the
 * process; analytics calls follow resume and pause, and the ad manager is started in onCreate and
 * released in onDestroy.
 */
package com.velnonex;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

import com.tencent.exmobwin.MobWINManager;
import com.umeng.analytics.MobclickAgent;

public class BencaoActivity extends ActivityGroup {
	private TabHost mTabHost;

	private GestureDetector gestureDetector;
	/**
	 * A fling counts only when the horizontal travel exceeds 120 px, the vertical drift is at most
	 * 250 px and the horizontal speed exceeds 200 px per second.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	/**
	 * Index of the tab to show: 0 (home) at start, then read back from the TabHost at the start of
	 * each fling.
	 */
	int currentView = 0;
	/**
	 * Index of the last tab; it must equal the number of tabs added in initTabs minus one (5 tabs,
	 * so 4), or wrapping lands on a missing tab or skips one.
	 */
	private static int maxTabIndex = 4;

	Context context;
	View.OnTouchListener gestureListener;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Kept so the inner gesture class can load animations.
		context = this;
		super.onCreate(savedInstanceState);
		//自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// requestWindowFeature has to come before setContentView, because Android rejects feature
		// requests once content is set; setFeatureInt for the custom title comes after.
		setContentView(R.layout.tablayout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title); // 指定标题栏的布局(layout/title.xml)
		//全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initTabs();
		
		MobWINManager.init(this,1);
	}
    
	private void initTabs() {
		
		mTabHost =  (TabHost)findViewById(R.id.tabhost);		
		// The local activity manager is needed because each tab's content is an Intent; without
		// this setup, adding such a tab fails.
		mTabHost.setup(this.getLocalActivityManager());

		// The order of these addTab calls fixes the indices 0 to 4 that flings step through.
		mTabHost.addTab(mTabHost.newTabSpec("tab_home")
				.setIndicator("首页",
						getResources().getDrawable(R.drawable.tab_home_select))
				.setContent(new Intent(this, HomeActivity.class)));

		mTabHost.addTab(mTabHost.newTabSpec("tab_search")
				.setIndicator("查询",
						getResources().getDrawable(R.drawable.tab_search_select))
				.setContent(new Intent(this, SearchActivity.class)));
		
		mTabHost.addTab(mTabHost.newTabSpec("tab_effects")
				.setIndicator("主治",
						getResources().getDrawable(R.drawable.tab_gongxiao_select))
				.setContent(new Intent(this, IllnessActivity.class)));
		
		mTabHost.addTab(mTabHost.newTabSpec("tab_knowledge")
				.setIndicator("本草常识",
						getResources().getDrawable(R.drawable.tab_knowledge_select))
				.setContent(new Intent(this, KnowledgeActivity.class)));
		
		mTabHost.addTab(mTabHost.newTabSpec("tab_more")
				.setIndicator("更多",
						getResources().getDrawable(R.drawable.tab_more_select))
				.setContent(new Intent(this, MoreActivity.class)));
		
		mTabHost.setCurrentTab(currentView);
		
		// 手势左右切换

		gestureDetector = new GestureDetector(new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

	}

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				// Starts from the shown tab, which a tap on its indicator may have changed.
				currentView = mTabHost.getCurrentTab();
				// Example: a swipe that drifts 300 px vertically is ignored, however far it
				// travels horizontally.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					Log.i("test ", "right->left");
			        // Example: from index 4 a right-to-left swipe wraps to 0; from 2 it goes to 3.
			        if(currentView ==maxTabIndex)
			        {
			            currentView = 0;     
			        }
			        else
			        {
			            currentView++;
			        }
					// The out animation runs on the old view before setCurrentTab, and
					// getCurrentView then returns the new tab's view for the in animation.
					mTabHost.getCurrentView().startAnimation(
							AnimationUtils.loadAnimation(context,
									R.anim.slide_left_out));
					mTabHost.setCurrentTab(currentView);

					mTabHost.getCurrentView().startAnimation(
							AnimationUtils.loadAnimation(context,
									R.anim.slide_left_in));
				}

				else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					Log.i("test ", "left->right");
			        // Example: from index 0 a left-to-right swipe wraps to 4.
			        if(currentView == 0)
			        {
			            currentView = maxTabIndex;    
			        }
			        else
			        {
				        currentView--;
			        }
					mTabHost.getCurrentView().startAnimation(
							AnimationUtils.loadAnimation(context,
									R.anim.slide_right_out));
					mTabHost.setCurrentTab(currentView);

					mTabHost.getCurrentView().startAnimation(
							AnimationUtils.loadAnimation(context,
									R.anim.slide_right_in));

				}

			} catch (Exception e) {
				// nothing
			}
			// Returns false even after switching tabs, so this listener never reports a fling as
			// consumed to gestureDetector.
			return false;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the detector reports the event as handled, its action becomes ACTION_CANCEL, so
		// child views drop the gesture they were tracking; the event is still dispatched to them.
		if (gestureDetector.onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
	


	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {   
	         
	        // A repeat count of 0 limits this to the first press, so holding Back does not open a
	        // new dialog on each key repeat.
	        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
	        {
	                dialog();  
	                // The dialog decides whether to leave, so Back itself is consumed.
	                return true;
	        }
	        //继续执行父类其他点击事件
	        return super.onKeyDown(keyCode, event);
	    }
	    //构建Dialog 
		 protected void dialog() {
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);   
		    builder.setMessage("确认退出吗？");
		    builder.setTitle("提示");   
		    builder.setPositiveButton("确认",   
		            new DialogInterface.OnClickListener() {   
		                @Override
		                public void onClick(DialogInterface dialog, int which) {   
		                    dialog.dismiss();   
		                    // finish followed by System.exit(0) ends the whole process, including
		                    // the tab activities.
		                    BencaoActivity.this.finish();
		                    System.exit(0);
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
		  
//友盟统计分析
		 @Override
		 public void onResume() {
			 super.onResume();
			 // Paired with MobclickAgent.onPause below, so each resume that the agent sees has a
			 // matching pause.
			 MobclickAgent.onResume(this);
			 }

			 @Override
			 public void onPause() {
		          super.onPause();
		          MobclickAgent.onPause(this);
		 }

			 
//广告 回收资源
		 @Override    
		 protected void  onDestroy() {    
			 // Releases the ad manager started in onCreate before the group and its tabs are torn
			 // down.
			 MobWINManager.destroy();
		     super.onDestroy();
		     
		 }    
}
