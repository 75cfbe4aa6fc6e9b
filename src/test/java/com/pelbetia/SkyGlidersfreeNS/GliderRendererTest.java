/*
 * Checks GliderRenderer's scene rules under Robolectric: clouds advancing and coming back, cloud
 * counts per detail level and layer, the clamp on the eye, the anchor taking the model matrix, and
 * the frustum planes. Private layers and particles are read through TestSupport.field.
 */
package com.pelbetia.SkyGlidersfreeNS;

import static com.pelbetia.SkyGlidersfreeNS.TestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.Matrix;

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
		// At standard speed, one frame moves a near cloud 0.1 toward negative z.
		assertEquals(z - 0.1f, cloud.originZ, 1e-5f);
		float lowest = cloud.originZ;
		// Steps until originZ rises, which marks the cloud being sent back; the cap of 1000 frames
		// ends the loop if the cloud never returns.
		for (int i = 0; i < 1000 && cloud.originZ <= lowest; i++) {
			lowest = cloud.originZ;
			renderer.onDrawFrame();
		}
		// The last z before the jump must be at or past -25, and the cloud must reappear at z 1 or
		// more.
		assertTrue("faded out past -25 at " + lowest, lowest <= -25f);
		assertTrue("came back at " + cloud.originZ, cloud.originZ >= 1f);
	}

	@Test
	public void cloudAmountLevelsSetEachLayerAndAnUnknownLevelKeepsThem() throws Exception {
		// min fills only the near layer with 11 clouds; ultra sets near to 27 and mid to 21; an
		// unknown name such as none leaves the counts unchanged.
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
		// Large values in either direction clamp each eye coordinate to plus or minus 0.4; x takes
		// the sign of the first argument and y the opposite sign of the second.
		renderer.adjustViewAngle(1000, -1000);
		assertEquals(0.4f, renderer.camera.eyePosition.x, 0f);
		assertEquals(0.4f, renderer.camera.eyePosition.y, 0f);
		renderer.adjustViewAngle(-1000, 1000);
		assertEquals(-0.4f, renderer.camera.eyePosition.x, 0f);
		assertEquals(-0.4f, renderer.camera.eyePosition.y, 0f);
	}

	@Test
	public void theAnchorTakesTheSceneMatrix() {
		// Eye at the origin looking down -z with no sway: the view is the identity.
		final LookAtCamera camera = new LookAtCamera();
		camera.timeStep = 0f;
		camera.targetPosition.z = -1f;
		Matrix.setIdentityM(renderer.modelMatrix, 0);
		// The scene matrix moves 5 along x, so with 180 as the third argument the anchor is
		// expected at x 5 and z 0.
		Matrix.translateM(renderer.modelMatrix, 0, 5f, 0f, 0f);
		final AnchorTransform anchor = new AnchorTransform();
		anchor.setPosition(0f, 30f, 0f, 55f);
		anchor.updateTransform(renderer, camera, 180f);
		assertEquals(5f, anchor.position.x, 1e-4f);
		assertEquals(0f, anchor.position.z, 1e-4f);
	}

	@Test
	public void eachFrustumPlaneShutsOutItsOwnSide() {
		final LookAtCamera camera = new LookAtCamera();
		Matrix.setIdentityM(camera.viewMatrix, 0);
		// A square 45-degree perspective with near 1 and far 100; the centre point used below sits
		// at z -10, inside all six planes.
		Matrix.perspectiveM(renderer.viewProjectionMatrix, 0, 45f, 1f, 1f, 100f);
		camera.computeFrustumPlanes(renderer);
		// Right, left, bottom, top, far, near.
		final float[][] outside = {{50f, 0f, -10f}, {-50f, 0f, -10f}, {0f, -50f, -10f}, {0f, 50f, -10f}, {0f, 0f, -200f}, {0f, 0f, -0.5f}};
		for (int i = 0; i < 6; i++) {
			final float[] plane = camera.planes[i];
			// A plane (a, b, c, d) keeps a point when a x + b y + c z + d is positive; the centre
			// has x and y at zero, so only c and d count.
			assertTrue("plane " + i + " keeps the centre", plane[2] * -10f + plane[3] > 0f);
			assertTrue("plane " + i + " shuts out its side",
					plane[0] * outside[i][0] + plane[1] * outside[i][1] + plane[2] * outside[i][2] + plane[3] < 0f);
		}
	}
}
