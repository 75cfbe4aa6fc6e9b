package com.pelbetia.SkyGlidersfreeNS;

/**
 * Holds a render command and passes it to owner.setRenderer when run.
 */
final class RenderCommandTask implements Runnable {
	private final RenderCommand task;
	final BaseWallpaperEngine owner;

	RenderCommandTask(final BaseWallpaperEngine owner, final RenderCommand task) {
		this.owner = owner;
		this.task = task;
	}

	public final void run() {
		this.owner.setRenderer(this.task);
	}
}
