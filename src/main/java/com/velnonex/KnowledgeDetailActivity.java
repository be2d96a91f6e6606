/*
 * Shows a knowledge article from the app's bundled assets in a WebView and lets the user share a
 * screenshot of it. onCreate sets up the title bar, then showDetail reads the file name from the
 * intent and showWeb loads it. When the network is available, the share icon captures the window,
 * scales a bundled image to the screenshot's height, joins the two, optionally halves the result,
 * encodes it as JPEG and hands the bytes to the share service. onResume and onPause report the
 * session to the analytics agent.
 */
package com.velnonex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.exmobwin.banner.AdListener;
import com.tencent.exmobwin.banner.TAdView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.api.sns.UMSnsService;
import com.velnonex.util.BitmapUtils;
import com.velnonex.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class KnowledgeDetailActivity extends Activity {
	
	String filePath = null;
	TextView header;
	Button btnBack;
	ImageView shareView;
	WebView web;
	Context context;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Stored first so the click listeners created in showTitle can use it for toasts, the
		// network check and strings.
		context = this; 
		super.onCreate(savedInstanceState);		
        showTitle();          
        web = (WebView) findViewById(R.id.web);             
        showDetail();      
    }
	
	private void showTitle() {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);   
		setContentView(R.layout.knowledge);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_share);   
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        header = (TextView) findViewById(R.id.top_title);
        btnBack = (Button) findViewById(R.id.top_back);
        btnBack.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				KnowledgeDetailActivity.this.finish();				
			}
        });     
        shareView = (ImageView) findViewById(R.id.share_icon);
        shareView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {			
				// Without a network only a toast is shown and no screenshot is taken.
				if(!Util.isNetworkAvailable(context, false)){
					Toast t = Toast.makeText(context, R.string.network_invalid, Toast.LENGTH_LONG);
					t.show();
				}else{
					Bitmap b1 = shot();			
					Resources res = getResources();	
					Bitmap b2 = ((BitmapDrawable)res.getDrawable(R.drawable.wel)).getBitmap();
					// Ratio of the two heights, passed with the bundled image to zoomBitmap; for
					// example a 1280-pixel-high screenshot and a 640-pixel-high image give 2.0.
					float rate = (float)b1.getHeight() / b2.getHeight();
					b2 = BitmapUtils.zoomBitmap(rate , b2);
					Bitmap bmp = BitmapUtils.add2Bitmap(b1, b2);
					// When the global flag is set, the joined bitmap is passed through zoomBitmap
					// again with a factor of 0.5.
					if(BencaoConst.WEIBO_COMPRESS_IMG)
						bmp = BitmapUtils.zoomBitmap(0.5f , bmp);
					
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// JPEG at quality 100; the bytes are taken out before the bitmap is recycled,
					// so the share call works only from the byte array.
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					byte[] picture = stream.toByteArray();
					
					if(bmp != null && !bmp.isRecycled()){
						bmp.recycle();
					}
					UMSnsService.share(KnowledgeDetailActivity.this, picture, context.getString(R.string.weibo_default_content), null);	
				}
			}        	
        });
    }	
	
	private Bitmap shot() {
        View view = getWindow().getDecorView();
        Display display = getWindowManager().getDefaultDisplay();
        // Lays the decor view out at full display size before enabling the drawing cache, so the
        // cache covers the whole screen; createBitmap then copies the cached image into the
        // returned bitmap.
        view.layout(0, 0, display.getWidth(), display.getHeight());
        view.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
        return bmp;
    }	
		
	
	private void showWeb(String file){		
		web.getSettings().setJavaScriptEnabled(true);
		// Text files get a larger font; indexOf must be above 0, so "a.txt" (index 1) qualifies
		// while a name starting with ".txt" does not.
		if(file!=null && file.toLowerCase().indexOf(".txt")>0){
			web.getSettings().setTextSize(WebSettings.TextSize.LARGER);
		}		
		// The file name from the intent is resolved under the app's asset folder.
		web.loadUrl(" file:///android_asset/" + file);			
	}
	
	private void showDetail(){		
		Intent intent = getIntent();   
		Bundle b = intent.getExtras();
		// The launching intent must carry extras holding the asset file name.
		filePath = b.getString(BencaoConst.KEY_KNOWLEDGE_FILE_NAME);
		showWeb(filePath);			
	}	
	
	private void readAssets(String filePath){
	    AssetManager assetManager = getAssets();
	    try {
	    	assetManager.open(filePath);

	    } catch (IOException e) {
	        e.printStackTrace();
	    }	    
	}
	
	/**
	 * Reads one byte at a time until read returns -1 and decodes the collected bytes with the
	 * platform default charset; on an IOException the preset message is returned instead.
	 */
	private String read(InputStream inputStream){
		String s = "文件读写失败";
		try {
		    int c = inputStream.read();
		    ByteArrayOutputStream oStream = new ByteArrayOutputStream();
		    while (c != -1) {
		        oStream.write(c);
		        c = inputStream.read();
		    }
		    s = oStream.toString();	    
		} catch (IOException e) {
		}
		return s;
	}
	
	/**
	 * Registers a listener on the ad view that records each ad click as an analytics event; the
	 * receive callbacks do nothing.
	 */
	public void addAD(){
		TAdView adView = (TAdView)findViewById(R.id.v_ad_image);  
		adView.setAdListener(new AdListener() {    
				
			@Override
			public void onReceiveFailed(int errorId) {
			}
			                
			@Override
			public void onReceiveAd() {
			}
			                
			public void onAdClick() {
				MobclickAgent.onEvent(context, "ad_click_count_know");
			}       
			});        
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below so the analytics agent can track the session on this
		// screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
