/*
 * Exercises the wallpaper engine and its renderer under Robolectric. The engine is bound through
 * TestSupport, fed synthetic surface, visibility, touch and gyroscope callbacks, and inspected
 * through package-visible fields such as its render thread, the renderer's camera and the model
 * matrix. Frames come from a real render thread drawing through the EGL classes under stubs. The
 * frame test therefore polls the thread's counter with wall-clock sleeps, while redraw requests
 * are released by advancing the main looper's clock. The @After hook tears down whatever engine a
 * test left in the field.
 */
package com.pelbetia.SkyGlidersfreeNS;

import static com.pelbetia.SkyGlidersfreeNS.TestSupport.awaitFrames;
import static com.pelbetia.SkyGlidersfreeNS.TestSupport.createEngine;
import static com.pelbetia.SkyGlidersfreeNS.TestSupport.idle;
import static com.pelbetia.SkyGlidersfreeNS.TestSupport.startEngine;
import static com.pelbetia.SkyGlidersfreeNS.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.Surface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class WallpaperEngineTest {
	private LiveWallpaperEngine engine;

	@After
	public void stop() {
		if (engine != null) {
			TestSupport.stopEngine(engine);
		}
	}

	@Test
	public void drawsAFrameOnEachRedrawWhileVisibleAndNoneWhileHidden() throws Exception {
		engine = startEngine();
		// The engine's frameCallback is its render thread, and the thread's frames counter is what
		// awaitFrames polls.
		final RenderThread thread = engine.frameCallback;
		awaitFrames(thread, 1);
		// The renderer was given the portrait surface's frustum.
		assertEquals(-0.055f, engine.renderer.camera.frustumLeft, 0f);
		Thread.sleep(100);
		final long shown = thread.frames;
		Thread.sleep(100);
		// Across 100 ms with no looper time passing the counter stays put, so the thread draws
		// only when asked, not in a free-running loop.
		assertEquals("no frame without a redraw", shown, thread.frames);
		for (int i = 1; i <= 5; i++) {
			// Each 34 ms step of the main looper's clock must release at least one more frame. The
			// redraw is therefore scheduled on the main looper at an interval that a step of this
			// size reaches.
			idle(34);
			awaitFrames(thread, shown + i);
		}
		engine.onVisibilityChanged(false);
		final long hidden = thread.frames;
		idle(500);
		thread.requestRender();
		Thread.sleep(100);
		// Neither 500 ms of looper time nor a direct requestRender produces a frame once the
		// engine is hidden.
		assertEquals(hidden, thread.frames);
	}

	@Test
	public void dragSpinsTheSceneFasterOrBackwardsThenItSettles() {
		// No surface is given here, and the test calls the renderer's callbacks itself, each
		// onDrawFrame being one frame.
		engine = createEngine();
		final GliderRenderer renderer = engine.renderer;
		renderer.onSurfaceCreated();
		renderer.onSurfaceChanged(1080, 1920);
		// This first frame sets the rotation from which the spin of later frames is measured.
		renderer.onDrawFrame();

		drag(0, 500, 100);
		// A 400-pixel leftward drag (500 to 100) over 20 ms gives 0.245 degrees of turn on the
		// next frame.
		assertEquals(0.245f, spinOfNextFrame(renderer), 1e-3f);
		drag(1000, 100, 1500);
		// A 1400-pixel rightward drag reverses the spin, and the spin is capped at -0.3 degrees
		// per frame rather than growing with the drag's length.
		assertEquals("backwards, held at -0.3", -0.3f, spinOfNextFrame(renderer), 1e-3f);
		for (int i = 0; i < 200; i++) {
			renderer.onDrawFrame();
		}
		final float settled = spinOfNextFrame(renderer);
		// After 200 frames the spin has returned to a small positive resting speed inside the
		// asserted band, not to zero.
		assertTrue("settled at " + settled, settled >= 0.004f && settled <= 0.016f);
	}

	@Test
	public void doubleTapOpensTheSettingsOnlyWhenEnabled() {
		engine = createEngine();
		// The two taps are 150 ms apart and each lasts 50 ms. No preference is set yet, so the
		// double tap is enabled by default.
		doubleTap(0);
		final Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WallpaperSettings.class.getName(), opened.getComponent().getClassName());

		// Nothing restarts the engine after this write, so the engine must read the preference
		// when it handles the tap.
		preferences().edit().putBoolean("doubleTap", false).commit();
		doubleTap(2000);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void gyroMovesTheEyePerScreenRotationAndOffUsesNoSensor() {
		final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		final Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
		final ShadowSensorManager shadowSensors = shadowOf(sensors);
		// A gyroscope is added to the shadow sensor manager so that the engine has one to register
		// for.
		shadowSensors.addSensor(gyroscope);
		engine = createEngine();
		// Registration happens when the engine becomes visible, not at creation.
		engine.onVisibilityChanged(true);
		assertTrue(shadowSensors.hasListener(engine, gyroscope));

		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyroscope, new float[] {2, 4, 0}).build());
		assertEquals(0.02f, engine.renderer.camera.eyePosition.x, 1e-6f);
		// At natural rotation the rates {2, 4, 0} move the eye by +0.02 in x and -0.01 in y.
		assertEquals(-0.01f, engine.renderer.camera.eyePosition.y, 1e-6f);

		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyroscope, new float[] {2, 4, 0}).build());
		assertEquals(0.03f, engine.renderer.camera.eyePosition.x, 1e-6f);
		// At 90 degrees the same reading moves the eye by +0.01 in x and +0.02 in y (0.02 to 0.03,
		// and -0.01 to 0.01). The axes the rates act on therefore change with the screen's
		// rotation.
		assertEquals(0.01f, engine.renderer.camera.eyePosition.y, 1e-6f);

		preferences().edit().putBoolean("Use_Gyro", false).commit();
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		// Hiding and showing again makes the engine re-read the preference; with Use_Gyro off, it
		// then registers no sensor listener at all.
		assertFalse(shadowSensors.hasListener(engine));
	}

	private android.content.SharedPreferences preferences() {
		// This is the same file name the app's settings use, opened with mode 0 (MODE_PRIVATE).
		return RuntimeEnvironment.getApplication().getSharedPreferences("skyGlidersFreeNS", 0);
	}

	private void drag(final long time, final float fromX, final float toX) {
		// The touch helper puts every event at y 500; the three events are 20 ms apart and the
		// finger lifts where it moved to.
		engine.onTouchEvent(touch(time, MotionEvent.ACTION_DOWN, fromX));
		engine.onTouchEvent(touch(time + 20, MotionEvent.ACTION_MOVE, toX));
		engine.onTouchEvent(touch(time + 40, MotionEvent.ACTION_UP, toX));
	}

	private void doubleTap(final long time) {
		engine.onTouchEvent(touch(time, MotionEvent.ACTION_DOWN, 300));
		engine.onTouchEvent(touch(time + 50, MotionEvent.ACTION_UP, 300));
		engine.onTouchEvent(touch(time + 150, MotionEvent.ACTION_DOWN, 300));
		engine.onTouchEvent(touch(time + 200, MotionEvent.ACTION_UP, 300));
	}

	/**
	 * Degrees that the scene turns about Y in the next frame.
	 */
	private static float spinOfNextFrame(final GliderRenderer renderer) {
		// The spin is the change in yaw across one drawn frame.
		final float before = yaw(renderer.modelMatrix);
		renderer.onDrawFrame();
		return yaw(renderer.modelMatrix) - before;
	}

	private static float yaw(final float[] rotation) {
		// For a rotation about Y stored column-major, element 0 is the cosine and element 8 the
		// sine of the angle, so atan2 recovers it in degrees between -180 and 180.
		return (float) Math.toDegrees(Math.atan2(rotation[8], rotation[0]));
	}
}
