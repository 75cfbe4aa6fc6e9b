/*
 * Creates and destroys EGL contexts for a RenderSurfaceView, requesting whatever client version
 * the view holds at the moment createContext runs.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.opengl.EGL14;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

final class EglContextFactory implements ContextFactory {
	
	final RenderSurfaceView owner;
	private final int contextAttrib;

	EglContextFactory(final RenderSurfaceView baseSurfaceView) {
	
	this.owner=baseSurfaceView;
	this.contextAttrib=EGL14.EGL_CONTEXT_CLIENT_VERSION;
	
	}


@Override
public final EGLContext createContext(final EGL10 egl, final EGLDisplay display, final EGLConfig config)
{

final int contextAttribs[]={EGL14.EGL_CONTEXT_CLIENT_VERSION, this.owner.eglContextClientVersion, EGL10.EGL_NONE};

// A version of 0 passes no attribute list, so EGL picks the version; any other value, e.g. 2, is
// sent as EGL_CONTEXT_CLIENT_VERSION 2.
return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, (this.owner.eglContextClientVersion != 0) ? contextAttribs : null);

}

@Override
public final void destroyContext(final EGL10 egl, final EGLDisplay display, final EGLContext context)
{

	// A failed destroy is logged with the display and context, then raised as a RuntimeException.
	if(!egl.eglDestroyContext(display, context))
	{
		Log.e("DefaultContextFactory", "display:" + display + " context: " + context);

		throw new RuntimeException("eglDestroyContext failed: ");

	}

}



}
