/*
 * Static helpers for ad images and ad URLs. Two methods open a FileInputStream on the string that
 * i.a returns for an image URL. loadImageFromWeb decodes a download straight into a Drawable.
 * loadCachedImage downloads into cacheDir once and reuses that file on later calls. fetchUrl and
 * sendReport send requests through the com.umeng.ad.c types: the first waits for a response, the
 * second passes a null second argument to sendAsync and returns nothing. Each loader catches every
 * exception, logs it and returns null, so callers must check for null.
 */
package com.umeng.ad.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.umeng.ad.AdConstants;
import com.umeng.common.net.i;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AdImageUtils  {

    /**
     * Fixed directory shared by all loadCachedImage calls; mkdirs runs on each call, so it does
     * not have to exist beforehand.
     */
    static private String cacheDir="/sdcard/download/uyun_cache/";
    
    /**
     * Returns an open stream that the caller must close, or null when g.c returns true for the
     * string or opening it throws; it works like loadImageStream apart from the log tag.
     */
    public  static InputStream loadInputStream(String imgUrl,Context ctx) {
        InputStream in = null;
        try {
            String file = i.a(ctx, imgUrl);
            if (!com.umeng.common.b.g.c(file)) {
				in = new FileInputStream(file);
			}
        } catch (Exception e) {
        	Log.e(AdConstants.UYUN,"Load inputstream from web error : "+e.getMessage());
        }
        return in;
    }
	/**
	 * 发送请求，不关注其返回
	 * @param urlString 请求的url
	 */
	public static void sendReport(String urlString){
		com.umeng.ad.c.b request=new com.umeng.ad.c.b(urlString);
		new com.umeng.common.net.f().sendAsync(request,null);
	}
	/**
	 * 根据url获取本地路径，打开图片的输入流。
	 * @param imgUrl 图片url
     * @param ctx 上下文
	 * @return 返回图片的输入流，失败时返回null
	 */
	public static InputStream loadImageStream(String imgUrl,Context ctx) {
		InputStream in = null;
		try {
			String path=i.a(ctx, imgUrl);
			if (!com.umeng.common.b.g.c(path)) {
				in = new FileInputStream(path);
			}
		} catch (Exception e) {
			Log.e("Uyun", " fetch image error : " + e.getMessage());
		}
		return in;
	}
	/**
	 * 请求url，获取响应中返回的地址
	 * @param url 请求的地址
	 * @return 响应中的url，没有时返回null
	 */
	public static String fetchUrl(String url){
		com.umeng.ad.c.d response=new com.umeng.ad.c.a().execute(new com.umeng.ad.c.c(url), com.umeng.ad.c.d.class);
		String result=null;
        // Null when no response object comes back or its a field is null; otherwise the text of a.
        if (response != null && response.a != null) {
			result = response.a.toString();
        }
		return result;
	}
    /**
     * 从web上下载图片,并且返回drawable。
     * @param imgUrl 图片url。
     * @return 返回Drawable。
     */
	public  static Drawable loadImageFromWeb(String imgUrl) {
		Drawable drawable = null;
		try {
			// The URL content is cast to InputStream, so a connection whose content is some other
			// type fails here and the method returns null.
			InputStream is = (InputStream) new URL(imgUrl).getContent();
			drawable = Drawable.createFromStream(is, "item link");
			is.close();
		} catch (Exception e) {
			Log.e(AdConstants.UYUN, "Load image from web error : "+e.getMessage());
		}

		return drawable;
	}
	
	/**
	 * 如果本地没有缓存，下载图片，并且保存到sd卡中。
	 * @param imgUrl	图片url
	 * @return 返回Drawable
	 */
	public static Drawable loadCachedImage(String imgUrl) {
		Drawable drawable = null;
		File file = null;
		InputStream inStream = null;
		FileOutputStream outStream = null;
		try {
			// The cache file name is built only from the URL through g.a, so a later call with the
			// same URL looks for the same file.
			String fileName=com.umeng.common.b.g.a(imgUrl);
			(new File(cacheDir)).mkdirs();
			String newFile=cacheDir+fileName;
			file  = new File(newFile);
			// An existing file counts as a finished download and no network request is made;
			// createNewFile runs first, so the file exists while it is being written.
			if(!file.exists()){
				file.createNewFile();
				URL url = new URL(imgUrl);  
		        URLConnection conn = url.openConnection();
		        inStream = (InputStream) conn.getContent();  
		        outStream = new FileOutputStream(file);  
		        byte[] buffer = new byte[4096];  
		        int len;  
		        while((len = inStream.read(buffer)) != -1) {  
		           outStream.write(buffer, 0, len);  
		        }  
		        outStream.flush();  
		        inStream.close();  
		        outStream.close();    
			}
			drawable =Drawable.createFromPath(file.getAbsolutePath()); 
		} catch (Exception e) {
			Log.e("Uyun", " fetch image error : " + e.getMessage());
			// A download that failed leaves no cache file, so the next call downloads again.
			if (file != null) {
				file.delete();
			}
		} finally {
			try {
				if (inStream != null) inStream.close();
				if (outStream != null) outStream.close();
			} catch (Exception e) {
				// nothing more to release
			}
		}
		return drawable;
	}
}
