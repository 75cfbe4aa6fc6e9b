package com.pelbetia.SkyGlidersfreeNS;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

/**
 * The live wallpaper service. It holds the state that its LiveWallpaperEngine reads and writes.
 */
public final class PelbeTiaWallpaperService extends WallpaperService {
	/**
	 * Salt for the licence obfuscator.
	 */
	static final byte[] salt = {-46, 65, 30, -128, -103, -57, 74, -64, 51, 88, -95, -45, 77, -117, -36, -113, -11, 32, -64, 89};
	/**
	 * Runs the engine's redraw loop on the main thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Frames a second of the redraw loop.
	 */
	long frameRate = 30;
	int updateTime;
	int cloudPercent;
	boolean useGyro;
	boolean isCityName;
	boolean rain;
	boolean snow;
	boolean thunder;
	boolean realTimeLocation;
	long pendingTime;
	long lastUpdateTime;
	String cityName;

	@Override
	public final Engine onCreateEngine() {
		return new LiveWallpaperEngine(this, this);
	}

	/**
	 * Restarts the update times that the engine hands to the renderer.
	 */
	static void resetService(final PelbeTiaWallpaperService service) {
		service.pendingTime = System.currentTimeMillis();
		service.lastUpdateTime = service.pendingTime;
	}
}
