package com.pelbetia.SkyGlidersfreeNS;

/**
 * Holds an EGL context client version and hands it to owner.setEGLContextClientVersion when run.
 */
final class SetStateTask implements Runnable {
	private final int state;
	final BaseWallpaperEngine owner;

	SetStateTask(final BaseWallpaperEngine owner, final int state) {
		this.owner = owner;
		this.state = state;
	}

	public final void run() {
		this.owner.setEGLContextClientVersion(this.state);
	}
}
