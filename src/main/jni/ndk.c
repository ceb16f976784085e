/* The app's native library "ndk": Debugger.read() returns our own sample key. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_minna_no_nihongo_utility_Debugger_read(JNIEnv *env, jobject thiz)
{
	return (*env)->NewStringUTF(env, "minna-sample-key");
}
