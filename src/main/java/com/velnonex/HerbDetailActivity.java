/*
 * Shows one herb's detail screen. onCreate builds the custom-title layout, wires the back button
 * and the ad listener, then show() fills the header, title and body from the Intent extras so text
 * appears at once. query() reads the full herb record on a worker thread and posts displayResult
 * to the main-thread handler, which replaces that text with formatted HTML and loads the herb
 * picture from a local file or the network. The share icon joins a screenshot and a bundled image
 * into JPEG bytes for UMSnsService, and the options menu switches the stored reading mode and
 * opens VHerbDetailActivity for the same herbId.
 */
package com.velnonex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.tencent.exmobwin.banner.AdListener;
import com.tencent.exmobwin.banner.TAdView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.api.sns.UMSnsService;
import com.velnonex.bean.CBean;
import com.velnonex.bean.Herb;
import com.velnonex.db.DBManager;
import com.velnonex.util.AsyncImageLoader;
import com.velnonex.util.BitmapUtils;
import com.velnonex.util.CustomProgressBarDialog;
import com.velnonex.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;

public class HerbDetailActivity extends Activity {

	Button btnBack;
	TextView header;
	TextView title;
	TextView content;
	
	
	ZoomControls zoomControls;
	/**
	 * Text size passed to setTextSize(float), so it is in scaled pixels; it starts at 16 whatever
	 * size the layout sets, so the first zoom in gives 18.
	 */
	int size = 16;

	/**
	 * Read from the extras in show(); used by the worker thread in query() and passed on by
	 * showDetail().
	 */
	int herbId;
	String strTitle;
	String strContent;
	String strCat;
	Context context;

	/**
	 * db and herb are written by the worker thread in query() and read by displayResult, which
	 * runs only after handler.post, so the read follows the write.
	 */
	DBManager db = null;

	private Handler handler = null;

	Herb herb = null;

	Dialog waitDialog;

	ImageView shareView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Kept for the click listeners, the worker thread and displayResult, which cannot use this
		// directly.
		context = this;
		super.onCreate(savedInstanceState);
		
		// Must run before the findViewById calls below, because it is what sets the content view.
		showTitle();
		
		header = (TextView) findViewById(R.id.top_title);
		title = (TextView) findViewById(R.id.detailTitle);
		content = (TextView) findViewById(R.id.detailContent);
		zoomControls = (ZoomControls) findViewById(R.id.zoomcontrols);
		
		// Created on the main thread before show(), because show() starts query(), whose worker
		// thread posts displayResult to this handler.
		handler = new Handler();

		addAD();
		show();

	}
	
	private void showTitle(){
		// requestWindowFeature has to come before setContentView, and the custom title layout can
		// be set only after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.herb_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_share);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  

		header = (TextView) findViewById(R.id.top_title);
		btnBack = (Button) findViewById(R.id.top_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	HerbDetailActivity.this.finish();
		    }
		});
	}

	public void show() {
		Intent intent = getIntent(); 
		Bundle b = intent.getExtras(); 
		// The launching Intent must carry extras, or b is null; a missing id reads as 0 and
		// missing strings read as null.
		herbId = b.getInt(BencaoConst.KEY_HERB_ID);
		strTitle = b.getString(BencaoConst.KEY_HERB_TITLE);
		strContent = b.getString(BencaoConst.KEY_HERB_CONTENT);
		strCat = b.getString(BencaoConst.KEY_HERB_CAT_TITLE);
		
		// A missing category shows as the text "null" in the header.
		header.setText(strCat + "->" + strTitle);
		title.setText(strTitle);
		content.setText(strContent);
		
		// Runs after the passed title and content are shown, so the screen has text while the
		// database read is in progress.
		query();

		
		zoomControls.setOnZoomInClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				content.getTextSize();
				// Each press adds 2 with no upper limit: 16, 18, 20 and so on.
				size = size + 2;
				Log.i("", "放大" + size);
				content.setTextSize(size);
			}
		});
		zoomControls.setOnZoomOutClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Stops at the last step above zero, so the text stays.
				if (size > 2) {
					size = size - 2;
				}
				Log.i("", "缩小" + size);
				content.setTextSize(size);
			}
		});
		
		shareView = (ImageView) findViewById(R.id.share_icon);
		shareView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!Util.isNetworkAvailable(context, false)){
					Toast t = Toast.makeText(context, R.string.network_invalid, Toast.LENGTH_LONG);
					t.show();
				}else{
					// Whole-window screenshot from shot(), used as the base of the shared picture.
					Bitmap b1 = shot();
					
					// The float cast keeps the height ratio fractional: a 700-pixel screenshot and
					// a 400-pixel image give 1.75, where integer division would give 1.
					Bitmap b2 = ((BitmapDrawable)getResources().getDrawable(R.drawable.wel)).getBitmap();
					
					/*把右侧图片缩放到与截图同高*/  
					b2 = BitmapUtils.zoomBitmap((float)b1.getHeight() / b2.getHeight(),b2);  
					
					Bitmap bmp = BitmapUtils.add2Bitmap(b1,b2);
					
					// With the flag on, the combined bitmap is scaled by 0.5 before encoding,
					// keeping the upload smaller.
					if(BencaoConst.WEIBO_COMPRESS_IMG){
						bmp = BitmapUtils.zoomBitmap(0.5f, bmp);
					}
					ByteArrayOutputStream stream = new ByteArrayOutputStream();  
					// Quality 100 is the highest JPEG setting; the encoded bytes end up in the
					// stream, not in bmp.
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);  
					byte[] picture = stream.toByteArray(); 

					// Recycling is done only after toByteArray, since the byte array is what gets
					// shared.
					if(bmp != null && !bmp.isRecycled()){
						bmp.recycle();
					}

					UMSnsService.share(HerbDetailActivity.this, picture, context.getString(R.string.weibo_default_content), null);
				}
			}
		});
	}
	
	/**
	 * Lays the decor view out at the full display size, enables its drawing cache and copies that
	 * cache into a new Bitmap, which the share handler then combines and encodes.
	 */
	private Bitmap shot(){
		//获取mainview    
        View view = getWindow().getDecorView();  
        //获取屏幕宽和高  
        Display display = getWindowManager().getDefaultDisplay();  
        int width = display.getWidth();  
        int height =  display.getHeight();  
        /* 
         * 调用mainview 的layout方法
         * mainview.layout(l, t, r, b); 
         * l Left position, relative to parent 
         *  t Top position, relative to parent 
         * r Right position, relative to parent 
         * b Bottom position, relative to parent 
         */  
        view.layout(0, 0, width, height);  
        /*把当前的控件给缓存起来*/  
        view.setDrawingCacheEnabled(true);
        /*获取控件的缓存图片*/  
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
        return bmp;
	}

	public void query() {
		// Shown before the thread starts and cancelled at the end of displayResult, whatever the
		// query returned.
		waitDialog = new CustomProgressBarDialog(this);
		waitDialog.show();
		new Thread() {
			public void run() {
				// The DBManager is opened and closed inside the thread, so the database work stays
				// off the UI thread.
				db = new DBManager(context);
				herb = db.queryHerbDetailById(herbId);
				db.closeDB();
				handler.post(displayResult);
			}
		}.start();
	}

	/**
	 * 将查询结果显示
	 */
	Runnable displayResult = new Runnable() {
		// Runs on the UI thread; when herb is null, the text from the extras stays and only the
		// wait dialog is closed.
		public void run() {
			if (herb != null) {
				header.setText(herb.getCat_name() + "->" + herb.getName());
				title.setText(herb.getName());
				
				
				// String concatenation turns a null field into the text "null"; each field is a
				// red label followed by its value and a line break.
				String con = "<font size=\"3\" color=\"red\">别名：</font>" + herb.getAlias() + "<br>";
				con = con + "<font size=\"3\" color=\"red\">气味：</font>" + herb.getYaowei() + herb.getYaoxing() + " " + herb.getDuxing() + "<br>";	
				con = con + "<font size=\"3\" color=\"red\">归经：</font>" + herb.getGuijing() + "<br>";	
				con = con + "<font size=\"3\" color=\"red\">备注：</font>" + herb.getMemo() + "<br>";		
				con = con + "<font size=\"3\" color=\"red\">主治：</font>" + herb.getZhuzhi() + "<br>";	
				// Only the formula field is checked for null; its newlines become <br> because
				// Html.fromHtml does not treat plain newlines as line breaks.
				if(herb.getFufang() != null){
					con = con + "<font size=\"3\" color=\"red\">附方：</font>" + herb.getFufang().replace("\n", "<br>");	
				}
				content.setText(Html.fromHtml(con)); 

				
				if(herb.getPic() != null){
					// The URL is the base from CBean.getPicUrl plus the URL-encoded file name (pic
					// plus the selected extension), while the local cache name uses that file name
					// unencoded.
					loadImage(
							CBean.getPicUrl(herb.getName()) + URLEncoder.encode(herb.getPic() + BencaoConst.PIC_TYPE[BencaoConst.PIC_TYPE_SELECTED_INDEX]),
							R.id.detail_image,
							herb.getPic() + BencaoConst.PIC_TYPE[BencaoConst.PIC_TYPE_SELECTED_INDEX]);
				}else{
					Toast t = Toast.makeText(context, R.string.pic_not_found, Toast.LENGTH_LONG);
					t.show();
					ImageView imgV = (ImageView)findViewById(R.id.detail_image);
					imgV.setImageResource(R.drawable.no_pic);
				}	
			}
			
			// Reached on both paths, so the dialog never stays open after the query ends.
			waitDialog.cancel();
		}
	};

	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();

	/**
	 * A file already under IMAGE_PATH is used first; the network is tried only when that file is
	 * absent and a connection exists, and any exception is printed, leaving the image as it was.
	 */
	private void loadImage(String url, int id, String imageName) {
		try {
			String imageFileName = BencaoConst.IMAGE_PATH + "/" + imageName;
			File imageFile = new File(imageFileName);
			if (imageFile.exists()) {
				loadLocalImage(id, imageFileName);// load local image
			} else {// load network image
				if(Util.isNetworkAvailable(this, false)){
					asyncLoadImage(url, id, imageFileName);
				}else{
					Toast t = Toast.makeText(this, R.string.network_invalid, Toast.LENGTH_LONG);
					t.show();
					ImageView imgV = (ImageView)findViewById(id);
					imgV.setImageResource(R.drawable.load_pic_failed);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadLocalImage(int id, String imageFileName) {
		ImageView imageView = (ImageView) findViewById(id);
		imageView.setImageDrawable(Drawable.createFromPath(imageFileName));
	}

	/**
	 * loadDrawable may return a cached drawable at once; otherwise the callback sets the image
	 * later, and a null result there shows the failure picture.
	 */
	private void asyncLoadImage(String url, int id, String imageFileName) {
		Drawable cacheImage = asyncImageLoader.loadDrawable(url, imageFileName, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable) {
				if(imageDrawable != null){
					ImageView imageView = (ImageView) findViewById(id);
					imageView.setImageDrawable(imageDrawable);
				}else{
					ImageView imageView = (ImageView) findViewById(id);
					imageView.setImageResource(R.drawable.load_pic_failed);
				}
				Log.i("", "load call back");
			}
		});

		// A non-null return means the cached drawable is shown right away.
		if (cacheImage != null) {
			Log.i("", "load cache");
			ImageView imageView = (ImageView) findViewById(id);
			imageView.setImageDrawable(cacheImage);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu.FIRST is the id onOptionsItemSelected compares against.
		menu.add(0, Menu.FIRST, 1, BencaoConst.MENU_READ_MODEL_ANCIENT);  
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == Menu.FIRST) {
			// Sets the static mode that IllnessDetailActivity checks when choosing a detail
			// screen, and stores it as a string setting so the choice is saved.
			BencaoConst.READ_MODEL_SELECTED = BencaoConst.READ_MODEL_ANCIENT;
			DBManager db = new DBManager(context);
			db.updateSetting(BencaoConst.CONFIG_NAME_READ_MODEL_SELECTED,
					BencaoConst.READ_MODEL_ANCIENT + "");
			db.closeDB();
			// Opens the ancient-mode view with only the herb id; this activity stays on the back
			// stack.
			showDetail();
		}
		return super.onContextItemSelected(item);
	}

	public void showDetail() {
		Intent intent = new Intent();
		intent.setClass(this, VHerbDetailActivity.class);

		Bundle b = new Bundle();
		b.putInt(BencaoConst.KEY_HERB_ID, herbId);
		intent.putExtras(b);
		startActivity(intent);
	}
	
	@Override
	public void onResume() {
	 super.onResume();
	 // MobclickAgent.onResume and onPause are called as a pair in each activity's own lifecycle
	 // methods.
	 MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
	 super.onPause();
	 MobclickAgent.onPause(this);
	}
	
	/**
	 * The ad view comes from the layout; the listener only counts clicks as an analytics event and
	 * ignores receive results.
	 */
	public void addAD(){
		 TAdView adView = (TAdView) findViewById(R.id.v_ad_image);

		 adView.setAdListener(new AdListener()
		 {
		 public void onAdClick() {
		 MobclickAgent.onEvent(context, "ad_click_count_herb");
		 }

		 public void onReceiveAd() {           
		 }

		 public void onReceiveFailed(int errorId) {
		 }
		 });
	}
}
