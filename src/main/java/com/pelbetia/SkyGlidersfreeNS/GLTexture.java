package com.pelbetia.SkyGlidersfreeNS;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * GL texture built from a Bitmap. Both methods call GLES20, so they must run on the thread that
 * owns the GL context.
 */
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
        // 3317 is GL_UNPACK_ALIGNMENT. Setting it to 1 lets rows of any byte width upload without
        // padding.
        GLES20.glPixelStorei(3317, 1);
        GLES20.glBindTexture(3553, this.textureId);
        // Trilinear minification on GL_TEXTURE_2D (3553) requires mipmaps, hence glGenerateMipmap
        // at the end.
        GLES20.glTexParameteri(3553, 10241, 9987);
        GLES20.glTexParameteri(3553, 10240, 9729);
        // Clamp to edge on both axes (33071).
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        // A recycled bitmap can't be uploaded, so after release only the mipmap step runs.
        if (!this.recycled) {
            GLUtils.texImage2D(3553, 0, bitmap, 0);
        }
        GLES20.glGenerateMipmap(3553);
        
    }

    public final void release() {
    	
        if (bitmap != null) {
            bitmap.recycle();
        }
        if (textureIds != null) {
            GLES20.glDeleteTextures(1, textureIds, 0);
        }
        // Set last, so a later upload skips the recycled bitmap.
        recycled = true;
        
    }
    
}
