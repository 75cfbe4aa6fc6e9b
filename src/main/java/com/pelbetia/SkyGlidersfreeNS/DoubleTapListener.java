/*
 * Gesture callback for the wallpaper engine: on a double tap, while the engine's doubleTapEnabled
 * flag is set, it opens the WallpaperSettings activity from the renderer's context. If that
 * activity can't be found, it opens the system live wallpaper chooser through the wallpaper
 * service instead.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final LiveWallpaperEngine engine;

    DoubleTapListener(LiveWallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
    	
        if (engine.doubleTapEnabled) {
            try {
                Intent intent = new Intent().setClass(engine.renderer.context, WallpaperSettings.class);
                // A new task is needed because the context starting the activity is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                engine.renderer.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If the chooser can't be started either, the exception is dropped and the tap has
                // no visible effect.
                try {
                    engine.wallpaperService.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
                } catch (ActivityNotFoundException e2) {
                }
            }
        }
        // True is returned even when doubleTapEnabled is false, so the double tap counts as
        // handled either way.
        return true;
        
    }
    
}
