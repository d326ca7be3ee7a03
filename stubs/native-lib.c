/*
 * Stand-in for the app's native library "native-lib" (JNI for com.evrilia.line.NA), built by gcc
 * for the host. No hidden id is decoded or invented: n1, amb and ami return an empty string, and
 * n2 does nothing. The buffers given to n1 are not touched.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_evrilia_line_NA_n1(JNIEnv *env, jclass cls, jobject input, jobject output)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_evrilia_line_NA_amb(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_evrilia_line_NA_ami(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL Java_com_evrilia_line_NA_n2(JNIEnv *env, jclass cls)
{
}
