/*
 * Shows the bundled preface page full-screen in a WebView and reports the session to the analytics
 * agent. It takes no intent input and, unlike the other screens, requests no custom title.
 */
package com.velnonex;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PrefaceActivity extends Activity {
	
	String filePath = null;
	WebView web;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView, then the shared knowledge layout
        // supplies the WebView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);		
        setContentView(R.layout.knowledge);
        web = (WebView) findViewById(R.id.web);             
        showWeb();      
    }
	
	private void showWeb(){		
		web.getSettings().setJavaScriptEnabled(true);
		// The page name comes from a constant and is resolved under the app's asset folder.
		web.loadUrl(" file:///android_asset/" + BencaoConst.PREFACE_FILE_NAME);			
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
	 * Reads one byte at a time until read returns -1 and decodes with the platform default
	 * charset; any IOException yields the preset message instead.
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
