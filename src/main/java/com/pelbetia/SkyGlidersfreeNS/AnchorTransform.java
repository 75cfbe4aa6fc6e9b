/*
 * Turns a rotation angle into a pivoted transform, takes the origin through it and the camera view
 * to update position.x and position.z, and leaves projection × view × transform in
 * state.viewProjectionMatrix for the next draw.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.opengl.Matrix;

public final class AnchorTransform {
	private final float[] worldVector;
	private float[] transformMatrix;
	private final float[] origin;
	protected Color4 position;
	protected Color4 screenPosition;
	private final float[] tmpVector;

	public AnchorTransform() {
		this.transformMatrix = new float[16];
		this.worldVector = new float[4];
		this.origin = new float[]{0f, 0f, 0f, 1f};
		this.tmpVector = new float[4];
		this.position = new Color4();
		this.screenPosition = new Color4();
	}

	public final void setPosition(final float x, final float y, final float z, final float w) {
		this.position.x = x;
		this.position.y = y;
		this.position.z = z;
		this.position.w = w;
	}

	public final void updateTransform(final GliderRenderer state, final LookAtCamera camera, final float angle) {
		Matrix.setIdentityM(transformMatrix, 0);
		// Translate, rotate, translate back spins about the y axis around a pivot at z =
		// position.w; angle 180 gives zero rotation.
		Matrix.translateM(transformMatrix, 0,0.0f,0.0f, position.w);
		Matrix.rotateM(transformMatrix, 0,angle -180 , 0.f, 0.01f, 0.0f);
		Matrix.translateM(transformMatrix, 0,0.0f,0.0f, -position.w);

		Matrix.multiplyMM(transformMatrix, 0, state.modelMatrix, 0, transformMatrix, 0);
		Matrix.multiplyMV(tmpVector, 0, transformMatrix, 0,  origin, 0);
		Matrix.multiplyMV(worldVector, 0, camera.computeViewMatrix(), 0,  tmpVector, 0);
		Matrix.multiplyMM(state.viewProjectionMatrix, 0,camera.computeViewMatrix(),0,transformMatrix,0);
		Matrix.multiplyMM(state.viewProjectionMatrix, 0,state.projectionMatrix,0,state.viewProjectionMatrix,0);
		// Only view-space x and z are written back; y and w keep their setPosition values.
		position.x = worldVector[0];
		position.z = worldVector[2];

	}
}
