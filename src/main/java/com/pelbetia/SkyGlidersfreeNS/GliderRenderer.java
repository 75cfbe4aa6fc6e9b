/*
 * Draws a slowly turning textured sky cube, four cloud layers and a glider model with OpenGL ES
 * 2.0. The renderer's public matrices are shared: the camera, cloud and glider helpers are handed
 * `this` and work from them. The constructor builds the helpers and the cube. `setGliderName` must
 * create the glider model before `onSurfaceCreated` compiles the shader, loads the textures and
 * starts the layers. `onSurfaceChanged` then builds the projection, and each `onDrawFrame` turns
 * the scene by a touch-driven yaw velocity. The setter methods pick cloud resources, cloud counts,
 * fade steps and glide constant; `onDestroy` frees GPU data through `refreshResources`.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;

// 「Glider Renderer」を表すクラスです。
public final class GliderRenderer implements ExtendedRenderCommand
{

	private CloudInfo cloudBankBack;
	private CloudInfo cloudBankLarge;
	LookAtCamera camera;
	Color4 clearColor;
	private BaseAirplane gliderModel;
	private BaseAirplane altGliderModel;
	private ParticleSystem2 groundPlane;
	private CubeMesh gliderScene;
	/**
	 * Set by `onSurfaceChanged`: 0 when the surface is taller than wide, 1 otherwise.
	 */
	private int orientation;
	private CloudInfo cloudBankSmall;
	private ParticleSystem skyDome;
	public long lastUpdateTime;
	public long lastFrameTime;

	/**
	 * 3600000 ms is one hour.
	 */
	static int timeoutMs = 3600000;

	/**
	 * Accumulated yaw in degrees; `onDrawFrame` adds `yawVelocity` to it each frame and feeds it
	 * to `setRotateM`.
	 */
	private float rotationAngle;

	private float rollVelocity;

	/**
	 * X position of the previous touch event of any action, so each move delta is measured from
	 * the last reported point.
	 */
	private float lastTouchX;

	public boolean useFallback;

	public Context context;

	public float[] viewMatrix;

	public float[] modelMatrix;

	public float[] modelViewMatrix;

	public float[] projectionMatrix;

	public float[] viewProjectionMatrix;

	public float[] worldMatrix;

	public float[] spareMatrix;

	public float[] spareMatrix2;

	public float[] spareMatrix3;

	public int timeOfDay;

	/**
	 * Fixed yaw in degrees added to every frame's rotation; `resetState` sets it to -10.
	 */
	private int yawOffset;

	public int cloudPercent;

	public int viewHeight;

	float tiltAngle;

	public boolean realTimeLocation;

	public boolean rainEnabled;

	public boolean snowEnabled;

	public boolean resetPending;

	public boolean nightMode;

	public boolean thunderEnabled;

	public boolean airplaneEnabled;

	private int pendingFrames;

	private CloudRenderer cloudLayerNear;

	private CloudRenderer cloudLayerMid;

	private CloudRenderer cloudLayerFar;

	private CloudRenderer cloudLayerHigh;

	AnchorTransform bodyOrientation;

	AnchorTransform cameraOrientation;

	/**
	 * The four `loaded*` strings start as "not" so the first call to the matching setter differs
	 * from them and takes effect.
	 */
	private String loadedWeather;

	private String loadedDetail;

	private String loadedGliderName;

	private String loadedSpeed;

	private String gliderName;

	private String weatherMode;

	private String detailLevel;

	private String speedMode;

	/**
	 * Degrees added to `rotationAngle` per frame. It starts at 0.01, touch drags clamp it to ±0.3,
	 * and each frame eases it back toward 0.01.
	 */
	private float yawVelocity;

	private boolean viewInvalid;

	private Color4 bodyColor;

	private Color4 highlightColor;

	private Color4 trailColor;
	private Color4 lightColor;
	private Color4 shadowColor;

	private long targetFps;
	private long frameDelayMs;
	/**
	 * Milliseconds in one second, divided by `targetFps` to get the delay between frames.
	 */
	private final long frameBaseMs = 1000L;

	public float[] spareMatrix4;

	public GliderRenderer(Context context)
	{

		// 初期化

		viewMatrix = new float[16];
		bodyOrientation = new AnchorTransform();
		cameraOrientation = new AnchorTransform();
		clearColor = new Color4(1.0f, 0.92941177f, 0.9137255f, 1f);
		spareMatrix2 = new float[16];
		spareMatrix = new float[16];
		spareMatrix3 = new float[16];

		pendingFrames = 0;
		yawVelocity = 0.01f;


		timeOfDay = 1;
		yawOffset = 0;


		snowEnabled = false;
		resetPending = false;
		nightMode = false;
		thunderEnabled = false;
		airplaneEnabled = true;
		bodyColor = new Color4(1.0f, 1.0f, 1.0f, 0.98039216f);
		highlightColor = new Color4(1.0f, 1.0f, 1.0f, 0.98039216f);
		trailColor = new Color4(0.39607844f, 0.41568628f, 0.44705883f, 0.74509805f);
		lightColor = new Color4(0.972549f, 0.78431374f, 0.68235296f, 1f);
		shadowColor = new Color4(0.5529412f, 0.57254905f, 0.627451f, 0.98039216f);
		spareMatrix4 = new float[16];


		// Sentinel meaning no glider model has been built yet; `setGliderName` compares the
		// requested name against it.
		loadedGliderName = "not";

		gliderName = "Glider";

		loadedWeather = "not";

		weatherMode = "normal";
		loadedDetail = "not";

		detailLevel = "standard";
		loadedSpeed = "not";
		speedMode = "standard";

		if (cloudLayerNear == null) {
			cloudLayerNear = new CloudRenderer(8, 5, 8, -0.03f, bodyColor);
		}
		if (cloudLayerMid == null) {
			cloudLayerMid = new CloudRenderer(10, 7, 10, -0.03f, trailColor);
		}
		if (cloudLayerFar == null) {
			cloudLayerFar = new CloudRenderer(10, 7, 10, -0.43f, shadowColor);
		}
		if (cloudLayerHigh == null) {
			cloudLayerHigh = new CloudRenderer(5.6f, -3, -6, -0.43f, lightColor);
		}
		if (skyDome == null) {
			skyDome = new ParticleSystem(bodyColor);
		}
		if (groundPlane == null) {
			groundPlane = new ParticleSystem2(bodyColor);
		}
		if (cloudBankSmall == null) {
			cloudBankSmall = new CloudInfo(10.0f, 5.0f, 0.0f, -15.0f, lightColor);
			cloudBankSmall.maxParticles = 100;
		}
		if (cloudBankLarge == null) {
			cloudBankLarge = new CloudInfo(15.0f, 7.5f, 0.0f, -18.0f, lightColor);
			cloudBankLarge.maxParticles = 549;
		}
		if (cloudBankBack == null) {
			cloudBankBack = new CloudInfo(2.0f, 1.0f, -3.0f, -15.0f, lightColor);
			cloudBankBack.maxParticles = 203;
		}

		worldMatrix = new float[16];
		modelMatrix = new float[16];
		modelViewMatrix = new float[16];
		projectionMatrix = new float[16];
		viewProjectionMatrix = new float[16];

		Matrix.setIdentityM(modelMatrix, 0);

		camera = new LookAtCamera();
		camera.eyePosition.x = 0f;
		camera.eyePosition.y = 0f;
		camera.eyePosition.z = 3.0f;

		this.context = context;

		// `useFallback` still holds its default false here, so every construction builds the sky
		// cube, which `resetState` and `onSurfaceCreated` later use without a null check.
		if (!this.useFallback && this.gliderScene == null)
		{
			this.gliderScene = new CubeMesh(this.context);
			this.gliderScene.drawFaces();
		}

		// Computes an initial model-view matrix so `onSurfaceChanged` can form
		// `viewProjectionMatrix` before the first frame has run.
		Matrix.multiplyMM(modelViewMatrix, 0, camera.computeViewMatrix(), 0, modelMatrix, 0);
	}






	// 表面作成
	@Override
	public final void onSurfaceCreated()
	{
		GLES20.glHint(GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST);

		// Precondition: `gliderModel` is only assigned by `setGliderName`, so that method must
		// have run before the surface is created or this line fails.
		gliderModel.modelIndex = timeOfDay;
		gliderModel.model.initProgram(gliderModel.modelIndex);
		gliderModel.model.loadTexture();

		// This must run before the texture loads below. It fills in the image resource ids and
		// creates any missing face Drawables that those loads write into.
		resetState();

		CubeMesh scene = this.gliderScene;
		// The program and textures are created here rather than in the constructor because GL
		// calls need the live context that exists once the surface is created.
		scene.programId = GLES20.glCreateProgram();
		Log.d("PelbeTia engine", "create shader");
		scene.shader = new ShaderProgram(scene.programId);
		scene.shader.programId = scene.programId;
		Log.d("PelbeTia engine", "create shader program");
		// The fragment shader multiplies each texel by `u_timeOfdayColor`, so a white tint leaves
		// the sky texture unchanged and any other colour tints it.
		scene.shader.linkShaders("uniform mat4 u_modelViewProjectionMatrix;uniform mat4 u_modelMatrix;attribute vec3 a_vertex;attribute vec2 a_texcoord;varying vec3 v_vertex;varying vec2 v_texcoord0;void main() {v_vertex=vec3(u_modelMatrix*vec4(a_vertex,1.0));v_texcoord0=a_texcoord;gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);}","precision mediump float;uniform lowp sampler2D u_texture0;uniform vec4 u_timeOfdayColor;varying vec3 v_vertex;varying vec3 v_normal;varying vec2 v_texcoord0;void main() {lowp vec4 textureColor0=texture2D(u_texture0, v_texcoord0);gl_FragColor= textureColor0*u_timeOfdayColor;}");
		// Each face image is opened from a raw resource, decoded into its `Drawable`, and the
		// stream is closed straight away so no file handle outlives the load.
		InputStream stream = scene.context.getResources().openRawResource(scene.frontImageId);
		scene.frontFace.load(stream);
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
		}

		stream = scene.context.getResources().openRawResource(scene.bottomImageId);
		scene.backFace.load(stream);
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
		}

		stream = scene.context.getResources().openRawResource(scene.leftImageId);
		scene.leftFace.load(stream);
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
		}

		stream = scene.context.getResources().openRawResource(scene.rightImageId);
		scene.rightFace.load(stream);
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
		}

		stream = scene.context.getResources().openRawResource(scene.topImageId);
		scene.topFace.load(stream);
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
		}

		stream = scene.context.getResources().openRawResource(scene.backImageId);
		scene.bottomFace.load(stream);
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
		}

		// The high layer needs its resource pack before `init`, whereas `setWeatherMode` supplies
		// the packs for the other layers.
		cloudLayerHigh.setResources(context, R.raw.cloud4pack);

		cloudLayerNear.init();
		cloudLayerMid.init();
		cloudLayerFar.init();
		cloudLayerHigh.init();
}

	// 視角の変化です。
	public final void adjustViewAngle(float dx, float dy)
	{
		// Drag deltas move the eye 0.005 units per pixel; y is subtracted so dragging up raises
		// the eye. Example: dx = 100 gives +0.5, which the checks below clamp to 0.4.
		camera.eyePosition.y = (camera.eyePosition.y - dy * 0.005f);
		camera.eyePosition.x = (camera.eyePosition.x + dx * 0.005f);
		if (camera.eyePosition.y >= 0.4d)
		{
			camera.eyePosition.y = 0.4f;
		}
		if (camera.eyePosition.y <= -0.4d)
		{
			camera.eyePosition.y = -0.4f;
		}
		if (camera.eyePosition.x >= 0.4d)
		{
			camera.eyePosition.x = 0.4f;
		}
		if (camera.eyePosition.x <= -0.4d)
		{
			camera.eyePosition.x = -0.4f;
		}
	}

	// 表面が変更  
	@Override
	public final void onSurfaceChanged(int width, int height)
	{

		GLES20.glViewport(0, 0, width, height); // viewport

		// Frustum half-extent on the shorter side is always 0.055 at the 0.1 near plane. Example:
		// 1080×1920 gives aspect 0.5625, so top = 0.055 / 0.5625 ≈ 0.098.
		float aspect = width / (float)height;
		if (width < height)
		{
			camera.frustumLeft = -0.055f;
			camera.frustumRight = 0.055f;
			camera.frustumBottom = -0.055f / aspect;
			camera.frustumTop = 0.055f / aspect;
			orientation = 0;
		} else {
			camera.frustumLeft = -0.055f * aspect;
			camera.frustumRight = aspect * 0.055f;
			camera.frustumBottom = -0.055f;
			camera.frustumTop = 0.055f;
			orientation = 1;
		}

	Matrix.frustumM(projectionMatrix, 0,
			camera.frustumLeft, camera.frustumRight,
			camera.frustumBottom, camera.frustumTop,
			0.1f, 150.0f);


		// The projection is combined with the current model-view matrix so the frustum planes
		// computed next match the new viewport.
		Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);

	   camera.computeFrustumPlanes(this);
	}


	// 名前表示に変更
	public final void setGliderName(String name)
	{
		// A null name keeps the previous one.
		if (name != null)
		{
			gliderName = name;
		}

		// Stops the current spin; after the next frames `onDrawFrame` drifts it back toward 0.01.
		yawVelocity = 0.00f;

		// Rebuilds the model only when the name differs from the last one loaded. The same
		// "glidercl2.obj" file is loaded whatever the name is.
		if (!loadedGliderName.equals(gliderName))
		{
			gliderModel = new BaseAirplane(context, "glidercl2.obj");
		}

		loadedGliderName = gliderName;
	}


	//ユータッチイベント
	public final boolean onTouchEvent(MotionEvent event)
	{

		float touchX = event.getX();
		if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			// Only move events change the velocity. Example: a 100-pixel drag to the right
			// subtracts 0.06, and the result is clamped to ±0.3.
			float deltaX = touchX - lastTouchX;
			yawVelocity -= deltaX * (0.0006f);
			if (yawVelocity >= 0.3f)
			{
				yawVelocity = 0.3f;
			}
			if (yawVelocity <= -0.3f)
			{
				yawVelocity = -0.3f;
			}
		}

		// Updated on every action, including down, so a new drag's first move is measured from
		// where the finger landed rather than from the last drag.
		lastTouchX = touchX;

		return true;
	}

	// フレームの描画
	@Override
	public final void onDrawFrame()
	{
		// After a swipe the velocity steps 0.005 per frame toward 0.01. Example: 0.3 falls to
		// about 0.01 in roughly 58 frames. Once within one step, the subtract and add below cancel
		// out, so it settles near 0.01.
		rotationAngle += yawVelocity;
		if (yawVelocity > 0.01)
		{
			yawVelocity = (float)(yawVelocity - 0.005);
		}
		if (yawVelocity < 0.01)
		{
			yawVelocity = (float)(yawVelocity + 0.005);
		}
		// LEQUAL with a depth clear of 1.0 lets fragments lying exactly at the far depth still
		// pass.
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		GLES20.glClearDepthf(1.0f);

		// The screen is cleared to transparent black every frame; `clearColor` is not used here.
		GLES20.glClearColor(0f,0f,0f, 0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		Matrix.setIdentityM(modelMatrix, 0);
		// Yaw in degrees combines the accumulated rotation, the fixed offset and five times the
		// eye's x position. Example: eye x = 0.4 adds 2 degrees.
		Matrix.setRotateM(modelMatrix, 0, rotationAngle + yawOffset + 5 * camera.eyePosition.x, 0, 1, 0);
		Matrix.multiplyMM(modelViewMatrix, 0, camera.computeViewMatrix(), 0, modelMatrix, 0);
		Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);

		if (this.gliderScene != null)
		{

			CubeMesh scene = this.gliderScene;

			GLES20.glUseProgram(scene.programId);

			// Attribute and uniform locations are looked up each frame from the names in the
			// shader linked in `onSurfaceCreated`.
			int location = GLES20.glGetAttribLocation(scene.programId, "a_texcoord");
			GLES20.glEnableVertexAttribArray(location);
			GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, scene.mTexCoordBuffer);

			// Vertex array

			location = GLES20.glGetAttribLocation(scene.programId, "a_vertex");
			GLES20.glEnableVertexAttribArray(location);
			GLES20.glVertexAttribPointer(location, 3, GLES20.GL_FLOAT, false, 0, scene.mVertexBuffer);
			// `timeOfDay` 1 picks a warm near-white night tint; any other value picks a purple
			// one.
			if (timeOfDay == 1)
			{
				scene.tintColor.set(1.0f, 0.92941177f, 0.9137255f);
			}
			else
			{
				scene.tintColor.set(0.5921569f, 0.38039216f, 0.59607846f);
			}

			location = GLES20.glGetUniformLocation(scene.programId, "u_timeOfdayColor");

			// Outside night mode the cube uses `defaultColor`, which `resetState` sets to white so
			// the textures are drawn unchanged.
			if(nightMode) GLES20.glUniform4f(location, scene.tintColor.x, scene.tintColor.y, scene.tintColor.z, scene.tintColor.w);
			else GLES20.glUniform4f(location, scene.defaultColor.x, scene.defaultColor.y, scene.defaultColor.z, scene.defaultColor.w);

			location = GLES20.glGetUniformLocation(scene.programId, "u_modelMatrix");
			GLES20.glUniformMatrix4fv(location, 1, false, modelMatrix, 0);

			location = GLES20.glGetUniformLocation(scene.programId, "u_modelViewProjectionMatrix");
			GLES20.glUniformMatrix4fv(location, 1, false, viewProjectionMatrix, 0);

			// draw
			location = GLES20.glGetUniformLocation(scene.programId, "u_texture0");
			// Each face is a 4-vertex strip in the shared buffers, at start offsets 0, 16, 4, 8,
			// 20 and 12, and each is drawn after binding its own texture to unit 0.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, scene.frontFace.textureId);
			GLES20.glUniform1i(location, 0);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

			location = GLES20.glGetUniformLocation(scene.programId, "u_texture0");
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, scene.topFace.textureId);
			GLES20.glUniform1i(location, 0);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 16, 4);

			location = GLES20.glGetUniformLocation(scene.programId, "u_texture0");
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, scene.backFace.textureId);
			GLES20.glUniform1i(location, 0);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 4, 4);

			location = GLES20.glGetUniformLocation(scene.programId, "u_texture0");
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, scene.leftFace.textureId);
			GLES20.glUniform1i(location, 0);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 8, 4);

			location = GLES20.glGetUniformLocation(scene.programId, "u_texture0");
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, scene.bottomFace.textureId);
			GLES20.glUniform1i(location, 0);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 20, 4);

			location = GLES20.glGetUniformLocation(scene.programId, "u_texture0");
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, scene.rightFace.textureId);
			GLES20.glUniform1i(location, 0);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 12, 4);

		}

		// The camera orientation is updated against the negated yaw so it turns opposite to the
		// cube, and the glider body then copies it.
		cameraOrientation.updateTransform(this, camera, -rotationAngle);

		bodyOrientation.setPosition(cameraOrientation.position.x, cameraOrientation.position.y, cameraOrientation.position.z, cameraOrientation.position.w);

		// 雲レイヤ描画
		cloudLayerFar.draw(yawVelocity, camera, this, nightMode);
		// Layers are drawn in the order far, mid, high, near, each given the current yaw velocity
		// and night flag.
		cloudLayerMid.draw(yawVelocity, camera, this, nightMode);
		cloudLayerHigh.draw(yawVelocity, camera, this, nightMode);
		cloudLayerNear.draw(yawVelocity, camera, this, nightMode);

		// Culling is on only while the glider is drawn and is switched off again so the skybox and
		// clouds keep both faces.
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		gliderModel.draw(camera, this, bodyOrientation, yawVelocity, highlightColor, nightMode, airplaneEnabled);
		GLES20.glDisable(GLES20.GL_CULL_FACE);

		// Planes are recomputed from this frame's matrices.
		camera.computeFrustumPlanes(this);


	}


	//天気をセット
	public final void setWeatherMode(String weather)
	{
		weatherMode = weather;
		// Resources are reloaded only when the mode changes; only "normal" assigns packs, and any
		// other value is just recorded as loaded.
		if (!loadedWeather.equals(weatherMode))
		{
			if (weatherMode.equals("normal"))
			{
				cloudLayerHigh.setResources(context, R.raw.cloud4pack);
				cloudLayerFar.setResources(context, R.raw.cloudpack);
				cloudLayerMid.setResources(context, R.raw.darckcloudhpack);
				cloudLayerNear.setResources(context, R.raw.lightcloudnpack);
			}

			loadedWeather = weatherMode;
		}
	}

	//破棄
	@Override
	public final void onDestroy()
	{
		refreshResources();
	}

	//雲の描画量を変化
	public final void setDetailLevel(String detailLevel)
	{
		this.detailLevel = detailLevel;
		// An unchanged level does nothing. An unknown level is still recorded as loaded but leaves
		// every count as it was.
		if (!loadedDetail.equals(this.detailLevel))
		{
			loadedDetail = this.detailLevel;
			// `resetState` passes each layer's `particleCount`, `spread` and `fadeStep` to that
			// layer's `reset`, so values set before the surface is created are applied there.
			// "min" turns the far and high layers off with a count of 0.
			if (this.detailLevel.equals("min"))
			{
				cloudLayerMid.particleCount = 6;
				cloudLayerMid.spread = 7;
				cloudLayerFar.particleCount = 0;
				cloudLayerFar.spread = 7;
				cloudLayerNear.particleCount = 11;
				cloudLayerNear.spread = 7;
				cloudLayerHigh.particleCount = 0;
			}
			if (this.detailLevel.equals("standard"))
			{
				cloudLayerMid.particleCount = 11;
				cloudLayerMid.spread = 7;
				cloudLayerFar.particleCount = 5;
				cloudLayerFar.spread = 7;
				cloudLayerNear.particleCount = 16;
				cloudLayerNear.spread = 7;
				cloudLayerHigh.particleCount = 5;
			}
			if (this.detailLevel.equals("max"))
			{
				cloudLayerMid.particleCount = 16;
				cloudLayerMid.spread = 8;
				cloudLayerFar.particleCount = 7;
				cloudLayerFar.spread = 8;
				cloudLayerNear.particleCount = 22;
				cloudLayerNear.spread = 8;
				cloudLayerHigh.particleCount = 10;
			}
			if (this.detailLevel.equals("ultra"))
			{
				cloudLayerMid.particleCount = 21;
				cloudLayerMid.spread = 10;
				cloudLayerFar.particleCount = 10;
				cloudLayerFar.spread = 10;
				cloudLayerNear.particleCount = 27;
				cloudLayerNear.spread = 8;
				cloudLayerHigh.particleCount = 15;
			}
		}
	}

	//フレームレート
	public final void setTargetFps()
	{
		targetFps = 30;
		// Integer division: 1000 / 30 gives 33 ms.
		frameDelayMs = frameBaseMs / targetFps;
	}

	//スピードの変化
	public final void setSpeedMode(String speedMode)
	{
		// Unlike the other setters this one checks no loaded value and applies on every call. In
		// each mode the near layer gets the largest step; unknown modes change nothing.
		if (speedMode.equals("slow"))
		{
			cloudLayerMid.fadeStep = 0.05f;
			cloudLayerFar.fadeStep = 0.05f;
			cloudLayerNear.fadeStep = 0.07f;
			cloudLayerHigh.fadeStep = 0.05f;
		}
		if (speedMode.equals("standard"))
		{
			cloudLayerMid.fadeStep = 0.07f;
			cloudLayerFar.fadeStep = 0.07f;
			cloudLayerNear.fadeStep = 0.1f;
			cloudLayerHigh.fadeStep = 0.07f;
		}
		if (speedMode.equals("fast"))
		{
			cloudLayerMid.fadeStep = 0.1f;
			cloudLayerFar.fadeStep = 0.1f;
			cloudLayerNear.fadeStep = 0.135f;
			cloudLayerHigh.fadeStep = 0.1f;
		}
	}

	// リセット
	public final void resetState()
	{
		// Colours are changed in place with `set`, so every holder of these `Color4` objects sees
		// the new values.
		timeOfDay = 1;
		yawOffset = -10;
		bodyColor.set(0.9411765f, 0.9411765f, 0.9411765f);
		trailColor.set(0.84313726f, 0.85882354f, 0.9372549f);
		lightColor.set(0.627451f, 0.5568628f, 0.6f);
		shadowColor.set(0.18431373f, 0.15294118f, 0.13333334f);
		// Each layer keeps its count, spread and fade step and gets new fixed values plus a
		// colour. The far layer takes `bodyColor` here, not the `shadowColor` it was built with.
		cloudLayerNear.reset(cloudLayerNear.particleCount, cloudLayerNear.spread, cloudLayerNear.fadeStep, 5, 8, 0.63f, bodyColor);
		cloudLayerMid.reset(cloudLayerMid.particleCount, cloudLayerMid.spread, cloudLayerMid.fadeStep, 7, 10, 0.5f, trailColor);
		cloudLayerFar.reset(cloudLayerFar.particleCount, cloudLayerFar.spread, cloudLayerFar.fadeStep, 7, 10, 1f, bodyColor);
		cloudLayerHigh.reset(cloudLayerHigh.particleCount, cloudLayerHigh.spread, cloudLayerHigh.fadeStep, -3, -6, 0.8f, trailColor);

		CubeMesh scene = gliderScene;

		// These ids pick which raw images `onSurfaceCreated` decodes into the cube faces.
		scene.leftImageId = R.raw.leftnc;
		scene.rightImageId = R.raw.rightnc;
		scene.frontImageId = R.raw.frontnc;
		scene.backImageId = R.raw.backnc;
		scene.topImageId = R.raw.topnc;
		scene.bottomImageId = R.raw.bottomnc;
		scene.defaultColor.x = 1;
		scene.defaultColor.y = 1;
		scene.defaultColor.z = 1;
		scene.defaultColor.w = 1;
		// Faces are created only when missing, so a repeated reset reuses the existing `Drawable`
		// objects.
		if (scene.frontFace == null)
		{
			scene.frontFace = new Drawable();
		}

		if (scene.backFace == null)
		{
			scene.backFace = new Drawable();
		}

		if (scene.leftFace == null)
		{
			scene.leftFace = new Drawable();
		}

		if (scene.rightFace == null)
		{
			scene.rightFace = new Drawable();
		}

		if (scene.topFace == null)
		{
			scene.topFace = new Drawable();
		}

		if (scene.bottomFace == null)
		{
			scene.bottomFace = new Drawable();
		}

		resetPending = false;

	 	// The camera orientation starts from (0, 30, 0, 55), and the body orientation copies it
	 	// below.
	 	cameraOrientation.setPosition(0, 30, 0, 55);

		// This makes `highlightColor` refer to the same object as `trailColor`, so later changes
		// to one appear in the other.
		highlightColor = trailColor;
		bodyOrientation.setPosition(cameraOrientation.position.x, cameraOrientation.position.y, cameraOrientation.position.z, cameraOrientation.position.w);

		bodyOrientation.setPosition(cameraOrientation.position.x, cameraOrientation.position.y, cameraOrientation.position.z, cameraOrientation.position.w);
	}


	//滑空の傾き
	public final void setCamSlope(String slope)
	{
		// An unrecognised slope leaves the glide constant at 0. A steeper slope gives a smaller
		// constant: about 20.0, 15.0 or 10.0.
		float glideConstant = 0.00f;
		if (slope.equals("standart") || slope.equals("standard"))
		{
			glideConstant = 20.013144f;
		}

		if (slope.equals("high"))
		{
			glideConstant = 15.013144f;
		}

		if (slope.equals("very high"))
		{
			glideConstant = 10.013144f;
		}

		// Both models get the same constant, and either may still be null if not yet created.
		if (altGliderModel != null)
		{
			altGliderModel.setGlideConstant(glideConstant, camera);
		}

		if (gliderModel != null)
		{
			gliderModel.setGlideConstant(glideConstant, camera);
		}

	}

	//リソース更新
	public final void refreshResources()
	{

		// Called from `onDestroy`; each helper is checked for null because any of them may not
		// exist yet.
		if (gliderScene != null)
		{
			gliderScene.drawFaces();
		}

		if (cloudLayerNear != null)
		{
			cloudLayerNear.recycle();
		}

		if (cloudLayerHigh != null)
		{
			cloudLayerHigh.recycle();
		}

		if (cloudLayerMid != null)
		{
			cloudLayerMid.recycle();
		}

		if (cloudLayerFar != null)
		{
			cloudLayerFar.recycle();
		}

		// Only the models' vertex buffers are released here; the models themselves stay assigned.
		if (altGliderModel != null)
		{
			altGliderModel.model.releaseBuffers();
		}

		if (gliderModel != null)
		{
			gliderModel.model.releaseBuffers();
		}

	}


}
