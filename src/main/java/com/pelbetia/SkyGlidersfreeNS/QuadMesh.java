/*
 * Builds a flat rectangle centered on the origin in the z = 0 plane as four vertices with texture
 * coordinates in direct float buffers, and stores radius, depth and height values alongside it.
 */
package com.pelbetia.SkyGlidersfreeNS;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class QuadMesh {
	public FloatBuffer vertexBuffer;
	public FloatBuffer texCoordBuffer;
	public float radius;
	public float originalRadius;
	public float depth;
	public float height;
	public float[] modelMatrix;
	private float[] tmpMatrix;
	
	/**
	 * Leaves every buffer and matrix null.
	 */
	public QuadMesh(){
		
	}

	public QuadMesh(final float halfWidth, final float halfHeight, final float depth, final float height, final float radius) {
		// modelMatrix starts all zeros, not identity.
		modelMatrix = new float[16]; ;
		tmpMatrix = new float[16];
		this.radius = radius;
		this.depth = depth;
		this.height = height;
		// originalRadius keeps the constructor value while radius stays public and changeable.
		originalRadius = radius;
		final float originX = 0.0f;
		final float originY = 0.0f;
		float right = originX + halfWidth;
		float left = originX - halfWidth;
		float top = originY + halfHeight;
		float bottom = originY - halfHeight;

		// halfWidth 2 and halfHeight 1 give corners from (−2, −1) to (2, 1), listed top-left,
		// bottom-left, top-right, bottom-right.
		final float[] positions = new float[]{left, top, 0.0f, left, bottom, 0.0f, right, top, 0.0f, right, bottom, 0.0f};

		final ByteBuffer vertexBytes;
		(vertexBytes = ByteBuffer.allocateDirect(positions.length * 4)).order(ByteOrder.nativeOrder());
		this.vertexBuffer = vertexBytes.asFloatBuffer();
		this.vertexBuffer.position(0);
		this.vertexBuffer.put(positions);
		this.vertexBuffer.position(0);
		final float[] texCoords = new float[]{0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};

		final ByteBuffer texCoordBytes;
		(texCoordBytes = ByteBuffer.allocateDirect(texCoords.length * 4)).order(ByteOrder.nativeOrder());
		this.texCoordBuffer = texCoordBytes.asFloatBuffer();
		this.texCoordBuffer.position(0);
		this.texCoordBuffer.put(texCoords);
		this.texCoordBuffer.position(0);
	}
}
