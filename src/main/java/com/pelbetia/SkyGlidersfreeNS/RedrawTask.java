/*
 * Runnable posted by the engine's scheduleFrame; each run calls scheduleFrame again, keeping the
 * redraw loop going.
 */
package com.pelbetia.SkyGlidersfreeNS;

final class RedrawTask implements Runnable {
    final LiveWallpaperEngine engine;

    RedrawTask(LiveWallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        engine.scheduleFrame();
    }
}
