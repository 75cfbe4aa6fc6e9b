/*
 * Drives the start screen and the wallpaper engine under Robolectric as the host would, then reads
 * private renderer state by reflection and prints a summary. The engine calls follow the host's
 * order: create, surface created, surface changed, visible, hidden, surface destroyed, destroy.
 */
package com.pelbetia.SkyGlidersfreeNS;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.Button;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part under Robolectric. It opens the start screen, binds the
 * wallpaper as the system does, lets it run for two seconds and prints what came of it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		final ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.set_wallpaper).getParent();
		System.out.println("Start screen:");
		for (int i = 0; i < buttons.getChildCount(); i++) {
			System.out.println("  [" + ((Button) buttons.getChildAt(i)).getText() + "]");
		}

		final PelbeTiaWallpaperService service = Robolectric.setupService(PelbeTiaWallpaperService.class);
		final LiveWallpaperEngine engine = (LiveWallpaperEngine) service.onCreateEngine();
		final SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGB_565, 1080, 1920);
		engine.onVisibilityChanged(true);
		// Sixty steps of 33 ms make about two seconds. Each step advances the main looper, where
		// the redraw loop runs, and also sleeps so the real render thread gets time to draw.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			Thread.sleep(33);
		}
		engine.onVisibilityChanged(false);

		// The fields read below are private, so reflection opens them; renaming one breaks this at
		// run time, not at compile time.
		final GliderRenderer renderer = engine.renderer;
		final Field near = GliderRenderer.class.getDeclaredField("cloudLayerNear");
		near.setAccessible(true);
		final Field sprites = CloudRenderer.class.getDeclaredField("particles");
		sprites.setAccessible(true);
		final CloudSprite cloud = ((CloudSprite[]) sprites.get(near.get(renderer)))[0];
		final Field glider = GliderRenderer.class.getDeclaredField("gliderModel");
		glider.setAccessible(true);
		// In a column-major 4x4 matrix, indices 12 to 14 hold the translation, so they give the
		// glider's position.
		final float[] flight = ((BaseAirplane) glider.get(renderer)).transformMatrix;
		System.out.println("Wallpaper: " + engine.frameCallback.frames + " frames drawn by " + engine.frameCallback.getName());
		System.out.printf("Scene: glider at (%.2f, %.2f, %.2f), first near cloud at x %.2f z %.2f, eye (%.2f, %.2f)%n",
				flight[12], flight[13], flight[14],
				cloud.originX - cloud.progress, cloud.originZ, renderer.camera.eyePosition.x, renderer.camera.eyePosition.y);
		engine.onSurfaceDestroyed(holder);
		engine.onDestroy();
	}
}
