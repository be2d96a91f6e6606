/*
 * Stand-in for the native library codeC behind com.velnonex.bean.CBean. The real library and
 * the values it holds are not here: each function returns a setting, the environment variable
 * named beside it, or "" when that is unset, so that the app's addresses point where the setting
 * says (the stand-in picture server of stubs/pictures, for one).
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
	const char *value = getenv(name);
	return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

JNIEXPORT jstring JNICALL Java_com_velnonex_bean_CBean_versionJNI(JNIEnv *env, jclass cls) {
	return setting(env, "CODEC_VERSION_URL");
}

JNIEXPORT jstring JNICALL Java_com_velnonex_bean_CBean_apkJNI(JNIEnv *env, jclass cls) {
	return setting(env, "CODEC_APK_URL");
}

JNIEXPORT jstring JNICALL Java_com_velnonex_bean_CBean_picJNI(JNIEnv *env, jclass cls, jstring picName) {
	return setting(env, "CODEC_PIC_URL");
}
