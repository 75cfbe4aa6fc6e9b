package com.pelbetia.SkyGlidersfreeNS;

/**
 * Holds a state value and hands it to owner.resetState when run.
 */
final class ResetStateTask implements Runnable {
	private final int state;
	final BaseWallpaperEngine owner;

	ResetStateTask(final BaseWallpaperEngine owner, final int state) {
		this.owner = owner;
		this.state = state;
	}

	public final void run() {
		this.owner.resetState(this.state);
	}
}
