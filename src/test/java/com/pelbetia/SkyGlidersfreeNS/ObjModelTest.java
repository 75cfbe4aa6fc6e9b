/*
 * Loads glider models from the app's assets through ObjModel and checks the buffers it builds.
 */
package com.pelbetia.SkyGlidersfreeNS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObjModelTest {

	@Test
	public void readsTheShippedGliderIntoOneEntryPerFaceCorner() {
		final ObjModel model = new ObjModel(RuntimeEnvironment.getApplication(), "glidercl2.obj");
		// lastIndex 11 means twelve face corners; each corner has three vertex floats, two texture
		// floats and three normal floats, which gives 36, 24 and 36.
		assertEquals(11, model.lastIndex);
		assertEquals(36, model.vertexBuffer.capacity());
		assertEquals(24, model.texCoordBuffer.capacity());
		assertEquals(36, model.normalBuffer.capacity());
		// The first corner is the nose, the second the canopy; faces keep their corner order.
		assertEquals(1f, model.vertexBuffer.get(0), 0f);
		assertEquals(0.15f, model.vertexBuffer.get(4), 0f);
		assertEquals(0.5f, model.texCoordBuffer.get(2), 0f);
		assertEquals(1f, model.normalBuffer.get(5), 0f);
	}

	@Test
	public void aMissingModelLeavesNoBuffers() throws Exception {
		// A good model is loaded first, so any index buffer left over from it would show up in the
		// missing one.
		new ObjModel(RuntimeEnvironment.getApplication(), "glidercl2.obj");
		final ObjModel missing = new ObjModel(RuntimeEnvironment.getApplication(), "missing.obj");
		assertNull(missing.vertexBuffer);
		// The model loaded before it keeps its indices to itself.
		assertNull(TestSupport.field(missing, "indexBuffer"));
	}
}
