/*
 * Draws a field of cloud quads with OpenGL ES 2.0 as a drifting particle system. The constructor
 * builds 100 CloudSprite quads at random sizes and positions. setResources must supply the context
 * and texture resource before init loads the texture and links a shader that tints it and fades it
 * by u_arg. Each draw call moves the particles toward negative z, recomputes their fade, respawns
 * those whose fade reached 1, and draws those at z <= 0 using the GliderRenderer's matrices. reset
 * changes the parameters at run time, and recycle deletes the texture.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class CloudRenderer {
    /**
     * Together with offsetY, sets the vertical spawn range; see the y formula in the constructor.
     */
    public int spanX;
    public Color4 baseColor;
    public int offsetY;
    private Drawable textureLoader;
    private int maxParticles;
    private int programId;
    public float alpha;
    private CloudSprite[] particles;
    /**
     * Number of slots that draw and reset walk. Both index the fixed 100-slot array, so this must
     * stay at most 100.
     */
    int particleCount;
    private float spawnDelay;
    private GLTexture texture;
    private Context context;
    private float scale;
    private int textureResId;
    /**
     * Amount subtracted from each particle's originZ per draw call.
     */
    float fadeStep;
    public Color4 currentColor;
    private ShaderProgram shader;
    private float spawnHeight;
    /**
     * Upper bound for a random half-width; any result below 3.5 is raised to 3.5.
     */
    float spread;

    public CloudRenderer(float spreadScale, int spanX, int offsetY, float alpha, Color4 color) {
        // The first values of particleCount, spawnHeight and spread are replaced a few lines
        // below; only the later assignments take effect.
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
        // Starting tint only; draw overwrites it from the glider on every frame.
        currentColor = new Color4(0.7058824F, 0.5254902F, 0.78039217F, 0.78431374F);
        particles = new CloudSprite[100];
        for (int k = 0; k < 100; k++) {
            if (particles[k] == null) {
                particles[k] = new CloudSprite();
            }
            particles[k].progress = spawnDelay;
            // For example, spread 5 and a random value of 0.4 give 2.0, which is raised to 3.5;
            // the half-height passed below is then 1.75.
            float size = spread * (float)Math.random();
            if(size <= 3.5F)
            {
                size = 3.5F;
            }
            // x falls in [-6, 7).
            float x = -6F + 13F * (float)Math.random();
            // By precedence this is random*k + 1, so z lies in [1, k+1): particle 0 starts in [1,
            // 2), particle 99 anywhere up to 100.
            float z = (float)Math.random()*k+1;
            // For example, spanX 10 and offsetY 2 give random*(-7) - 2, so y falls in (-9, -2].
            float y = (float)Math.random() * (-this.spanX + this.offsetY + 1) - this.offsetY;
            particles[k].setup(size, size / 2.0F, x, y, z);
            // fadeFactor and baseSpeed both start at alpha; draw later raises baseSpeed and copies
            // it into fadeFactor.
            particles[k].fadeFactor = this.alpha;
            particles[k].baseSpeed = this.alpha;
        }

    }

    // Loads the cloud texture and builds the shader program.
    public final void init() {
        if (texture != null)
        {
            texture.upload();
        }
        else
        {
            textureLoader = new Drawable();
            // Needs setResources to have run first, or context is null here.
            InputStream inputstream = context.getResources().openRawResource(textureResId);
            textureLoader.load(inputstream);
            if (inputstream != null)
                try
                {
                    inputstream.close();
                }
                catch (IOException ignored) { }
        }
        // glCreateProgram needs a current GL context, so init must run on the GL thread.
        programId = GLES20.glCreateProgram();
        shader = new ShaderProgram(programId);
        shader.programId = programId;
        String vs = "uniform mat4 u_modelViewProjectionMatrix;uniform mat4 u_modelMatrix;attribute vec3 a_vertex;attribute vec2 a_texcoord;varying vec3 v_vertex;varying vec2 v_texcoord0;void main() {v_vertex=vec3(u_modelMatrix*vec4(a_vertex,1.0));v_texcoord0=a_texcoord;gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);}";
        String fs = "precision mediump float;uniform lowp sampler2D u_texture0;uniform float u_arg;uniform vec4 u_color;varying vec3 v_vertex;varying vec2 v_texcoord0;void main() {lowp vec4 alpha = vec4(0,0,0,0);vec4 textureColor0=texture2D(u_texture0, v_texcoord0);textureColor0.a = textureColor0.r;vec4 outputColor =textureColor0*u_color;gl_FragColor = mix( outputColor,alpha, u_arg);}";
        // The fragment stage multiplies the texture by u_color and then computes mix(colour, 0,
        // u_arg) = colour*(1-u_arg): 0 gives full colour, 1 gives full transparency, and -0.5
        // gives 1.5 times the colour.
        shader.linkShaders(vs,fs);
    }

    // Moves every particle, respawns faded ones and draws those with z <= 0.
    // In night mode, the glider's clear colour is used as tint and near
    // particles are given a fixed fade value.
    public final void draw(float step, LookAtCamera camera, GliderRenderer glider, boolean nightMode) {
        // With no particles, nothing is bound or drawn and the depth test state is left as it was.
        if(particleCount == 0)
            return;
        // Every quad has identical texture coordinates, so particle 0's buffer serves all of them;
        // it is cleared after the loop.
        shader.setTexCoords(particles[0].texCoordBuffer);
        GLES20.glUseProgram(programId);
        // currentColor is overwritten from the glider every frame and is only sent in night mode.
        currentColor.x = glider.clearColor.x;
        currentColor.y = glider.clearColor.y;
        currentColor.z = glider.clearColor.z;
        currentColor.w = glider.clearColor.w;
        int uniform = GLES20.glGetUniformLocation(programId, "u_texture0");
        // Texture unit 0, matching the sampler unit set below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture != null ? texture.textureId
                                                   : textureLoader.textureId);
        GLES20.glUniform1i(uniform, 0);
        int uniColor = GLES20.glGetUniformLocation(programId, "u_color");
        if (particles != null) {
            for (int index = 0; index < particleCount; index++) {
                if (particles[index] == null) {
                    particles[index] = new CloudSprite();
                }
                particles[index].progress += step;
                // With fadeStep 0.07, a particle starting at z = 5 first reaches z <= 0 after 72
                // frames.
                particles[index].originZ -= fadeStep;

                if (nightMode)
                    GLES20.glUniform4f(uniColor, currentColor.x, currentColor.y, currentColor.z, currentColor.w);
                else
                    GLES20.glUniform4f(uniColor, baseColor.x, baseColor.y, baseColor.z, baseColor.w);

                // A fade of 1 or more makes the quad fully transparent in the shader. It is then
                // respawned with a fresh random size and position using the constructor's
                // formulas, and progress restarts at step.
                if (particles[index].fadeFactor >= 1) {

                    particles[index].progress = step;
                    float size = spread * (float) Math.random();
                    if (size <= 3.5f) {
                        size = 3.5f;
                    }
                    float x = -6f + 13f * (float) Math.random();
                    float z = (float) Math.random() * index + 1;
                    float y = (float) Math.random() * (-spanX + offsetY + 1) - offsetY;
                    particles[index].setup(size, size / 2f, x, y, z);
                    particles[index].fadeFactor = alpha;
                    particles[index].baseSpeed = alpha;
                }
                // opacity is 0 after setup(), so this tests originZ alone. Past -25, baseSpeed
                // grows 0.01 per frame: from 0.3, fadeFactor reaches 1 after 70 frames. In night
                // mode, quads past -6 keep -0.5 and do not respawn.
                if ((particles[index].originZ - particles[index].opacity) <= -25) {
                    // Any z at or below -25 is also at or below -6, so in night mode this branch
                    // always sets -0.5.
                    if (nightMode && ((particles[index].originZ - particles[index].opacity) <= -6))
                        particles[index].fadeFactor = -0.5f;
                    else {
                        particles[index].fadeFactor = particles[index].baseSpeed;

                    }
                    particles[index].baseSpeed = (float) (particles[index].baseSpeed + 0.01);
                } else if (nightMode && ((particles[index].originZ - particles[index].opacity) <= -6))
                    particles[index].fadeFactor = -0.5f;
                else {

                    particles[index].fadeFactor = particles[index].baseSpeed;

                }

                // Only particles whose originZ has reached 0 or below are drawn; the others keep
                // moving but stay hidden.
                if (particles[index].originZ <= 0.0f) {

                    Matrix.setIdentityM(particles[index].translateMatrix, 0);
                    Matrix.setIdentityM(particles[index].transformMatrix, 0);
                    // progress grows by step each frame, so the quad drifts along -x while it
                    // moves in z.
                    Matrix.translateM(particles[index].translateMatrix, 0, particles[index].originX - particles[index].progress, 0f, particles[index].originZ);
                    // Multiplying by the identity just copies the translation into
                    // transformMatrix.
                    Matrix.multiplyMM(particles[index].transformMatrix, 0, particles[index].translateMatrix, 0, particles[index].transformMatrix, 0);
                    // Each quad turns with the camera eye position, 22 degrees per unit: about y
                    // for eye x, and about x for negative eye y.
                    Matrix.rotateM(particles[index].transformMatrix, 0, camera.eyePosition.x * 22f, 0f, 1f, 0f);
                    Matrix.rotateM(particles[index].transformMatrix, 0, -camera.eyePosition.y * 22f, 1f, 0f, 0f);
                    // glider.viewProjectionMatrix is reused as scratch: first view times model,
                    // then projection times that, replacing whatever it held before.
                    Matrix.multiplyMM(glider.viewProjectionMatrix, 0, camera.viewMatrix, 0, particles[index].transformMatrix, 0);
                    Matrix.multiplyMM(glider.viewProjectionMatrix, 0, glider.projectionMatrix, 0, glider.viewProjectionMatrix, 0);
                    int matrixLoc = GLES20.glGetUniformLocation(programId, "u_modelMatrix");
                    GLES20.glUniformMatrix4fv(matrixLoc, 1, false, particles[index].transformMatrix, 0);

                    matrixLoc = GLES20.glGetUniformLocation(programId, "u_modelViewProjectionMatrix");
                    GLES20.glUniformMatrix4fv(matrixLoc, 1, false, glider.viewProjectionMatrix, 0);

                    matrixLoc = GLES20.glGetUniformLocation(programId, "u_arg");
                    GLES20.glUniform1f(matrixLoc, particles[index].fadeFactor);

                    matrixLoc = GLES20.glGetAttribLocation(programId, "a_vertex");
                    GLES20.glEnableVertexAttribArray(matrixLoc);
                    GLES20.glVertexAttribPointer(matrixLoc, 3, GLES20.GL_FLOAT, false, 0, particles[index].vertexBuffer);

                    // The depth test stays off while the clouds draw and is switched back on after
                    // the loop.
                    GLES20.glDisable(GLES20.GL_DEPTH_TEST);

                    // Source added over the destination scaled by one minus source alpha.
                    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                    GLES20.glEnable(GLES20.GL_BLEND);
                    // The strip draws the four corners as two triangles.
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                    GLES20.glDisableVertexAttribArray(matrixLoc);

                }
            }
            // Clears the shared texture coordinates that were set before the loop.
            shader.setTexCoords(null);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }

    // Applies new cloud parameters and resets the fade values of the first particles.
    public final void reset(int count, float spread, float spawnDelay, int spanX, int offsetY, float alpha, Color4 color) {
        // count must be at most 100 because the loop below indexes the fixed array. Particles past
        // count keep their state and are skipped by draw.
        this.particleCount = count;
        this.spread = spread;
        this.spawnDelay = spawnDelay;
        this.spanX = spanX;
        this.offsetY = offsetY;
        this.alpha = alpha;
        scale = 1.0F;
        baseColor = new Color4();
        baseColor.x = color.x;
        baseColor.y = color.y;
        baseColor.z = color.z;
        baseColor.w = color.w;
        for (int i = 0; i < count; i++) {
            // random draws whose results are not used
            Math.random();
            Math.random();
            Math.random();
            Math.random();
            // Only the fades are reset; sizes and positions stay until each particle respawns in
            // draw.
            this.particles[i].fadeFactor = alpha;
            this.particles[i].baseSpeed = alpha;
        }

    }

    /**
     * Only stores the context and resource id; the texture is read later in init.
     */
    public final void setResources(Context context, int textureResId) {
        Log.d("ExampleStudio engine", "cloud texture loading");
        this.context = context;
        this.textureResId = textureResId;
    }

    /**
     * Must run while the GL context that created the texture is current. The loader's id is
     * wrapped in a one-element array for glDeleteTextures.
     */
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
