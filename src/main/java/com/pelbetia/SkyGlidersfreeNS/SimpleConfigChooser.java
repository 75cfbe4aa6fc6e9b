/*
 * Chooses, among configs with enough depth and stencil bits, the EGL config whose colour sizes lie
 * closest to 4/4/4/0. On SDK 8 and below it also sets the view's surface pixel format to match.
 * The constructor builds the attribute list that BaseConfigChooser hands to eglChooseConfig, and
 * chooseMatchingConfig ranks the configs that come back.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.graphics.PixelFormat;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Choose the configuration closest to the specified r,g,b,a sizes,
 * with at least the specified depth and stencil sizes.
 */
class SimpleConfigChooser extends BaseConfigChooser {
    
    final RenderSurfaceView surfaceView ;
    private final int[] scratchValue = new int[1]; //Receives the value read by eglGetConfigAttrib.
    /**
     * Changing these fields alters only the ranking in chooseMatchingConfig. The attribute list
     * given to the superclass keeps its fixed 4/4/4/0 and stencil 0.
     */
    protected int redSize = 4, greenSize = 4, blueSize = 4, alphaSize = 0, depthSize, stencilSize;

    public SimpleConfigChooser(RenderSurfaceView baseSurfaceView, final int depthSize) {		
	super(baseSurfaceView,new int[] {
		EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4,
		EGL10.EGL_BLUE_SIZE, 4, EGL10.EGL_ALPHA_SIZE, 0,
		EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, 0,
		EGL10.EGL_NONE });

	this.surfaceView=baseSurfaceView;
	this.depthSize = depthSize;
	this.stencilSize=0;

    }

    /**
     * Returns 0 when the attribute query fails, so such a config counts as having 0 bits of that
     * kind.
     */
    private int getConfigAttrib(final EGL10 egl, final EGLDisplay display, final EGLConfig config, final int attribute) {
	return egl.eglGetConfigAttrib(display, config, attribute,this.scratchValue) ? this.scratchValue[0] : 0;
    }

    @Override
    public EGLConfig chooseMatchingConfig(final EGL10 egl, final EGLDisplay display,final EGLConfig[] configs) {
    EGLConfig preferredEglConfig= null;
    int bestDistance = Integer.MAX_VALUE;

    for (final EGLConfig currentEglConfig : configs) 
	{
	final int eglDepthSize = this.getConfigAttrib(egl, display, currentEglConfig,EGL10.EGL_DEPTH_SIZE);
	final int eglStencilSize = this.getConfigAttrib(egl, display, currentEglConfig,EGL10.EGL_STENCIL_SIZE);
	// A config short of the requested depth or stencil is skipped entirely.
	if ((eglDepthSize < this.depthSize) || (eglStencilSize < this.stencilSize))
	    {
		continue;
	    }
	final int colorEglRed = this.getConfigAttrib(egl, display, currentEglConfig,EGL10.EGL_RED_SIZE);
	final int colorEglgreen = this.getConfigAttrib(egl, display, currentEglConfig,EGL10.EGL_GREEN_SIZE);
	final int colorEglBlue = this.getConfigAttrib(egl, display, currentEglConfig,EGL10.EGL_BLUE_SIZE);
	final int colorEglAlpha = this.getConfigAttrib(egl, display, currentEglConfig,EGL10.EGL_ALPHA_SIZE);

	// This is the sum of absolute size differences. RGB 565 without alpha scores 1+2+1+0 = 4 and
	// RGBA 8888 scores 4+4+4+8 = 20, so 565 wins. The strict < keeps the earlier config on a tie.
	final int distance = Math.abs(colorEglRed - this.redSize) + Math.abs(colorEglgreen - this.greenSize) + Math.abs(colorEglBlue - this.blueSize)
	    + Math.abs(colorEglAlpha - this.alphaSize);
	
	if (distance < bestDistance)
	    {
	    bestDistance = distance;
	    preferredEglConfig = currentEglConfig;
	    }
	}

    // The result is null if every config fell short, and BaseConfigChooser turns that into an
    // exception.
    if ((RenderSurfaceView.sdkVersion<= 8) && (preferredEglConfig != null)) {
	// Match the surface pixel format to the chosen config on older devices
	final int colorEglRed = this.getConfigAttrib(egl, display, preferredEglConfig, EGL10.EGL_RED_SIZE);
	final int colorEglGreen = this.getConfigAttrib(egl, display, preferredEglConfig, EGL10.EGL_GREEN_SIZE);
	final int colorEglBlue = this.getConfigAttrib(egl, display, preferredEglConfig, EGL10.EGL_BLUE_SIZE);
	final int colorEglA = this.getConfigAttrib(egl, display, preferredEglConfig, EGL10.EGL_ALPHA_SIZE);
		
	int futurePixelFormat=0;

	// With no alpha, 8/8/8 maps to RGB_888 and anything else to RGB_565. With alpha, 8/8/8 maps to
	// RGBA_8888 and 5/5/5 to RGBA_5551. Other sizes map to TRANSLUCENT for more than one alpha
	// bit, so 4/4/4/4 becomes TRANSLUCENT, and to TRANSPARENT for a single bit.
	if (colorEglA==0) {
	    
	    if (colorEglRed == 8 && colorEglGreen == 8 && colorEglBlue == 8) {
		futurePixelFormat = PixelFormat.RGB_888;
	    

	    }
	    else {
		futurePixelFormat=PixelFormat.RGB_565;
	    
	    }

	}

	else
	    {
	    if (colorEglRed == 8 && colorEglGreen == 8 && colorEglBlue == 8)
		futurePixelFormat = PixelFormat.RGBA_8888;

	    else if (colorEglRed == 5 && colorEglGreen == 5
		&& colorEglBlue == 5) 
		{
		futurePixelFormat = PixelFormat.RGBA_5551;
		} 
	    else if ( colorEglA>1)
		{
		futurePixelFormat=PixelFormat.TRANSLUCENT;
		}
			
	    else
		{
		futurePixelFormat = PixelFormat.TRANSPARENT;
		}		
	}		
	this.surfaceView.getHolder().setFormat(futurePixelFormat);
	}
    return preferredEglConfig;
	
}

}
