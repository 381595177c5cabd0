package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Tests' copy of the platform class that EGL10's constants are made of, without the native GL
 * behind it (see javax.microedition.khronos.egl.EGLContext in the tests).
 */
public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
