package com.pelbetia.SkyGlidersfreeNS;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps a fixed pool of CloudSprite quads, moves each along -z every frame and draws it with a
 * tint and a fade value.
 */
public final class CloudRenderer {
    public int spanX;
    public Color4 baseColor;
    public int offsetY;
    private Drawable textureLoader;
    private int maxParticles;
    private int programId;
    public float alpha;
    private CloudSprite[] particles;
    int particleCount;
    private float spawnDelay;
    private GLTexture texture;
    private Context context;
    private float scale;
    private int textureResId;
    float fadeStep;
    public Color4 currentColor;
    private ShaderProgram shader;
    private float spawnHeight;
    float spread;

    public CloudRenderer(float spreadScale, int spanX, int offsetY, float alpha, Color4 color) {
        // Several fields are assigned twice; the later values (particleCount 100, spawnHeight 20,
        // spread spreadScale) are the ones kept.
        particleCount = 20;
        fadeStep = 0.07F;
        spawnHeight = 20.3F;
        spread = 5F;
        spread = spreadScale;
        maxParticles = 100;
        particleCount = 100;
        spawnHeight = 20F;
        spawnDelay = 0.01F;
        this.spanX = spanX;
        this.offsetY = offsetY;
        this.alpha = alpha;
        scale = 1.0F;
        baseColor = new Color4();
        baseColor.x = color.x;
        baseColor.y = color.y;
        baseColor.z = color.z;
        baseColor.w = color.w;
        currentColor = new Color4(0.7058824F, 0.5254902F, 0.78039217F, 0.78431374F);
        // The pool is fixed at 100 slots; draw() and reset() loop up to particleCount, which must
        // not exceed 100.
        particles = new CloudSprite[100];
        for (int k = 0; k < 100; k++) {
            if (particles[k] == null) {
                particles[k] = new CloudSprite();
            }
            particles[k].progress = spawnDelay;
            float randomSize = spread * (float)Math.random();
            float size = randomSize;
            // Half-width is at least 3.5, so any spread below 3.5 gives every quad the same size.
            // Example: spread 5, random 0.4 gives 2.0, raised to 3.5.
            if(size <= 3.5F)
            {
                size = 3.5F;
            }
            // x lies in [-6, 7).
            float x = -6F + 13F * (float)Math.random();
            // z lies in [1, k + 1), so later slots can start further out and take longer to reach
            // z 0.
            float z = (float)Math.random()*k+1;
            // Example: spanX 10, offsetY 2 gives random × -7 - 2, so y lies in (-9, -2].
            float y = (float)Math.random() * (-this.spanX + this.offsetY + 1) - this.offsetY;
            // Height is half the width.
            particles[k].setup(size, size / 2.0F, x, y, z);
            // Both start at alpha; draw() respawns a quad once fadeFactor reaches 1.
            particles[k].fadeFactor = this.alpha;
            particles[k].baseSpeed = this.alpha;
        }

    }

    // Loads the cloud texture and builds the shader program.
    public final void init() {
        // texture is private and not assigned in this class, so init loads from the raw resource;
        // setResources() must run first or context is null.
        if (texture != null)
        {
            texture.upload();
        }
        else
        {
            textureLoader = new Drawable();
            InputStream inputstream = context.getResources().openRawResource(textureResId);
            textureLoader.load(inputstream);
            // A failure to close the stream is ignored.
            if (inputstream != null)
                try
                {
                    inputstream.close();
                }
                catch (IOException ignored) { }
        }
        // Requires a current GL context on the calling thread.
        programId = GLES20.glCreateProgram();
        shader = new ShaderProgram(programId);
        shader.programId = programId;
        String vs = "uniform mat4 u_modelViewProjectionMatrix;uniform mat4 u_modelMatrix;attribute vec3 a_vertex;attribute vec2 a_texcoord;varying vec3 v_vertex;varying vec2 v_texcoord0;void main() {v_vertex=vec3(u_modelMatrix*vec4(a_vertex,1.0));v_texcoord0=a_texcoord;gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);}";
        // The red channel becomes alpha, the texel is tinted by u_color, then mixed toward
        // transparent black by u_arg: 0 shows it fully, 1 hides it, -0.5 scales it by 1.5.
        String fs = "precision mediump float;uniform lowp sampler2D u_texture0;uniform float u_arg;uniform vec4 u_color;varying vec3 v_vertex;varying vec2 v_texcoord0;void main() {lowp vec4 alpha = vec4(0,0,0,0);vec4 textureColor0=texture2D(u_texture0, v_texcoord0);textureColor0.a = textureColor0.r;vec4 outputColor =textureColor0*u_color;gl_FragColor = mix( outputColor,alpha, u_arg);}";
        shader.linkShaders(vs,fs);
    }

    // Moves every particle, respawns faded ones and draws those with z <= 0.
    // When swap is set, the glider's clear colour is used as tint and near
    // particles are given a fixed fade value.
    public final void draw(float step, LookAtCamera camera, GliderRenderer glider, boolean swap) {
        // Returns before any GL state is changed.
        if(particleCount == 0)
            return;
        // All quads share one texcoord layout, so the first slot's buffer serves every draw.
        shader.setTexCoords(particles[0].texCoordBuffer);
        ShaderProgram _shader;
        _shader = shader;
        GLES20.glUseProgram(programId);
        int uniform;
        // currentColor is overwritten from the glider every frame and is only sent when swap is
        // set.
        currentColor.x = glider.clearColor.x;
        currentColor.y = glider.clearColor.y;
        currentColor.z = glider.clearColor.z;
        currentColor.w = glider.clearColor.w;
        uniform = GLES20.glGetUniformLocation(programId, "u_texture0");
        // Texture unit 0, matching the sampler unit set below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture != null ? texture.textureId
                                                   : textureLoader.textureId);
        GLES20.glUniform1i(uniform, 0);
        int uniColor = GLES20.glGetUniformLocation(programId, "u_color");
        if (particles != null) {
            // uniform is reused as the loop index once the sampler location has been sent.
            for (uniform = 0; uniform < particleCount; uniform++) {
                if (particles[uniform] == null) {
                    particles[uniform] = new CloudSprite();
                }
                // progress is subtracted from x when drawing, so quads drift toward -x by step per
                // frame.
                particles[uniform].progress += step;
                // With the default 0.07, a quad starting at z 5 reaches 0 after 72 frames.
                particles[uniform].originZ -= fadeStep;

                if (swap)
                    GLES20.glUniform4f(uniColor, currentColor.x, currentColor.y, currentColor.z, currentColor.w);
                else
                    GLES20.glUniform4f(uniColor, baseColor.x, baseColor.y, baseColor.z, baseColor.w);

                // Respawn uses the same size and position ranges as the constructor.
                if ((double) particles[uniform].fadeFactor >= 1) {

                    particles[uniform].progress = step;
                    float randomSize = spread * (float) Math.random();
                    float size = randomSize;
                    if (size <= 3.5f) {
                        size = 3.5f;
                    }
                    float x = -6f + 13f * (float) Math.random();
                    float z = (float) Math.random() * uniform + 1;
                    float y = (float) Math.random() * (-spanX + offsetY + 1) - offsetY;
                    particles[uniform].setup(size, size / 2f, x, y, z);
                    particles[uniform].fadeFactor = alpha;
                    particles[uniform].baseSpeed = alpha;
                }
                // opacity is 0 after setup(), so this tests originZ alone. Past -25, baseSpeed
                // grows 0.01 per frame: from 0.3, fadeFactor reaches 1 after 70 frames. With swap
                // set, quads past -6 keep -0.5 and do not respawn.
                if ((double) (particles[uniform].originZ - particles[uniform].opacity) <= -25) {
                    if (swap && ((double) (particles[uniform].originZ - particles[uniform].opacity) <= -6))
                        particles[uniform].fadeFactor = -0.5f;
                    else {
                        particles[uniform].fadeFactor = particles[uniform].baseSpeed;

                    }
                    particles[uniform].baseSpeed = (float) ((double) particles[uniform].baseSpeed + 0.01);
                } else if (swap && ((double) (particles[uniform].originZ - particles[uniform].opacity) <= -6))
                    particles[uniform].fadeFactor = -0.5f;
                else {

                    particles[uniform].fadeFactor = particles[uniform].baseSpeed;

                }

                // Quads still above z 0 are moved and fade-updated but not drawn.
                if ((double) particles[uniform].originZ <= 0.0f) {

                    // originY is not used; vertical placement comes from the vertex data built in
                    // setup(). The tilt is 22 degrees per unit of eye position.
                    Matrix.setIdentityM(particles[uniform].translateMatrix, 0);
                    Matrix.setIdentityM(particles[uniform].transformMatrix, 0);
                    Matrix.translateM(particles[uniform].translateMatrix, 0, particles[uniform].originX - particles[uniform].progress, 0f, particles[uniform].originZ);
                    Matrix.multiplyMM(particles[uniform].transformMatrix, 0, particles[uniform].translateMatrix, 0, particles[uniform].transformMatrix, 0);
                    Matrix.rotateM(particles[uniform].transformMatrix, 0, camera.eyePosition.x * 22f, 0f, 1f, 0f);
                    Matrix.rotateM(particles[uniform].transformMatrix, 0, -camera.eyePosition.y * 22f, 1f, 0f, 0f);
                    // glider.viewProjectionMatrix is overwritten per quad with projection × view ×
                    // model.
                    Matrix.multiplyMM(glider.viewProjectionMatrix, 0, camera.viewMatrix, 0, particles[uniform].transformMatrix, 0);
                    Matrix.multiplyMM(glider.viewProjectionMatrix, 0, glider.projectionMatrix, 0, glider.viewProjectionMatrix, 0);
                    int matrixLoc = GLES20.glGetUniformLocation(programId, "u_modelMatrix");
                    GLES20.glUniformMatrix4fv(matrixLoc, 1, false, particles[uniform].transformMatrix, 0);

                    matrixLoc = GLES20.glGetUniformLocation(programId, "u_modelViewProjectionMatrix");
                    GLES20.glUniformMatrix4fv(matrixLoc, 1, false, glider.viewProjectionMatrix, 0);

                    matrixLoc = GLES20.glGetUniformLocation(programId, "u_arg");
                    GLES20.glUniform1f(matrixLoc, particles[uniform].fadeFactor);

                    matrixLoc = GLES20.glGetAttribLocation(programId, "a_vertex");
                    GLES20.glEnableVertexAttribArray(matrixLoc);
                    GLES20.glVertexAttribPointer(matrixLoc, 3, GLES20.GL_FLOAT, false, 0, particles[uniform].vertexBuffer);

                    // Depth test stays off while clouds draw so overlapping quads all blend; it is
                    // turned back on after the loop.
                    GLES20.glDisable(GLES20.GL_DEPTH_TEST);

                    // Source added over the destination scaled by one minus source alpha.
                    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                    GLES20.glEnable(GLES20.GL_BLEND);
                    // The strip draws the four corners as two triangles.
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                    GLES20.glDisableVertexAttribArray(matrixLoc);

                }
            }
            shader.setTexCoords(null);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }

    // Applies new cloud parameters and resets the fade values of the first particles.
    public final void reset(int particles, float n, float offsetX, int spanX, int offsetY, float alpha, Color4 color) {
        // Positions and sizes keep their current values; the new spread, spanX and offsetY take
        // effect at each quad's next respawn.
        this.particleCount = particles;
        this.spread = n;
        this.spawnDelay = offsetX;
        this.spanX = spanX;
        this.offsetY = offsetY;
        this.alpha = alpha;
        scale = 1.0F;
        baseColor = new Color4();
        baseColor.x = color.x;
        baseColor.y = color.y;
        baseColor.z = color.z;
        baseColor.w = color.w;
        for (int i = 0; i < particles; i++) {
            // random draws whose results are not used
            Math.random();
            Math.random();
            Math.random();
            Math.random();
            this.particles[i].fadeFactor = alpha;
            this.particles[i].baseSpeed = alpha;
        }

    }

    /**
     * Only stores the context and resource id; init() reads them, so this must be called first.
     */
    public final void setResources(Context context, int i) {
        Log.d("ExampleStudio engine", "cloud texture loading");
        this.context = context;
        textureResId = i;
    }

    public final void recycle() {
        if(texture != null)
        {
            texture.release();
        }
        else if (textureLoader != null)
        {
            GLES20.glDeleteTextures(1, new int[] {textureLoader.textureId}, 0);
        }
    }

}
