package com.pelbetia.SkyGlidersfreeNS;

/**
 * Holds a render mode and hands it to owner.setRenderMode when run.
 */
final class ResetStateTask implements Runnable {
	private final int state;
	final BaseWallpaperEngine owner;

	ResetStateTask(final BaseWallpaperEngine owner, final int state) {
		this.owner = owner;
		this.state = state;
	}

	public final void run() {
		this.owner.setRenderMode(this.state);
	}
}
