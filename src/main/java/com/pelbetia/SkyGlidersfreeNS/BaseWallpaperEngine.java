package com.pelbetia.SkyGlidersfreeNS;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.ArrayList;

/**
 * A wallpaper engine that runs a RenderSurfaceView inside the wallpaper's surface. The view is
 * created in onCreate; calls made before then are kept as tasks and run in order once it exists.
 */
abstract class BaseWallpaperEngine extends WallpaperService.Engine {
	private final PelbeTiaWallpaperService service;
	private final ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();
	OwnedSurfaceView surfaceView;
	/**
	 * The render thread, once setRenderer has run; read and written under frameLock.
	 */
	RenderThread frameCallback;
	final Object frameLock = new Object();

	BaseWallpaperEngine(final PelbeTiaWallpaperService service) {
		service.super();
		this.service = service;
	}

	/**
	 * Keeps the task for later and returns true while there is no view yet.
	 */
	private boolean keep(final Runnable task) {
		if (surfaceView != null) {
			return false;
		}
		pendingTasks.add(task);
		return true;
	}

	@Override
	public void onCreate(final SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		surfaceView = new OwnedSurfaceView(this, service);
		for (final Runnable task : pendingTasks) {
			task.run();
		}
		pendingTasks.clear();
	}

	final void setEGLContextClientVersion(final int version) {
		if (!keep(new SetStateTask(this, version))) {
			surfaceView.setEGLContextClientVersion(version);
		}
	}

	final void setRenderer(final RenderCommand renderer) {
		if (!keep(new RenderCommandTask(this, renderer))) {
			surfaceView.setRenderer(renderer);
			synchronized (frameLock) {
				frameCallback = surfaceView.renderThread;
			}
		}
	}

	final void setRenderMode(final int renderMode) {
		if (!keep(new ResetStateTask(this, renderMode))) {
			surfaceView.setRenderMode(renderMode);
		}
	}

	public void resume() {
		if (!keep(new ToggleTask(this, true))) {
			surfaceView.onResume();
		}
	}

	public void pause() {
		if (!keep(new ToggleTask(this, false))) {
			surfaceView.onPause();
		}
	}

	@Override
	public void onSurfaceCreated(final SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
		if (surfaceView != null) {
			surfaceView.surfaceCreated(holder);
		}
	}

	@Override
	public void onSurfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
		if (keep(new SurfaceChangedTask(this, holder, format, width, height))) {
			return;
		}
		super.onSurfaceChanged(holder, format, width, height);
		surfaceView.surfaceChanged(holder, format, width, height);
	}

	@Override
	public void onSurfaceDestroyed(final SurfaceHolder holder) {
		if (surfaceView != null) {
			surfaceView.surfaceDestroyed(holder);
		}
		super.onSurfaceDestroyed(holder);
	}

	@Override
	public void onDestroy() {
		if (surfaceView != null) {
			surfaceView.onDestroy();
		}
		super.onDestroy();
	}
}
