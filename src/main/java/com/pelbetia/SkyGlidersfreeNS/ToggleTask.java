/*
 * Pauses or resumes the owner's surfaceView when run: a true flag resumes it, false pauses it.
 */
package com.pelbetia.SkyGlidersfreeNS;

final class ToggleTask implements Runnable {
	private final boolean resume;
	final BaseWallpaperEngine owner;

	ToggleTask(final BaseWallpaperEngine owner, final boolean resume) {
		this.owner = owner;
		this.resume = resume;
	}

	public final void run() {
		if (this.resume) {
			owner.surfaceView.onResume();
		} else {
			owner.surfaceView.onPause();
		}
	}
}
