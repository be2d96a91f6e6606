/*
 * Shows one herb's details as vertical text. The launching intent supplies the herb id and a
 * provisional header. A background thread then reads the full record from the local database and
 * posts the result back to the UI thread, where the header, body text and picture are filled in.
 * The picture comes from a local image file when one exists, otherwise from the network through an
 * asynchronous loader. The title bar offers back and a share action that posts a screenshot
 * combined with a bundled picture. A menu item stores the modern reading mode as a setting and
 * opens the other detail screen for the same herb.
 */
package com.velnonex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.exmobwin.banner.AdListener;
import com.tencent.exmobwin.banner.TAdView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.api.sns.UMSnsService;
import com.velnonex.bean.CBean;
import com.velnonex.bean.Herb;
import com.velnonex.db.DBManager;
import com.velnonex.util.AsyncImageLoader;
import com.velnonex.util.AsyncImageLoader.ImageCallback;
import com.velnonex.util.BitmapUtils;
import com.velnonex.util.CustomProgressBarDialog;
import com.velnonex.util.TextViewVertical;
import com.velnonex.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;

public class VHerbDetailActivity extends Activity {
	/**
	 * Read from the intent in show() and used both for the database query and when opening the
	 * other detail screen.
	 */
	int herbId;
	Context context;
	TextView header;
	Button btnBack;
	ImageView shareView;
	String strCat;
	String strTitle;
	String strContent;

	Handler viewHandler;
	Dialog waitDialog;
	private TextViewVertical tv;
	private TextViewVertical tt;
	private HorizontalScrollView sv;
	
	DBManager db = null;
	
	/**
	 * Created in onCreate on the UI thread, so runnables posted to it from the query thread run on
	 * the UI thread.
	 */
	private Handler handler = null; 
	
	/**
	 * Written by the query thread and read by displayResult after it is posted; when it is null,
	 * displayResult only dismisses the wait dialog.
	 */
	Herb herb = null;

	/**
	 * Runs on the UI thread once the query finishes, builds the body text, and dismisses the wait
	 * dialog in every case, including when herb is null.
	 */
	Runnable displayResult = new Runnable() {
		@Override
		public void run() {
			if (herb != null) {
				// Replaces the provisional header set in show() with the category and name read
				// from the database.
				header.setText(herb.getCat_name() + "->" + herb.getName());

				tt.setText(herb.getName());
				// Each section label sits between the two special marker characters and is
				// followed by its value and a CRLF line end.
				String con = TextViewVertical.SPECIAL_COLOR_START_CHAR + "别名："
						+ TextViewVertical.SPECIAL_COLOR_END_CHAR
						+ herb.getAlias() + "\r\n";
				con += TextViewVertical.SPECIAL_COLOR_START_CHAR + "气味："
						+ TextViewVertical.SPECIAL_COLOR_END_CHAR
						+ herb.getYaowei() + herb.getYaoxing() + " "
						+ herb.getDuxing() + "\r\n";
				 con +=  TextViewVertical.SPECIAL_COLOR_START_CHAR +
				 "归经："+
				 TextViewVertical.SPECIAL_COLOR_END_CHAR+herb.getGuijing()+"\r\n";
				 con += TextViewVertical.SPECIAL_COLOR_START_CHAR + "备注："
					+ TextViewVertical.SPECIAL_COLOR_END_CHAR
					+ herb.getMemo() + "\r\n";
				 con += TextViewVertical.SPECIAL_COLOR_START_CHAR + "主治："
					+ TextViewVertical.SPECIAL_COLOR_END_CHAR
					+ herb.getZhuzhi() + "\r\n";
				 // The formula section is added only when present and, as the last section, gets
				 // no trailing line end.
				 if (herb.getFufang() != null){
					 con += TextViewVertical.SPECIAL_COLOR_START_CHAR + "附方："
					 + TextViewVertical.SPECIAL_COLOR_END_CHAR
					 + herb.getFufang();
				 }

				tv.setText(con);

				// A null or empty picture name skips loading and shows the placeholder picture
				// with a toast.
				if (herb.getPic() != null && !"".equals(herb.getPic())) {

					// Only the name plus extension is URL-encoded for the request; the unencoded
					// form becomes the local file name in loadImage.
					String url = CBean.getPicUrl(herb.getName())
							+ URLEncoder.encode(herb.getPic()
									+ BencaoConst.PIC_TYPE[BencaoConst.PIC_TYPE_SELECTED_INDEX]);
					
					loadImage(url, R.id.v_detail_image, herb.getPic()
							+ BencaoConst.PIC_TYPE[BencaoConst.PIC_TYPE_SELECTED_INDEX]);

				} else {
					ImageView detailImage = (ImageView) findViewById(R.id.v_detail_image);
					detailImage.setImageResource(R.drawable.no_pic);

					// show picture not found toast
					Toast t = Toast.makeText(context, R.string.pic_not_found,
							Toast.LENGTH_LONG);
					t.show();
				}
			}

			waitDialog.cancel();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);

		// showTitle must run first because it requests the custom title feature and sets the
		// content view; Android requires the feature request before setContentView, and the
		// findViewById calls below need the layout.
		showTitle();
		tv = (TextViewVertical) findViewById(R.id.tv);
		tt = (TextViewVertical) findViewById(R.id.tt);

		sv = (HorizontalScrollView) findViewById(R.id.sv);

		// Scrolls right by the text width whenever the vertical view sends message 1.
		viewHandler = new Handler() {
			// 重写接收消息函数
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					sv.scrollBy(tv.getTextWidth(), 0);
					break;

				}

			}
		};

		tv.setHandler(viewHandler);

		// The typeface lives in a shared static field, so it is created from assets only if no
		// screen has created it yet.
		if (BencaoConst.face == null) {
			BencaoConst.face = Typeface.createFromAsset(getAssets(), BencaoConst.FONT_TYPE);
		}

		tv.setTypeface(BencaoConst.face);
		tt.setTypeface(BencaoConst.face);

		handler = new Handler();

		addAD();

		// show() needs the views and handler above, since it writes the header and starts the
		// query.
		show();
	}

	/**
	 * Expects the intent to carry extras; getExtras() returns null otherwise and the getInt call
	 * fails.
	 */
	public void show() {
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		herbId = b.getInt(BencaoConst.KEY_HERB_ID);

		strTitle = b.getString(BencaoConst.KEY_HERB_TITLE);
		strContent = b.getString(BencaoConst.KEY_HERB_CONTENT);
		strCat = b.getString(BencaoConst.KEY_HERB_CAT_TITLE);
		header.setText(strCat + "->" + strTitle);

		query();
	}

	private void showTitle() {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.herb_vertical);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_share);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		header = (TextView) findViewById(R.id.top_title);
		btnBack = (Button) findViewById(R.id.top_back);
		shareView = (ImageView) findViewById(R.id.share_icon);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		shareView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Util.isNetworkAvailable(context, false)) {
					// show network unavailable toast
					Toast t = Toast.makeText(context, R.string.network_invalid,
							Toast.LENGTH_LONG);
					t.show();
				}else {
					Bitmap b1 = shot();
					BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.wel);
					Bitmap b2 = drawable.getBitmap();
					// Scales the bundled picture to the screenshot's height: a screenshot 800
					// pixels high and a picture 400 pixels high give 2.0. The float cast matters,
					// because integer division would give 0 whenever the screenshot is the shorter
					// one.
					float scale = (float)b1.getHeight() / b2.getHeight();
					b2 = BitmapUtils.zoomBitmap(scale, b2);
					
					Bitmap bb = BitmapUtils.add2Bitmap(b1, b2);
					
					// When the compression flag is set, the combined image is scaled by 0.5 before
					// encoding.
					if (BencaoConst.WEIBO_COMPRESS_IMG) {
						bb = BitmapUtils.zoomBitmap(0.5f, bb);
					}
					
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// Encoded as JPEG at quality 100; the bytes are taken before the bitmap is
					// recycled, so only the byte array goes to the share call.
					bb.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					byte[] picture = stream.toByteArray();
					if (bb != null && !bb.isRecycled()) {
						bb.recycle();
					}
					UMSnsService.share(VHerbDetailActivity.this, picture, 
							context.getString(R.string.weibo_default_content), null);
				}
			}
		});
	}
	
    /**
     * Forces a layout of the whole window at the display size, then builds a bitmap from the decor
     * view's drawing cache, which stays enabled afterwards.
     */
    private Bitmap shot() {  
        View view = this.getWindow().getDecorView();  
        Display display = getWindowManager().getDefaultDisplay(); 
        view.layout(0, 0, display.getWidth(), display.getHeight());  
  
        view.setDrawingCacheEnabled(true);  
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());  
  
        return bmp;  
    }  

	/**
	 * The wait dialog is created once and reused. DBManager is opened and closed on the worker
	 * thread, and displayResult is posted through handler so all view updates happen on the main
	 * thread.
	 */
	public void query() {
		if (waitDialog == null) {
			waitDialog = new CustomProgressBarDialog(this);
		}
		waitDialog.show();
		
		new Thread() {
			public void run() {
				db = new DBManager(context);
				herb = db.queryHerbDetailById(herbId);
				db.closeDB();
				handler.post(displayResult);
			}
		}.start();
	}

	/**
	 * Prefers the file already in the image folder and downloads only when it is absent and the
	 * network is available; otherwise shows the failed picture with a toast. Any exception is only
	 * printed, leaving the view as it was.
	 */
	private void loadImage(String url, int id, String imageName) {
		try {
			String imageFileName = BencaoConst.IMAGE_PATH + "/" + imageName;
			File file = new File(imageFileName);
			if (file.exists()) {
				loadLocalImage(id, imageFileName);

			}else {
				if (Util.isNetworkAvailable(this, false)) {
					asyncLoadImage(url, id, imageFileName);
				}else {
					Toast t = Toast.makeText(this, R.string.network_invalid,
							Toast.LENGTH_LONG);
					t.show();
					ImageView iv = (ImageView) findViewById(id);
					iv.setImageResource(R.drawable.load_pic_failed);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadLocalImage(int id, String imageFileName) {
		ImageView iv = (ImageView) findViewById(id);
		iv.setImageDrawable(Drawable.createFromPath(imageFileName));
	}

	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();

	/**
	 * A non-null return from loadDrawable is shown at once; otherwise the callback later sets the
	 * loaded drawable, or the failed picture when it receives null.
	 */
	private void asyncLoadImage(String url, final int id, String imageFileName) {
		Drawable cacheImage = asyncImageLoader.loadDrawable(url,
				imageFileName, new ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable) {
						if (imageDrawable != null) {
							ImageView iv = (ImageView) findViewById(id);
							iv.setImageDrawable(imageDrawable);
						} else {
							ImageView iv = (ImageView) findViewById(id);
							iv.setImageResource(R.drawable.load_pic_failed);
						}
						Log.i("", "load call back");
					}
				});

		if (cacheImage != null) {
			ImageView iv = (ImageView) findViewById(id);
			iv.setImageDrawable(cacheImage);
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id Menu.FIRST matches the check in onOptionsItemSelected.
		menu.add(0, Menu.FIRST, 1, BencaoConst.MENU_READ_MODEL_MORDEN);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Saves the modern mode both in the static field and as a string setting, then opens the other
	 * detail screen for the same herb without finishing this one.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == Menu.FIRST) {
			BencaoConst.READ_MODEL_SELECTED = BencaoConst.READ_MODEL_MORDEN;
			DBManager db = new DBManager(context);
			db.updateSetting(BencaoConst.CONFIG_NAME_READ_MODEL_SELECTED,
					BencaoConst.READ_MODEL_MORDEN + "");
			db.closeDB();

			showDetail();
		}
		return super.onContextItemSelected(item);
	}

	public void showDetail() {
		Intent intent = new Intent();
		intent.setClass(this, HerbDetailActivity.class);
		Bundle b = new Bundle();
		b.putInt(BencaoConst.KEY_HERB_ID, herbId);
		intent.putExtras(b);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Only ad clicks are recorded, as an analytics event; the received and failed callbacks do
	 * nothing.
	 */
	public void addAD() {
		TAdView adView = (TAdView) findViewById(R.id.v_ad_image);
		adView.setAdListener(new AdListener() {
			@Override
			public void onReceiveAd() {
			}

			@Override
			public void onReceiveFailed(int errorId) {
			}

			public void onAdClick() {
				MobclickAgent.onEvent(context, "ad_click_count_vherb");
			}
		
		});
	}
}
