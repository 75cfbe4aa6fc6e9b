/*
 * Lets a view wrap the GL object that a RenderThread takes from its context.
 */
package com.pelbetia.SkyGlidersfreeNS;

import javax.microedition.khronos.opengles.GL;

public interface GLWrapper {
	GL wrap(GL gl);
}
