/*
 * Builds a 60-unit cube as six four-vertex faces in direct float buffers with matching texture
 * coordinates, sets up a default and a tint color, and draws whichever face drawables are present.
 * The position and texture arrays share one vertex order, so vertex i uses texture pair i.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class CubeMesh extends Color4 {
	Context context;
	Drawable frontFace;
	Drawable backFace;
	Drawable leftFace;
	Drawable rightFace;
	Drawable topFace;
	Drawable bottomFace;
	int leftImageId = 0;
	int frontImageId = 0;
	int rightImageId = 0;
	int backImageId = 0;
	int topImageId = 0;
	int bottomImageId = 0;
	int programId;
	Color4 defaultColor;
	Color4 tintColor;
	ShaderProgram shader;
	FloatBuffer mVertexBuffer;
	FloatBuffer mTexCoordBuffer;

	public CubeMesh(Context context) {

		this.context = context;
		Log.d("PelbeTia engine", "create vertexarray ");
		// Each face is four vertices ordered like QuadMesh's quad: 24 vertices, 72 floats,
		// spanning −30 to 30 on every axis.
		float[] mPositions = { -30.0f, 30.0f, -30.0f, // back
					-30.0f, -30.0f, -30.0f,
					30.0f, 30.0f, -30.0f,
					30.0f, -30.0f, -30.0f,
					-30.0f, -30.0f, -30.0f, // bottom
					-30.0f, -30.0f, 30.0f,
					30.0f, -30.0f, -30.0f,
					30.0f, -30.0f, 30.0f,
					-30.0f, 30.0f, 30.0f, // left
					-30.0f, -30.0f, 30.0f,
					-30.0f, 30.0f, -30.0f,
					-30.0f, -30.0f, -30.0f,
					30.0f, 30.0f, -30.0f, // right
					30.0f, -30.0f, -30.0f,
					30.0f, 30.0f, 30.0f,
					30.0f, -30.0f, 30.0f,
					-30.0f, 30.0f, 30.0f, // top
					-30.0f, 30.0f, -30.0f,
					30.0f, 30.0f, 30.0f,
					30.0f, 30.0f, -30.0f,
					30.0f, 30.0f, 30.0f, // front
					30.0f, -30.0f, 30.0f,
					-30.0f, 30.0f, 30.0f,
					-30.0f, -30.0f, 30.0f,
			};

		final ByteBuffer vertexBytes;
		(vertexBytes = ByteBuffer.allocateDirect(mPositions.length * 4)).order(ByteOrder.nativeOrder());
		mVertexBuffer = vertexBytes.asFloatBuffer();
		mVertexBuffer.position(0);
		Log.d("PelbeTia engine", "create vertex buffer");
		mVertexBuffer.put(mPositions);
		// Rewinding after put lets readers start from the first vertex instead of the buffer's
		// end.
		mVertexBuffer.position(0);
		// Every face reuses the same four coordinates, so each face shows the whole image once.
		float[] mTextureCoords = {				
				0f, 0f,
				0f, 1f,
				1f, 0f,
				1f, 1f, 
				0f, 0f, 
				0f, 1f, 
				1f, 0f,
				1f, 1f, 
				0f, 0f, 
				0f, 1f, 
				1f, 0f,
				1f, 1f, 
				0f, 0f,
				0f, 1f, 
				1f, 0f,
				1f, 1f, 				
				0f, 0f,
				0f, 1f,
				1f, 0f,
				1f, 1f,
				0f, 0f,
				0f, 1f,
				1f, 0f,
				1f, 1f,
		};
		final ByteBuffer texCoordBytes;
		(texCoordBytes = ByteBuffer.allocateDirect(mTextureCoords.length * 4)).order(ByteOrder.nativeOrder());
		mTexCoordBuffer = texCoordBytes.asFloatBuffer();
		mTexCoordBuffer.position(0);
		mTexCoordBuffer.put(mTextureCoords);
		mTexCoordBuffer.position(0);

		defaultColor = new Color4();
		tintColor = new Color4(0.592156862745098f, 0.3803921568627451f, 0.596078431372549f, 0.784313725490196f);
	}

	
	/**
	 * Draws front, back, left, right, top, bottom in that order, skipping any face that is null.
	 */
	public final void drawFaces() {
		if (this.frontFace != null) {
			this.frontFace.draw();
		}

		if (this.backFace != null) {
			this.backFace.draw();
		}

		if (this.leftFace != null) {
			this.leftFace.draw();
		}

		if (this.rightFace != null) {
			this.rightFace.draw();
		}

		if (this.topFace != null) {
			this.topFace.draw();
		}

		if (this.bottomFace != null) {
			this.bottomFace.draw();
		}
	}
}
