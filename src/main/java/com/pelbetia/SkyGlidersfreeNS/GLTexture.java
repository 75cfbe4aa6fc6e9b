/*
 * Wraps one Bitmap as a mipmapped OpenGL ES 2.0 texture and exposes its GL name in textureId.
 * upload() creates the name, sets filtering and wrapping, copies the bitmap into level 0 and
 * builds the mipmaps; release() recycles the bitmap and deletes the texture. Both issue GL calls,
 * so they must run on the thread holding the current GL context.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public final class GLTexture {

	private boolean recycled;
	private int[] textureIds;
	int textureId;
	private Bitmap bitmap;

	public GLTexture(final Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
    public final void upload() {
    	
        int[] textureId = new int[1];
        GLES20.glGenTextures(1, textureId, 0);
        this.textureIds = textureId;
        this.textureId = textureId[0];
        // An unpack alignment of 1 lets rows of any byte width upload without padding.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        // Trilinear minification requires mipmaps, hence glGenerateMipmap at the end.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamp to edge on both axes.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // After release() the bitmap is recycled, so this copy is skipped and a later upload()
        // leaves an empty texture under a fresh name.
        if (!this.recycled) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        
    }

    public final void release() {
    	
        if (bitmap != null) {
            bitmap.recycle();
        }
        // textureIds is only set by upload(), so releasing a texture that was never uploaded only
        // recycles the bitmap.
        if (textureIds != null) {
            GLES20.glDeleteTextures(1, textureIds, 0);
        }
        recycled = true;
        
    }
    
}
