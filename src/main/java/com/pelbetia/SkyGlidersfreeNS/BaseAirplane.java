/*
 * Loads a model and, on each draw call, advances the glider's motion, bobs and banks it, tilts the
 * camera's up vector, builds projection × view × model into the shared renderer state and
 * optionally draws the model tinted. distance and throttle carry over between frames until
 * setGlideConstant zeroes them.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.content.Context;
import android.opengl.Matrix;
import android.util.Log;

public final class BaseAirplane {

	public int modelIndex;
	private float rollPhase;
	private float phaseStep;
	private float unusedOffset;
	private float currentY;
	private float lastY;
	private float glideConstant;
	private float wingPhase;
	private float throttle;
	private float speed;
	private float distance;
	private Color4 startPosition;

	private Color4 color;
	ObjModel model;
	private float bodyMatrix[];
	public float transformMatrix[];
	private float baseMatrix[];
	
	public BaseAirplane(Context context, String assetPath) {
		rollPhase = 0.0f;
		unusedOffset = 0.0f;
		phaseStep = 0.01f;
		glideConstant = 15.013144f;
		currentY = 0.0f;
		modelIndex = 1;
		bodyMatrix = new float[16];
		transformMatrix = new float[16];
		baseMatrix = new float[16];
		Log.d("baseAirplane init model","start init");
		model = new ObjModel(context, assetPath);
		Log.d("baseAirplane init model","start done");
		model.setRawResource();
		Matrix.setIdentityM(bodyMatrix, 0);
		Matrix.setIdentityM(transformMatrix, 0);
		Matrix.setIdentityM(baseMatrix, 0);
		speed = 0.01f;
		distance = 0f;
		throttle = 0f;
		startPosition = new Color4(0f, -0.5f, -10.30f, 0f);
		color = new Color4(1f ,1f ,1f ,1f);

	}

	/**
	 * glideConstant divides every per-frame camera tilt step in draw, so it must be non-zero; 0
	 * makes the step infinite or NaN.
	 */
	public final void setGlideConstant(final float newGlideConstant, final LookAtCamera camera) {

		camera.upVector.x = 0.0f;
		distance = 0f;
		throttle = 0f;
		glideConstant = newGlideConstant;
	}

	public final void draw(final LookAtCamera camera, GliderRenderer state, AnchorTransform anchor, float throttleInput,
			Color4 tintColor, boolean defaultColorTint, boolean drawModel) {

		throttle = throttleInput;		
		// distance eases toward startPosition.x − 20 × throttle, closing about 1/20 of the gap per
		// frame: with startPosition.x 0 and throttle 1, the first frame gives speed ≈ −0.999, the
		// next ≈ −0.949, and speed reaches 0 at distance −20.
		float tempDistance = distance + throttle * 20f;
		speed = (startPosition.x - tempDistance) / 20.013144f;
		distance += speed;
		// This adds up across frames, so the camera's up X keeps drifting until setGlideConstant()
		// zeroes it.
		camera.upVector.x += -speed / glideConstant;
		currentY = camera.upVector.x;

		if (lastY != currentY) {
			lastY = currentY;
		}
		// The bob uses sin(wingPhase), so y swings ±1 around startPosition.y; the roll is cos(4 ×
		// rollPhase) × 3.14 degrees about z.
		wingPhase += phaseStep;
		rollPhase -= phaseStep;
		Matrix.setIdentityM(bodyMatrix, 0);
		Matrix.setIdentityM(transformMatrix, 0);
		Matrix.translateM(bodyMatrix, 0, startPosition.x, startPosition.y + (float) Math.sin(wingPhase),
				startPosition.z);
		Matrix.rotateM(bodyMatrix, 0, (float) Math.cos(rollPhase * 4f) * 3.14f, 0f, 0f, 1f);
		Matrix.multiplyMM(transformMatrix,0,bodyMatrix,0,transformMatrix,0);
		Matrix.translateM(transformMatrix, 0, startPosition.x - distance, 0.0f, 0.0f);
		// Bank grows with speed: speed −0.5 gives −60 degrees about z.
		Matrix.rotateM(transformMatrix, 0, 120f * speed, 0f, 0f, 1f);
		Matrix.multiplyMM(state.viewProjectionMatrix,0,camera.computeViewMatrix(),0,transformMatrix,0);
		Matrix.multiplyMM(state.viewProjectionMatrix,0,state.projectionMatrix,0,state.viewProjectionMatrix,0);
		if (defaultColorTint) {
			color.x = 1f;
			color.y = 1f;
			color.z = 1f;
			color.w = 1f;
		} else {
			color.x = tintColor.x;
			color.y = tintColor.y;
			color.z = tintColor.z;
			color.w = tintColor.w;
		}
		// With drawModel false the motion, camera tilt and matrices still advance; only the draw
		// is skipped.
		if (drawModel) {
			model.draw(state.viewProjectionMatrix, anchor.position.x, anchor.position.y, anchor.position.z,
					camera.eyePosition.x, camera.eyePosition.y, camera.eyePosition.z, color);

		}

	}
}
