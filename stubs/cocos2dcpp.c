/* Stand-in for the game's native engine libcocos2dcpp, which can't be had here.
 * It exports TestNativeCode's four native methods; each writes one line naming the call to stderr. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_dalvovan_ww2_TestNativeCode_setToken(JNIEnv *env, jclass cls, jstring token) {
	const char *text = (*env)->GetStringUTFChars(env, token, NULL);
	fprintf(stderr, "cocos2dcpp: setToken %s\n", text);
	(*env)->ReleaseStringUTFChars(env, token, text);
}

JNIEXPORT void JNICALL Java_com_dalvovan_ww2_TestNativeCode_onpause(JNIEnv *env, jclass cls) {
	fprintf(stderr, "cocos2dcpp: onpause\n");
}

JNIEXPORT void JNICALL Java_com_dalvovan_ww2_TestNativeCode_onresume(JNIEnv *env, jclass cls) {
	fprintf(stderr, "cocos2dcpp: onresume\n");
}

JNIEXPORT void JNICALL Java_com_dalvovan_ww2_TestNativeCode_rechargesuccess(JNIEnv *env, jclass cls) {
	fprintf(stderr, "cocos2dcpp: rechargesuccess\n");
}
