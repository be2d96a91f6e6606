/*
 * Loads a picture for a URL without blocking the caller. A soft-cached drawable that is still
 * alive is returned at once; otherwise the work goes to a pool of five threads and the result
 * arrives later through ImageCallback. Each background task downloads the URL into imageFileName,
 * checks the byte count, and decodes the saved file. The callback is posted through a Handler, so
 * it runs on the thread that created the loader.
 */
package com.velnonex.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {  

	/**
	 * Keyed by URL. Soft references let the system reclaim drawables under memory pressure, and a
	 * cleared entry falls through to a new download.
	 */
	public Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	private ExecutorService executorService = Executors.newFixedThreadPool(5); 
	/**
	 * Created on the constructing thread, which must have a Looper. Callbacks run on that thread.
	 */
	private final Handler handler = new Handler();

	public Drawable loadDrawable(final String imageUrl,final String imageFileName,final ImageCallback callback) {
		Log.i("", "loading...");
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			Log.i("", "loading... imageCache");
			if (softReference.get() != null) {
				Log.i("", "load imageCache true");
				return softReference.get();
			}
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				try {
					Log.i("", "run load");
					final Drawable drawable = loadImageFromUrl(imageUrl,imageFileName);
					handler.post(new Runnable() {
						@Override
						public void run() {
							// drawable is null when the download or decoding failed, so callbacks
							// must handle null.
							callback.imageLoaded(drawable);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeException(e);
				}
			}
		});

		// Null here means the drawable will come later through the callback, not that loading
		// failed.
		return null;
	}

	protected Drawable loadImageFromUrl(String imageUrl,String imageFileName) { 
		Drawable drawable = null;
		try {  
			if(loadStoreImage(imageUrl,imageFileName)){//已存储成功，取文件
				drawable = Drawable.createFromPath(imageFileName);  
			}    
		} catch (Exception e) {  
			e.printStackTrace();  
			throw new RuntimeException(e);
		}  
		return drawable;  
	}  
	protected boolean loadStoreImage(String imageUrl,String imageFileName){
		boolean flag = false;
		InputStream in = null;
		OutputStream os = null;
		try {  
			URLConnection conn = new URL(imageUrl).openConnection();
			in = conn.getInputStream();  
			BufferedInputStream bin = new BufferedInputStream(in);
			// 建立一个儲存圖片用的檔案 
			File imageFile = new File(imageFileName);  
			// 若該檔案不存在的話就建立它 
			if (!imageFile.exists()) {  
				imageFile.createNewFile();  
			}
			// 建立一個輸出的資料流 
			os = new FileOutputStream(imageFileName); 
			// 取得網路上來源檔大小
			int imageLen = conn.getContentLength();
			// loadLen totals the bytes actually written and is compared below with Content-Length.
			// For example, a header of 5000 with only 4096 bytes received makes flag false.
			int loadLen = 0;
			byte[] buffer = new byte[1024];
			int len = 0;  
			while ((len = bin.read(buffer)) != -1){
				os.write(buffer, 0, len);  
				loadLen += len;
			}

			// A size the server does not give (-1) is unknown, and the download is accepted.
			if(loadLen == imageLen || imageLen < 0){
				flag = true; 
			}
		} catch (Exception e) {  
			e.printStackTrace();  
		} finally {
			try {
				if (in != null) in.close();
				if (os != null) os.close();
			} catch (Exception e) {
				// nothing more to release
			}
		}
		// An incomplete picture is not kept, so the next view fetches it again.
		if (!flag) {
			new File(imageFileName).delete();
		}
		return flag;
	}

	public interface ImageCallback {  
		public void imageLoaded(Drawable imageDrawable);  
	}  
}
