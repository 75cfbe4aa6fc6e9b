package com.pelbetia.SkyGlidersfreeNS;

/**
 * Holds a state value and hands it to owner.setState when run.
 */
final class SetStateTask implements Runnable {
	private final int state;
	final BaseWallpaperEngine owner;

	SetStateTask(final BaseWallpaperEngine owner, final int state) {
		this.owner = owner;
		this.state = state;
	}

	public final void run() {
		this.owner.setState(this.state);
	}
}
