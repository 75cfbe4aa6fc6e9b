/*
 * Picks the EGL config that a RenderThread builds its context and surface from.
 */
package com.pelbetia.SkyGlidersfreeNS;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public interface ConfigChooser {
	EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
}
