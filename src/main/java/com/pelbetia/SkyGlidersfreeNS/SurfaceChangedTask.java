/*
 * Stores a surface change's holder, format, width and height so that running the task later
 * forwards them unchanged to owner.onSurfaceChanged.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.view.SurfaceHolder;

final class SurfaceChangedTask implements Runnable {
	private final int height;
	private final int width;
	private final int format;
	private final SurfaceHolder holder;
	final BaseWallpaperEngine owner;

	SurfaceChangedTask(final BaseWallpaperEngine owner, final SurfaceHolder holder, final int format, final int width, final int height) {
		this.owner = owner;
		this.holder = holder;
		this.format = format;
		this.width = width;
		this.height = height;
	}

	/**
	 * Each run repeats the same call with the same stored values.
	 */
	public final void run() {
		 this.owner.onSurfaceChanged(this.holder, this.format, this.width, this.height);
	}
}
