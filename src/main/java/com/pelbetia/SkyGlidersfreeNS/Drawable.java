package com.pelbetia.SkyGlidersfreeNS;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.InputStream;

/**
 * A GL texture decoded from an image stream. Both methods need a current GL context.
 */
public final class Drawable {
	int textureId;

	/**
	 * Decodes the image and uploads it as a new linear-filtered, edge-clamped texture.
	 */
	public final void load(final InputStream stream) {
		final Bitmap bitmap = BitmapFactory.decodeStream(stream);
		final int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		textureId = ids[0];
		draw();
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}

	/**
	 * Binds the texture to GL_TEXTURE_2D.
	 */
	public final void draw() {
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
	}
}
