/*
 * Creates and destroys the window surface that a RenderThread draws into, passing no attribute
 * list to EGL.
 */
package com.pelbetia.SkyGlidersfreeNS;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Creates a plain window surface for the view's holder.
 */
final class DefaultWindowSurfaceFactory implements WindowSurfaceFactory {

	@Override
	public final EGLSurface createWindowSurface(final EGL10 egl, final EGLDisplay display, final EGLConfig config, final Object nativeWindow) {
		// The native window is the view's SurfaceHolder; if this returns null or EGL_NO_SURFACE,
		// RenderThread.createSurface clears its field and throws.
		return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
	}

	@Override
	public final void destroySurface(final EGL10 egl, final EGLDisplay display, final EGLSurface surface) {
		egl.eglDestroySurface(display, surface);
	}
}
