/*
 * Camera holding a view matrix, six frustum planes and a slowly advancing time value used for a
 * gentle hovering motion. computeViewMatrix advances time and rebuilds viewMatrix from the eye,
 * target and up vectors, or from baseMatrix and a translation when there is no target.
 * computeFrustumPlanes combines that viewMatrix with the renderer's projection-shaped matrix into
 * unit-normal clipping planes, so the view must be computed first.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.opengl.Matrix;

public final class LookAtCamera {
    protected float fieldOfView;
    protected boolean useLookAt;
    protected float maxDistance;
	protected float scale;
	/**
	 * Six planes as (a, b, c, d) in the order right, left, bottom, top, far, near; once
	 * normalised, a x + b y + c z + d is a signed distance, positive on the inner side.
	 */
	protected float[][] planes = new float[6][4];
	protected float[] baseMatrix;
	protected float[] projectionMatrix;
	protected float[] viewMatrix;
	protected float[] tempMatrixA;
	protected float[] translateMatrix;
	protected float[] outMatrix;
	protected Color4 eyePosition;
	protected Color4 targetPosition;
	protected Color4 upVector;
	public float frustumRight;
	public float frustumLeft;
	public float time;
	protected float[] tempMatrix;
	public float timeStep;
	public float frustumTop;
	public float frustumBottom;

    public LookAtCamera() {

    	viewMatrix = new float[16];
    	projectionMatrix = new float[16];
    	baseMatrix = new float[16];
    	tempMatrix = new float[16];
        scale = 1.0f;
        maxDistance = 120.0f;
        fieldOfView = 45.0f;
        useLookAt = false;
    	tempMatrixA = new float[16];
    	translateMatrix = new float[16];
    	outMatrix = new float[16];
        time = 0.0f;
        // Each computeViewMatrix call adds 0.001, so sin(time) completes one cycle in about 6283
        // calls.
        timeStep = 0.001f;
        upVector = new Color4(0.0f, 1.0f, 0.0f, 0.0f);
        eyePosition = new Color4();
        targetPosition = new Color4();
    }

  
	public final void computeFrustumPlanes(final GliderRenderer gliderRenderer) {
		
		// array is the projection times the view, both column-major, reading only entries 0, 5,
		// 10, 11 and 14 of the renderer's matrix; it matches a full product only when that matrix
		// has the sparse layout of a perspective projection. Row 3 of the product sits at indices
		// 3, 7, 11 and 15.
		float[] array = new float[] { viewMatrix[0] * gliderRenderer.viewProjectionMatrix[0], viewMatrix[1] * gliderRenderer.viewProjectionMatrix[5], viewMatrix[2] * gliderRenderer.viewProjectionMatrix[10] + viewMatrix[3] * gliderRenderer.viewProjectionMatrix[14], viewMatrix[2] * gliderRenderer.viewProjectionMatrix[11],
				viewMatrix[4] * gliderRenderer.viewProjectionMatrix[0], viewMatrix[5] * gliderRenderer.viewProjectionMatrix[5], viewMatrix[6] * gliderRenderer.viewProjectionMatrix[10] + viewMatrix[7] * gliderRenderer.viewProjectionMatrix[14], viewMatrix[6] * gliderRenderer.viewProjectionMatrix[11],
				viewMatrix[8] * gliderRenderer.viewProjectionMatrix[0], viewMatrix[9] * gliderRenderer.viewProjectionMatrix[5], viewMatrix[10] * gliderRenderer.viewProjectionMatrix[10] + viewMatrix[11] * gliderRenderer.viewProjectionMatrix[14], viewMatrix[10] * gliderRenderer.viewProjectionMatrix[11],
				viewMatrix[12] * gliderRenderer.viewProjectionMatrix[0], viewMatrix[13] * gliderRenderer.viewProjectionMatrix[5], viewMatrix[14] * gliderRenderer.viewProjectionMatrix[10] + viewMatrix[15] * gliderRenderer.viewProjectionMatrix[14], viewMatrix[14] * gliderRenderer.viewProjectionMatrix[11] };
        // Each plane is row 3 plus or minus another row. Example: with an identity view and
        // projection entries 0 = 1 and 11 = -1, this plane is (-1, 0, -1, 0), which becomes
        // (-0.707, 0, -0.707, 0) after dividing by 1.414; the point (0, 0, -5) scores 3.54 and is
        // inside.
        this.planes[0][0] = array[3] - array[0];
        this.planes[0][1] = array[7] - array[4];
        this.planes[0][2] = array[11] - array[8];
        this.planes[0][3] = array[15] - array[12];
        
        // A zero-length normal, as with the all-zero viewMatrix before the first computeViewMatrix
        // call, gives 0 / 0 and fills the plane with NaN rather than throwing.
        final float norm0 = (float)Math.sqrt(this.planes[0][0] * this.planes[0][0] + this.planes[0][1] * this.planes[0][1] + this.planes[0][2] * this.planes[0][2]);
        this.planes[0][0] /= norm0;
        this.planes[0][1] /= norm0;
        this.planes[0][2] /= norm0;
        this.planes[0][3] /= norm0;
        this.planes[1][0] = array[3] + array[0];
        this.planes[1][1] = array[7] + array[4];
        this.planes[1][2] = array[11] + array[8];
        this.planes[1][3] = array[15] + array[12];
        final float norm1 = (float)Math.sqrt(this.planes[1][0] * this.planes[1][0] + this.planes[1][1] * this.planes[1][1] + this.planes[1][2] * this.planes[1][2]);
        
        this.planes[1][0] /= norm1;
        this.planes[1][1] /= norm1;
        this.planes[1][2] /= norm1;
        this.planes[1][3] /= norm1;
        this.planes[2][0] = array[3] + array[1];
        this.planes[2][1] = array[7] + array[5];
        this.planes[2][2] = array[11] + array[9];
        this.planes[2][3] = array[15] + array[13];
        final float norm2 = (float)Math.sqrt(this.planes[2][0] * this.planes[2][0] + this.planes[2][1] * this.planes[2][1] + this.planes[2][2] * this.planes[2][2]);
        this.planes[2][0] /= norm2;
        this.planes[2][1] /= norm2;
        this.planes[2][2] /= norm2;
        this.planes[2][3] /= norm2;
        this.planes[3][0] = array[3] - array[1];
        this.planes[3][1] = array[7] - array[5];
        this.planes[3][2] = array[11] - array[9];
        this.planes[3][3] = array[15] - array[13];
        final float norm3 = (float)Math.sqrt(this.planes[3][0] * this.planes[3][0] + this.planes[3][1] * this.planes[3][1] + this.planes[3][2] * this.planes[3][2]);
        this.planes[3][0] /= norm3;
        this.planes[3][1] /= norm3;
        this.planes[3][2] /= norm3;
        this.planes[3][3] /= norm3;
        this.planes[4][0] = array[3] - array[2];
        this.planes[4][1] = array[7] - array[6];
        this.planes[4][2] = array[11] - array[10];
        this.planes[4][3] = array[15] - array[14];
        final float norm4 = (float)Math.sqrt(this.planes[4][0] * this.planes[4][0] + this.planes[4][1] * this.planes[4][1] + this.planes[4][2] * this.planes[4][2]);
        this.planes[4][0] /= norm4;
        this.planes[4][1] /= norm4;
        this.planes[4][2] /= norm4;
        this.planes[4][3] /= norm4;
        this.planes[5][0] = array[3] + array[2];
        this.planes[5][1] = array[7] + array[6];
        this.planes[5][2] = array[11] + array[10];
        this.planes[5][3] = array[15] + array[14];
        final float norm5 = (float)Math.sqrt(this.planes[5][0] * this.planes[5][0] + this.planes[5][1] * this.planes[5][1] + this.planes[5][2] * this.planes[5][2]);
        this.planes[5][0] /= norm5;
        this.planes[5][1] /= norm5;
        this.planes[5][2] /= norm5;
        this.planes[5][3] /= norm5;
    }

    /**
     * The returned array is viewMatrix itself, so callers see it overwritten on the next call.
     */
    public final float[] computeViewMatrix() {
        time += timeStep;
        if (targetPosition != null) {
            // With a target, the eye bobs by 0.25 sin(time), the target sways by 0.15 sin(2 time)
            // and the up vector tips by 0.05 sin(3 time). Example: at time 1.571 the eye is 0.25
            // higher, the sway is about 0 and the up vector leans -0.05 in x.
            Matrix.setLookAtM(viewMatrix, 0, eyePosition.x, eyePosition.y + (float) Math.sin(time) * 0.25f, eyePosition.z, targetPosition.x + (float) Math.sin(time * 2.0f) * 0.15f, targetPosition.y, targetPosition.z, upVector.x + (float) Math.sin(time * 3.0f) * 0.05f, upVector.y, upVector.z);
        } else {
            // translateMatrix is reset first so translateM doesn't build on the previous call's
            // offset before it is multiplied onto baseMatrix.
            Matrix.setIdentityM(translateMatrix, 0);
            Matrix.setIdentityM(viewMatrix, 0);
            Matrix.translateM(translateMatrix, 0, eyePosition.x, (-eyePosition.y) * (float) Math.sin(time) * 40.0f, -eyePosition.z);
            Matrix.multiplyMM(viewMatrix, 0, baseMatrix, 0, translateMatrix, 0);
        }
        return viewMatrix;
    }
    
}
