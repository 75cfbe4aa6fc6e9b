package com.pelbetia.SkyGlidersfreeNS;

import android.content.Context;
import android.view.SurfaceHolder;

final class OwnedSurfaceView extends RenderSurfaceView {
	final BaseWallpaperEngine owner;

	OwnedSurfaceView(final BaseWallpaperEngine owner, final Context context) {			
		// owner is set before super() because getHolder() depends on it
		this.owner = owner;
		super(context); 
}

	/**
	 * The view draws into the engine's surface holder, not a holder of its own.
	 */
	public final SurfaceHolder getHolder() {
		return this.owner.getSurfaceHolder();
	}
}
