/*
 * Stand-in for the device's EGL driver behind the EGL10 API (the natives of com.google.android.gles_jni.EGLImpl and
 * GLImpl), which the host JVM lacks: javax.microedition.khronos.egl is never loaded into Robolectric's sandbox, so
 * no shadow can reach it, as Robolectric's ShadowEGL14 does for the EGL14 API. It hands out one display, one config,
 * contexts and pbuffer surfaces as handles and remembers the current ones, so an off-screen surface (PixelBuffer)
 * can be made and made current; drawing goes to Robolectric's GLES20, which draws nothing, so a surface read back
 * is blank. build/app compiles it with the machine's C compiler and the JDK's jni.h; the tests' JVM loads it as an
 * agent library (-agentpath), where the JVM also looks for native methods.
 */
#include <jni.h>

static jlong current_display, current_context, current_draw, current_read, next_handle = 1;

#define EGL_SUCCESS 0x3000
#define EGL_VENDOR 0x3053

JNIEXPORT jint JNICALL Agent_OnLoad(JavaVM *vm, char *options, void *reserved) { return 0; }

JNIEXPORT void JNICALL Java_com_google_android_gles_1jni_EGLImpl__1nativeClassInit(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL Java_com_google_android_gles_1jni_GLImpl__1nativeClassInit(JNIEnv *env, jclass cls) {}

JNIEXPORT jlong JNICALL Java_com_google_android_gles_1jni_EGLImpl__1eglGetDisplay(JNIEnv *env, jobject self, jobject d) {
    return 1;
}

JNIEXPORT jboolean JNICALL Java_com_google_android_gles_1jni_EGLImpl_eglInitialize(JNIEnv *env, jobject self,
        jobject display, jintArray majorMinor) {
    if (majorMinor != NULL && (*env)->GetArrayLength(env, majorMinor) >= 2) {
        jint version[2] = {1, 4};
        (*env)->SetIntArrayRegion(env, majorMinor, 0, 2, version);
    }
    return JNI_TRUE;
}

static jobject handle_object(JNIEnv *env, const char *class_name, jlong handle) {
    jclass cls = (*env)->FindClass(env, class_name);
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(J)V");
    return (*env)->NewObject(env, cls, init, handle);
}

/* Every asked configuration matches the one config the display has. */
JNIEXPORT jboolean JNICALL Java_com_google_android_gles_1jni_EGLImpl_eglChooseConfig(JNIEnv *env, jobject self,
        jobject display, jintArray attributes, jobjectArray configs, jint size, jintArray count) {
    jint one = 1;
    if (count != NULL) {
        (*env)->SetIntArrayRegion(env, count, 0, 1, &one);
    }
    if (configs != NULL && size > 0) {
        (*env)->SetObjectArrayElement(env, configs, 0, handle_object(env, "com/google/android/gles_jni/EGLConfigImpl", 1));
    }
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_google_android_gles_1jni_EGLImpl_eglGetConfigAttrib(JNIEnv *env, jobject self,
        jobject display, jobject config, jint attribute, jintArray value) {
    return JNI_FALSE;
}

JNIEXPORT jlong JNICALL Java_com_google_android_gles_1jni_EGLImpl__1eglCreateContext(JNIEnv *env, jobject self,
        jobject display, jobject config, jobject shareContext, jintArray attributes) {
    return next_handle++;
}

JNIEXPORT jlong JNICALL Java_com_google_android_gles_1jni_EGLImpl__1eglCreatePbufferSurface(JNIEnv *env, jobject self,
        jobject display, jobject config, jintArray attributes) {
    return next_handle++;
}

static jlong handle_of(JNIEnv *env, jobject object, const char *field) {
    if (object == NULL) {
        return 0;
    }
    jclass cls = (*env)->GetObjectClass(env, object);
    jfieldID id = (*env)->GetFieldID(env, cls, field, "J");
    if (id == NULL) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    return (*env)->GetLongField(env, object, id);
}

JNIEXPORT jboolean JNICALL Java_com_google_android_gles_1jni_EGLImpl_eglMakeCurrent(JNIEnv *env, jobject self,
        jobject display, jobject draw, jobject read, jobject context) {
    current_display = handle_of(env, display, "mEGLDisplay");
    current_draw = handle_of(env, draw, "mEGLSurface");
    current_read = handle_of(env, read, "mEGLSurface");
    current_context = handle_of(env, context, "mEGLContext");
    return JNI_TRUE;
}

JNIEXPORT jlong JNICALL Java_com_google_android_gles_1jni_EGLImpl__1eglGetCurrentContext(JNIEnv *env, jobject self) {
    return current_context;
}

JNIEXPORT jlong JNICALL Java_com_google_android_gles_1jni_EGLImpl__1eglGetCurrentDisplay(JNIEnv *env, jobject self) {
    return current_display;
}

JNIEXPORT jlong JNICALL Java_com_google_android_gles_1jni_EGLImpl__1eglGetCurrentSurface(JNIEnv *env, jobject self,
        jint readdraw) {
    return readdraw == 0x305A /* EGL_READ */ ? current_read : current_draw;
}

JNIEXPORT jboolean JNICALL Java_com_google_android_gles_1jni_EGLImpl_eglDestroyContext(JNIEnv *env, jobject self,
        jobject display, jobject context) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_google_android_gles_1jni_EGLImpl_eglDestroySurface(JNIEnv *env, jobject self,
        jobject display, jobject surface) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_google_android_gles_1jni_EGLImpl_eglTerminate(JNIEnv *env, jobject self,
        jobject display) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_google_android_gles_1jni_EGLImpl_eglSwapBuffers(JNIEnv *env, jobject self,
        jobject display, jobject surface) {
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_google_android_gles_1jni_EGLImpl_eglGetError(JNIEnv *env, jobject self) {
    return EGL_SUCCESS;
}

JNIEXPORT jstring JNICALL Java_com_google_android_gles_1jni_EGLImpl_eglQueryString(JNIEnv *env, jobject self,
        jobject display, jint name) {
    return (*env)->NewStringUTF(env, name == EGL_VENDOR ? "stand-in" : "");
}
