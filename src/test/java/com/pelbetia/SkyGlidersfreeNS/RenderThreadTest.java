/*
 * Drives a real RenderThread behind a RenderSurfaceView under Robolectric with a renderer that
 * only counts calls, and checks the draw modes, pause, surface loss, destroy and config choice.
 * Each test starts the thread in mode 0 with a 320 by 480 surface and waits for the first frame.
 * tearDown asks the thread to exit so it does not outlive the test.
 */
package com.pelbetia.SkyGlidersfreeNS;

import static com.pelbetia.SkyGlidersfreeNS.TestSupport.awaitFrames;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RenderThreadTest {
	private RenderSurfaceView view;
	private RenderThread thread;
	private final Counter counter = new Counter();

	/**
	 * Counts the render thread's calls.
	 */
	static final class Counter implements RenderCommand {
		/**
		 * Volatile because the render thread writes these and the test thread reads them.
		 */
		volatile int created;
		volatile int changed;
		volatile int destroyed;
		volatile int lastWidth;

		@Override
		public void onSurfaceCreated() {
			created++;
		}

		@Override
		public void onSurfaceChanged(final int width, final int height) {
			changed++;
			lastWidth = width;
		}

		@Override
		public void onDrawFrame() {
		}

		@Override
		public void onDestroy() {
			destroyed++;
		}
	}

	@Before
	public void setUp() throws Exception {
		view = new RenderSurfaceView(RuntimeEnvironment.getApplication());
		view.setEGLContextClientVersion(2);
	}

	private void start() throws Exception {
		view.setRenderer(counter);
		thread = view.renderThread;
		// Mode 0 is RENDERMODE_WHEN_DIRTY, so after the first frame the thread waits for requests.
		view.setRenderMode(0);
		view.surfaceCreated(view.getHolder());
		view.surfaceChanged(view.getHolder(), 0, 320, 480);
		awaitFrames(thread, 1);
	}

	@After
	public void tearDown() {
		if (thread != null) {
			thread.requestExitAndWait();
		}
	}

	@Test
	public void drawsOnRequestInMode0AndContinuouslyInMode1() throws Exception {
		start();
		assertEquals(1, counter.created);
		assertEquals(320, counter.lastWidth);
		// No requests for 100 ms must leave the frame count unchanged; mode 1 then keeps drawing
		// without requests.
		Thread.sleep(50);
		final long idle = thread.frames;
		Thread.sleep(50);
		assertEquals(idle, thread.frames);
		thread.requestRender();
		awaitFrames(thread, idle + 1);
		view.setRenderMode(1);
		awaitFrames(thread, idle + 10);
	}

	@Test
	public void pauseDropsTheContextUnlessItIsPreserved() throws Exception {
		start();
		view.onPause();
		// Without preservation the pause dropped the context, so resuming creates a second one.
		view.onResume();
		awaitFrames(thread, 2);
		assertEquals("a new context after a pause", 2, counter.created);

		view.setPreserveEGLContextOnPause(true);
		view.onPause();
		final long paused = thread.frames;
		thread.requestRender();
		Thread.sleep(50);
		assertEquals("none while paused", paused, thread.frames);
		view.onResume();
		awaitFrames(thread, paused + 1);
		// The preserved context is kept, so created stays at 2, but the pause dropped the surface;
		// the new surface reports its size, which is the third onSurfaceChanged.
		assertEquals(2, counter.created);
		assertEquals("the new surface is sized again", 3, counter.changed);
	}

	@Test
	public void aDestroyedSurfaceStopsDrawingUntilANewOneComes() throws Exception {
		start();
		view.surfaceDestroyed(view.getHolder());
		final long gone = thread.frames;
		thread.requestRender();
		Thread.sleep(50);
		assertEquals(gone, thread.frames);
		view.surfaceCreated(view.getHolder());
		view.surfaceChanged(view.getHolder(), 0, 640, 480);
		// Polls for up to about five seconds until the new width reaches the renderer.
		for (int i = 0; i < 1000 && counter.lastWidth != 640; i++) {
			Thread.sleep(5);
		}
		assertEquals(640, counter.lastWidth);
		assertEquals("the context outlives the surface", 1, counter.created);
	}

	@Test
	public void onDestroyTellsTheRendererAndEndsTheThread() throws Exception {
		start();
		view.onDestroy();
		// onDestroy waits for the thread to end, so the count is already 1 here.
		assertEquals(1, counter.destroyed);
		thread.join(5000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void theChooserAsksForES2AndTakesTheNearestColourWithEnoughDepth() {
		final EGLConfig deep8888 = new EGLConfig() {
		};
		final EGLConfig flat444 = new EGLConfig() {
		};
		final EGLConfig deep565 = new EGLConfig() {
		};
		// Sizes are listed in attribute order: red, green, blue, alpha, depth.
		final Map<EGLConfig, int[]> sizes = Map.of(deep8888, new int[] {8, 8, 8, 8, 16}, flat444, new int[] {4, 4, 4, 0, 0}, deep565, new int[] {5, 6, 5, 0, 16});
		final int[] attributes = {EGL10.EGL_RED_SIZE, EGL10.EGL_GREEN_SIZE, EGL10.EGL_BLUE_SIZE, EGL10.EGL_ALPHA_SIZE, EGL10.EGL_DEPTH_SIZE};
		// A device with three configs; any other call is not expected.
		final EGL10 egl = (EGL10) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
			// The proxy handles both a counting call with a null config array and a filling call,
			// reporting three configs each time.
			if (method.getName().equals("eglChooseConfig")) {
				((int[]) args[4])[0] = 3;
				final EGLConfig[] configs = (EGLConfig[]) args[2];
				if (configs != null) {
					configs[0] = deep8888;
					configs[1] = flat444;
					configs[2] = deep565;
				}
			} else {
				// Any other call is taken to be eglGetConfigAttrib, whose fourth argument receives
				// the value; an attribute not in the list reads 0.
				final int[] value = (int[]) args[3];
				value[0] = 0;
				for (int i = 0; i < attributes.length; i++) {
					if (attributes[i] == (Integer) args[2]) {
						value[0] = sizes.get(args[1])[i];
					}
				}
			}
			return true;
		});
		final BaseConfigChooser withDepth = new DefaultConfigChooser(view, true);
		final int[] spec = withDepth.configSpec;
		// The spec ends by asking for renderable type 4, the OpenGL ES 2 bit, which matches client
		// version 2 from setUp.
		assertArrayEquals(new int[] {EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE}, Arrays.copyOfRange(spec, spec.length - 3, spec.length));
		// With 16 bits of depth required, flat444 is ruled out, and deep565 is expected over
		// deep8888 for its colour sizes.
		assertSame(deep565, withDepth.chooseConfig(egl, null));
		// Without a depth requirement all three configs qualify, and flat444 is expected.
		assertSame(flat444, new DefaultConfigChooser(view, false).chooseConfig(egl, null));
	}
}
