package com.pelbetia.SkyGlidersfreeNS;

/**
 * The SimpleConfigChooser with a 16-bit depth buffer when asked, and none otherwise.
 */
final class DefaultConfigChooser extends SimpleConfigChooser {

	DefaultConfigChooser(final RenderSurfaceView view, final boolean withDepth) {
		super(view, withDepth ? 16 : 0);
	}
}
