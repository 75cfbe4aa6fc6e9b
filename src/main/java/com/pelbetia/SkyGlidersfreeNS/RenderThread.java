/*
 * Runs the render loop. Each pass decides under the shared lock whether to draw, then calls the
 * renderer and swaps buffers outside that lock. Other threads set flags and notify the lock. For
 * pause, resume, surface loss, exit and destroy, the caller also waits until the loop has acted.
 * The context is made before the surface and the surface is released before the context, both in
 * the loop and when run ends. A paused thread drops its surface and, unless the view preserves it,
 * its context; a lost surface drops only the surface.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * The GL thread of a RenderSurfaceView. It owns the EGL context and window surface and makes every
 * renderer call. RENDERMODE_WHEN_DIRTY draws one frame per requestRender, RENDERMODE_CONTINUOUSLY
 * draws continuously. All state is guarded by RenderSurfaceView.threadManager.
 */
final class RenderThread extends Thread {
	private final RenderSurfaceView view;
	private final RenderCommand renderer;
	/**
	 * The view's static monitor, so every render thread and view share it and any notifyAll wakes
	 * all waiters, each of which rechecks its own condition.
	 */
	private final Object lock = RenderSurfaceView.threadManager;
	private boolean shouldExit;
	private boolean exited;
	private boolean destroyRequested;
	private boolean requestPaused;
	private boolean paused;
	private boolean hasSurface;
	/**
	 * These two start true, so the first pass that has a surface and a size reports the size and
	 * draws without waiting for a request.
	 */
	private boolean sizeChanged = true;
	private boolean renderRequested = true;
	/**
	 * Zero until onWindowResize; while either side is zero the loop draws nothing.
	 */
	private int width;
	private int height;
	private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
	/**
	 * Frames drawn and swapped since the thread started.
	 */
	volatile long frames;
	private EGL10 egl;
	private EGLDisplay display;
	private EGLConfig config;
	private EGLContext eglContext;
	private EGLSurface eglSurface;
	GL gl;

	RenderThread(final RenderSurfaceView view, final RenderCommand renderer) {
		this.view = view;
		this.renderer = renderer;
	}

	@Override
	public final void run() {
		setName("RenderThread " + getId());
		try {
			guardedRun();
		} catch (InterruptedException e) {
			// Interrupted: the thread just ends.
		} finally {
			synchronized (lock) {
				releaseSurface();
				releaseContext();
				exited = true;
				lock.notifyAll();
			}
		}
	}

	/**
	 * Each pass copies what must be reported into locals under the lock, so the renderer runs
	 * without holding it and callers can post new requests in the meantime.
	 */
	private void guardedRun() throws InterruptedException {
		while (true) {
			boolean created = false;
			boolean changed = false;
			boolean destroy = false;
			int w = 0;
			int h = 0;
			synchronized (lock) {
				while (true) {
					if (shouldExit) {
						return;
					}
					// Checked after exit but before pause and surface state, so a destroy request
					// is acted on even when the thread is paused or has no surface.
					if (destroyRequested) {
						destroy = true;
						break;
					}
					// Publishing the change wakes onPause or onResume, which wait on paused.
					if (paused != requestPaused) {
						paused = requestPaused;
						lock.notifyAll();
					}
					if (paused || !hasSurface) {
						releaseSurface();
						// A lost surface alone keeps the context; only a pause drops it, and only
						// when the view does not preserve it.
						if (paused && !view.preserveEGLContextOnPause) {
							releaseContext();
						}
					} else if (width > 0 && height > 0 && (renderRequested || renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY)) {
						// A context made here, including a new one after a pause dropped the old
						// one, leads to onSurfaceCreated before the next draw.
						if (eglContext == null) {
							createContext();
							created = true;
						}
						if (eglSurface == null) {
							createSurface();
							// A new surface is always reported as a size change, so the renderer
							// gets onSurfaceChanged even when the size is the same as before.
							sizeChanged = true;
						}
						if (sizeChanged) {
							changed = true;
							w = width;
							h = height;
							sizeChanged = false;
						}
						// In RENDERMODE_WHEN_DIRTY this uses up the request, so the next pass
						// waits for another one.
						renderRequested = false;
						break;
					}
					// Nothing to draw: wake callers waiting on this state, then sleep until some
					// flag changes.
					lock.notifyAll();
					lock.wait();
				}
			}
			if (destroy) {
				renderer.onDestroy();
				return;
			}
			if (created) {
				renderer.onSurfaceCreated();
			}
			if (changed) {
				renderer.onSurfaceChanged(w, h);
			}
			renderer.onDrawFrame();
			// frames counts only frames that were drawn and swapped.
			egl.eglSwapBuffers(display, eglSurface);
			frames++;
		}
	}

	private void createContext() {
		egl = (EGL10) EGLContext.getEGL();
		display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		if (!egl.eglInitialize(display, new int[2])) {
			throw new RuntimeException("eglInitialize failed");
		}
		config = view.configChooser.chooseConfig(egl, display);
		eglContext = view.contextFactory.createContext(egl, display, config);
		// Cleared before throwing so that the releaseContext at the end of run does not try to
		// destroy a failed context.
		if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
			eglContext = null;
			throw new RuntimeException("createContext failed");
		}
	}

	private void createSurface() {
		eglSurface = view.surfaceFactory.createWindowSurface(egl, display, config, view.getHolder());
		if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE
				|| !egl.eglMakeCurrent(display, eglSurface, eglSurface, eglContext)) {
			// Cleared before throwing so that the releaseSurface at the end of run skips it.
			eglSurface = null;
			throw new RuntimeException("createWindowSurface failed");
		}
		gl = eglContext.getGL();
		if (view.glWrapper != null) {
			gl = view.glWrapper.wrap(gl);
		}
	}

	private void releaseSurface() {
		if (eglSurface != null) {
			// The surface is unbound from the context before it is destroyed.
			egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			view.surfaceFactory.destroySurface(egl, display, eglSurface);
			eglSurface = null;
		}
	}

	private void releaseContext() {
		if (eglContext != null) {
			view.contextFactory.destroyContext(egl, display, eglContext);
			// The display is terminated together with the context, so the next createContext
			// initializes it again.
			egl.eglTerminate(display);
			eglContext = null;
		}
	}

	public final int getRenderMode() {
		synchronized (lock) {
			return renderMode;
		}
	}

	public final void setRenderMode(final int renderMode) {
		synchronized (lock) {
			this.renderMode = renderMode;
			lock.notifyAll();
		}
	}

	public final void requestRender() {
		synchronized (lock) {
			renderRequested = true;
			lock.notifyAll();
		}
	}

	public final void surfaceCreated() {
		synchronized (lock) {
			hasSurface = true;
			lock.notifyAll();
		}
	}

	/**
	 * Returns once the thread has let go of the window surface.
	 */
	public final void surfaceDestroyed() {
		synchronized (lock) {
			hasSurface = false;
			lock.notifyAll();
			awaitWhile(() -> eglSurface != null);
		}
	}

	/**
	 * Returns once the thread has paused.
	 */
	public final void onPause() {
		synchronized (lock) {
			requestPaused = true;
			lock.notifyAll();
			awaitWhile(() -> !paused);
		}
	}

	public final void onResume() {
		synchronized (lock) {
			requestPaused = false;
			renderRequested = true;
			lock.notifyAll();
			awaitWhile(() -> paused);
		}
	}

	public final void onWindowResize(final int w, final int h) {
		synchronized (lock) {
			width = w;
			height = h;
			sizeChanged = true;
			renderRequested = true;
			lock.notifyAll();
		}
	}

	/**
	 * A window that gains or loses focus is drawn again.
	 */
	public final void onWindowFocusChanged(final boolean hasFocus) {
		requestRender();
	}

	public final void requestExitAndWait() {
		synchronized (lock) {
			shouldExit = true;
			lock.notifyAll();
			// The condition is always true, so this returns only once the thread has exited or
			// died, or the caller is interrupted.
			awaitWhile(() -> true);
		}
	}

	/**
	 * The thread calls the renderer's onDestroy, then ends; this returns once it has.
	 */
	public final void onDestroy() {
		synchronized (lock) {
			destroyRequested = true;
			lock.notifyAll();
			awaitWhile(() -> true);
		}
	}

	/**
	 * Waits on the lock, which the caller holds, while the condition holds and the thread runs.
	 */
	private void awaitWhile(final java.util.function.BooleanSupplier condition) {
		// Also stops once the thread has ended, so a caller does not block on a finished thread;
		// an interrupt sets the flag again and returns early.
		while (!exited && isAlive() && condition.getAsBoolean()) {
			try {
				lock.wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
