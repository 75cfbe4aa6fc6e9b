package com.pelbetia.SkyGlidersfreeNS;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;

/**
 * What the tests share: the system's calls to the wallpaper, the main looper's clock, waiting for
 * the render thread, and a look at private state.
 */
final class TestSupport {

	private TestSupport() {
	}

	/**
	 * Binds the wallpaper as the system does, up to the engine's onCreate.
	 */
	static LiveWallpaperEngine createEngine() {
		final PelbeTiaWallpaperService service = Robolectric.setupService(PelbeTiaWallpaperService.class);
		final LiveWallpaperEngine engine = (LiveWallpaperEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		return engine;
	}

	/**
	 * Gives the engine a phone-sized surface and makes it visible.
	 */
	static LiveWallpaperEngine startEngine() {
		final LiveWallpaperEngine engine = createEngine();
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGB_565, 1080, 1920);
		engine.onVisibilityChanged(true);
		return engine;
	}

	static void stopEngine(final LiveWallpaperEngine engine) {
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		engine.onDestroy();
	}

	/**
	 * Runs the main looper's work for the given milliseconds of its clock.
	 */
	static void idle(final long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void awaitFrames(final RenderThread thread, final long frames) throws InterruptedException {
		final long end = System.currentTimeMillis() + 5000;
		while (thread.frames < frames && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		assertTrue("frames " + thread.frames + " of " + frames, thread.frames >= frames);
	}

	static MotionEvent touch(final long time, final int action, final float x) {
		return MotionEvent.obtain(0, time, action, x, 500, 0);
	}

	static Object field(final Object owner, final String name) throws ReflectiveOperationException {
		final Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
