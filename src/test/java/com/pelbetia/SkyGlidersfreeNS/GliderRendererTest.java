package com.pelbetia.SkyGlidersfreeNS;

import static com.pelbetia.SkyGlidersfreeNS.TestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scene's rules, with the renderer set up as the engine sets it up.
 */
@RunWith(RobolectricTestRunner.class)
public class GliderRendererTest {
	private GliderRenderer renderer;

	@Before
	public void setUp() {
		renderer = new GliderRenderer(RuntimeEnvironment.getApplication());
		renderer.setDetailLevel("standard");
		renderer.setSpeedMode("standard");
		renderer.setWeatherMode("normal");
		renderer.setGliderName("Gliderclassic");
		renderer.resetState();
	}

	private CloudRenderer layer(final String name) throws ReflectiveOperationException {
		return (CloudRenderer) field(renderer, name);
	}

	@Test
	public void aFrameAdvancesEveryCloudAndFadedCloudsComeBack() throws Exception {
		renderer.onSurfaceCreated();
		renderer.onSurfaceChanged(1080, 1920);
		final CloudSprite cloud = ((CloudSprite[]) field(layer("cloudLayerNear"), "particles"))[0];
		final float z = cloud.originZ;
		renderer.onDrawFrame();
		assertEquals(z - 0.1f, cloud.originZ, 1e-5f);
		float lowest = cloud.originZ;
		for (int i = 0; i < 1000 && cloud.originZ <= lowest; i++) {
			lowest = cloud.originZ;
			renderer.onDrawFrame();
		}
		assertTrue("faded out past -25 at " + lowest, lowest <= -25f);
		assertTrue("came back at " + cloud.originZ, cloud.originZ >= 1f);
	}

	@Test
	public void cloudAmountLevelsSetEachLayerAndAnUnknownLevelKeepsThem() throws Exception {
		renderer.setDetailLevel("min");
		assertEquals(11, layer("cloudLayerNear").particleCount);
		assertEquals(0, layer("cloudLayerFar").particleCount);
		assertEquals(0, layer("cloudLayerHigh").particleCount);
		renderer.setDetailLevel("ultra");
		assertEquals(27, layer("cloudLayerNear").particleCount);
		assertEquals(21, layer("cloudLayerMid").particleCount);
		renderer.setDetailLevel("none");
		assertEquals(27, layer("cloudLayerNear").particleCount);
	}

	@Test
	public void theEyeStaysWithinItsRange() {
		renderer.adjustViewAngle(1000, -1000);
		assertEquals(0.4f, renderer.camera.eyePosition.x, 0f);
		assertEquals(0.4f, renderer.camera.eyePosition.y, 0f);
		renderer.adjustViewAngle(-1000, 1000);
		assertEquals(-0.4f, renderer.camera.eyePosition.x, 0f);
		assertEquals(-0.4f, renderer.camera.eyePosition.y, 0f);
	}
}
