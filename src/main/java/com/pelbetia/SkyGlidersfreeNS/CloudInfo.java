/*
 * Holds the state of one cloud group: a position, a velocity packed into a Color4, a copy of the
 * given colour, and a QuadMesh placed at that position with random depth and height. The
 * constructor also sets default limits of 200 particles in groups of 5, a 4x4 matrix array and a
 * pair of GLSL shader sources whose fragment stage copies the texture's red channel into alpha.
 */
package com.pelbetia.SkyGlidersfreeNS;

public final class CloudInfo {
    public Color4 velocity;
    public Color4 color;
    public float posX;
    public float posY;
    private float spawnDepth;
    public int groupSize;
    public int maxParticles;
    protected float[] matrix;
    private int index;
    public boolean visible;
    private QuadMesh particle;
    private String vertexShader;
    private String fragmentShader;
    private int componentCount;

    public CloudInfo(float x, float y, float speedX, float speedY, Color4 color1) {
        maxParticles = 200;
        groupSize = 5;
        matrix = new float[16];
        index = 0;
        visible = false;
        vertexShader = "uniform mat4 u_modelViewProjectionMatrix;uniform mat4 u_modelMatrix;attribute vec3 a_vertex;attribute vec2 a_texcoord;varying vec3 v_vertex;varying vec2 v_texcoord0;void main() {v_vertex=vec3(u_modelMatrix*vec4(a_vertex,1.0));v_texcoord0=a_texcoord;gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);}";
        fragmentShader = "precision mediump float;uniform lowp sampler2D u_texture0;varying vec3 v_vertex;varying vec2 v_texcoord0;void main() {lowp vec4 textureColor0=texture2D(u_texture0, v_texcoord0);textureColor0.a = textureColor0.r;gl_FragColor= textureColor0;}";
        componentCount = 3;
        posX = x;
        posY = y;
        // speedX and speedY go into the y and z slots and x stays 0, so the QuadMesh call below
        // receives 0, speedX, speedY.
        velocity = new Color4(0.0F, speedX, speedY, 0.0F);
        color = new Color4(color1);
        particle = new QuadMesh(posX, posY, velocity.x, velocity.y, velocity.z);
        // Math.random() lies in [0, 1), so depth and height each fall in [-10, 11).
        particle.depth = -10F + (float)Math.random() * 21F;
        particle.height = -10F + (float)Math.random() * 21F;
        // spawnDepth falls in [-120, -60).
        spawnDepth = -120F + (float)Math.random() * 60F;
    }
}
