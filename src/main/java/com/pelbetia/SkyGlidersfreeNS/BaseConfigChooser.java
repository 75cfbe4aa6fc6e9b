/*
 * Picks an EGL config in two stages. The constructor fixes the attribute list, adding an OpenGL ES
 * 2 renderable-type requirement when the owning view holds client version 2. chooseConfig asks EGL
 * for every config matching that list and hands the array to the subclass's chooseMatchingConfig
 * for the final pick. Each failure, including an empty match or a null pick, is raised as
 * IllegalArgumentException.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.opengl.EGL14;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

abstract class BaseConfigChooser implements ConfigChooser {
final RenderSurfaceView owner;
protected int[] configSpec;


public BaseConfigChooser(final RenderSurfaceView baseSurfaceView, final int[] configSpec) {

this.owner=baseSurfaceView;
if (owner.eglContextClientVersion==2) {
    final int len = configSpec.length;
    final int attrib[] = new int[len + 2]; 

    // configSpec must end with EGL_NONE. Every entry but that last one is copied, and the slots at
    // the end take the renderable-type pair plus a new EGL_NONE, so a 13-entry spec becomes 15
    // entries.
    System.arraycopy(configSpec, 0, attrib, 0, len - 1);

    attrib[len - 1] = EGL10.EGL_RENDERABLE_TYPE;
    attrib[len] = EGL14.EGL_OPENGL_ES2_BIT;
    attrib[len + 1] = EGL10.EGL_NONE;

    this.configSpec = attrib;
}
else {
    this.configSpec = configSpec;
}



}

abstract EGLConfig chooseMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs);

@Override
public EGLConfig chooseConfig(final EGL10 egl, final EGLDisplay display) {
    // The first call passes a null array only to learn how many configs match; the second fills an
    // array of exactly that size.
    final int[] num_config = new int[1];
    if (!egl.eglChooseConfig(display, this.configSpec, null, 0, num_config)) 
	{
	throw new IllegalArgumentException("eglChooseConfig failed");
	}

    final int numConfigs = num_config[0];

    if (numConfigs <= 0) 
	{
	throw new IllegalArgumentException("No configs match configSpec");
	}

    final EGLConfig[] configs = new EGLConfig[numConfigs];
    if (!egl.eglChooseConfig(display, this.configSpec, configs, numConfigs,num_config)) {
	throw new IllegalArgumentException("eglChooseConfig#2 failed");
    }
    final EGLConfig config = this.chooseMatchingConfig(egl, display, configs);
    if (config == null) {
	throw new IllegalArgumentException("No config chosen");
    } else {
	return config;
	
    }
}


}
