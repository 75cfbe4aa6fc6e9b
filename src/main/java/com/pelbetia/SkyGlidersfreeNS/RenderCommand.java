package com.pelbetia.SkyGlidersfreeNS;

/**
 * The renderer that a RenderThread drives; every call comes on that thread with its GL context
 * current.
 */
public interface RenderCommand {
	void onSurfaceCreated();

	void onSurfaceChanged(int width, int height);

	void onDrawFrame();

	void onDestroy();
}
