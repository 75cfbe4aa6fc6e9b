/*
 * A SurfaceView that runs GL rendering on a separate RenderThread and forwards surface and
 * lifecycle events to it. EGL setup is collected first: every setEGL setter and setRenderer throws
 * once a thread exists. setRenderer fills in a default config chooser, context factory and window
 * surface factory before starting the thread. Detaching from the window stops the thread, and
 * attaching again starts a fresh one with the same renderer and render mode.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class RenderSurfaceView extends SurfaceView implements SurfaceHolder.Callback {


/**
 * Static, so every view in the process shares one ThreadManager.
 */
static final ThreadManager threadManager = new ThreadManager();
final Context context;
/**
 * Read once from the string SDK field, so "8" becomes 8. The constructor and SimpleConfigChooser
 * branch on it.
 */
static final int sdkVersion = (Integer.parseInt(Build.VERSION.SDK));
boolean preserveEGLContextOnPause;
/**
 * BaseConfigChooser reads this in its constructor and EglContextFactory reads it in createContext;
 * 2 adds the ES 2 renderable requirement, while 0 lets EGL choose.
 */
int eglContextClientVersion;
int debugFlags;
/**
 * Set on detach so that the next attach knows to start a new thread.
 */
private boolean needsResume;
private RenderCommand renderer;
boolean running=true;
RenderThread renderThread;

public static boolean isLegacyFallback(){
	return false;
}

/**
 * Throws once setRenderer has created a thread, so the EGL setup cannot change after that.
 */
private void checkNotStarted() {
    if (this.renderThread != null) {
        throw new IllegalStateException("setRenderer has already been called for this instance.");
    }
}
	
ConfigChooser configChooser;	
ContextFactory contextFactory;
WindowSurfaceFactory surfaceFactory;		
GLWrapper glWrapper;

 public RenderSurfaceView(final Context context) {
		super(context);		
			
		this.context=context;
		final SurfaceHolder holder=getHolder();
		holder.addCallback(this);
		// SDK 4 and below mark the surface as GPU type. SDK 5 to 8 request RGB_565, which
		// SimpleConfigChooser may later replace to match its chosen config.
		if (RenderSurfaceView.sdkVersion<=4)
			{ //legacyWarning
			holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);	    
			}
		else if (sdkVersion<=8)
			{					
			holder.setFormat(PixelFormat.RGB_565);
			}	
}
				
		 /**
		  * These hooks forward to the render thread and dereference it, so setRenderer must have
		  * run first.
		  */
		 public final void onPause() {
    this.renderThread.onPause();
}

public final void onDestroy() {
    this.renderThread.onDestroy();
}

public final void onResume() {
    this.renderThread.onResume();
}

public int getDebugFlags() {
    return this.debugFlags;
}

public boolean getPreserveEGLContextOnPause() {
    return this.preserveEGLContextOnPause;
}

public int getRenderMode() {
    return this.renderThread.getRenderMode();
}

@Override
protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // After a detach the old thread has exited, so a new one starts here. It keeps the old thread's
    // render mode; with no old thread it draws continuously.
    if (this.needsResume && this.renderer != null) {
        final int renderMode = this.renderThread != null ? this.renderThread.getRenderMode() : GLSurfaceView.RENDERMODE_CONTINUOUSLY;
        this.renderThread = new RenderThread(this, this.renderer);
        if (renderMode != GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
            this.renderThread.setRenderMode(renderMode);
        }
        this.renderThread.start();
    }
    this.needsResume = false;
}

@Override
protected void onDetachedFromWindow() {
    if (this.renderThread != null) {
        this.renderThread.requestExitAndWait();
    }
    // Set after the old thread has exited, so onAttachedToWindow builds a new one.
    this.needsResume = true;
    super.onDetachedFromWindow();
}

@Override
public void onWindowFocusChanged(final boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    this.renderThread.onWindowFocusChanged(hasFocus);
}

public void setDebugFlags(final int debugFlags) {
    this.debugFlags = debugFlags;
}


public void setEGLConfigChooser(final ConfigChooser configChooser) {
    this.checkNotStarted();
    this.configChooser = configChooser;
}

public void setEGLConfigChooser(final boolean needDepth) {
    this.setEGLConfigChooser(new DefaultConfigChooser(this, needDepth));
}


public void setEGLContextClientVersion(final int version) {
    this.checkNotStarted();
    this.eglContextClientVersion = version;
}

public void setEGLContextFactory(final ContextFactory factory) {
    this.checkNotStarted();
    this.contextFactory = factory;
}

public void setEGLWindowSurfaceFactory(final WindowSurfaceFactory factory) {
    this.checkNotStarted();
    this.surfaceFactory = factory;
}

/**
 * Unlike the EGL setters, this one is not guarded by checkNotStarted, so it can be called after
 * the thread starts; the same holds for setDebugFlags and setPreserveEGLContextOnPause.
 */
public void setGLWrapper(final GLWrapper wrapper) {
    this.glWrapper = wrapper;
}

public void setPreserveEGLContextOnPause(final boolean preserveOnPause) {
    this.preserveEGLContextOnPause = preserveOnPause;
}


public void setRenderMode(final int renderMode) {
    this.renderThread.setRenderMode(renderMode);
}

/**
 * A default is filled in only where no setter supplied one; the thread starts immediately with the
 * renderer.
 */
public void setRenderer(final RenderCommand renderer) {
    this.checkNotStarted();
    if(this.configChooser == null) {
        this.configChooser = new DefaultConfigChooser(this, true);
    }

    if(this.contextFactory == null) {
        this.contextFactory = new EglContextFactory(this);
    }

    if(this.surfaceFactory == null) {
        this.surfaceFactory = new DefaultWindowSurfaceFactory();
    }

    this.renderer = renderer;
    this.renderThread = new RenderThread(this, renderer);
    this.renderThread.start();
}

/**
 * (non-Javadoc)
 * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
 */
@Override
public void surfaceChanged(final SurfaceHolder holder, final int format, final int w, final int h) {
		// Only the new width and height are forwarded; the format argument is dropped.
		this.renderThread.onWindowResize(w,h);
}

/**
 * (non-Javadoc)
 * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
 */
@Override
public void surfaceCreated(final SurfaceHolder holder) {
    this.renderThread.surfaceCreated();
}

/**
 * (non-Javadoc)
 * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
 */
@Override
public void surfaceDestroyed(final SurfaceHolder holder) {
    // Surface will be destroyed when we return
    this.renderThread.surfaceDestroyed();
  }
}
