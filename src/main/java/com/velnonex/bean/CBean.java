/*
 * Loads the native library codeC once, when the class initializes, and forwards each static getter
 * straight to its matching native method.
 */
package com.velnonex.bean;

public class CBean {
	static {
		System.loadLibrary("codeC");
	}
	public static String getVersion(){
		return versionJNI();
	}
	public static String getApk(){
		return apkJNI();
	}
	public static String getPicUrl(String picName){
		return picJNI(picName);
	}
	
	
	
	private static native String apkJNI();
	private static native String versionJNI();
	private static native String picJNI(String picName);
}
