/*
 * Builds a fixed field of 500 CloudSprite particles with random sizes and positions, and keeps two
 * separate copies of the given colour's components as startPos and endPos; the constructor does
 * all the work.
 */
package com.pelbetia.SkyGlidersfreeNS;

public final class ParticleSystem2 {
	
	public float particleSize;
	private int particleCount;
    private float drag;
    private float maxSpeed;
    private float maxSize;
    protected float[] projMatrix;
    protected float[] viewMatrix;
    protected float[] modelMatrix;
    private float particleScale;
	public int depthNear;
	public int depthFar;
	public Color4 startPos;
	public Color4 endPos;
	private CloudSprite particles[];

	
	
    public ParticleSystem2(final Color4 color) {
    	
    	particleCount = 20;
    	drag = 0.07f;
        maxSpeed = 20.3f;
        maxSize = 5.0f;
        projMatrix = new float[16];
        viewMatrix = new float[16];
        modelMatrix = new float[16];
        particleCount = 500;
        maxSpeed = 10.0f;
        maxSize = 0.3f;
        particleScale = 0.01f;
        depthNear = 1;
        depthFar = -6;
        startPos = new Color4();
        startPos.x = color.x;
        startPos.y = color.y;
        startPos.z = color.z;
        startPos.w = color.w;
        endPos = new Color4();
        endPos.x = color.x;
        endPos.y = color.y;
        endPos.z = color.z;
        endPos.w = color.w;
        particles = new CloudSprite[particleCount];
        for (int i = 0; i < particleCount; ++i) {
            if (particles[i] == null) {
                particles[i] = new CloudSprite();
            }
            particles[i].progress = particleScale;
            // Sizes fall in [0, 0.3) and are raised to at least 0.1, so about a third of the
            // particles end up at the 0.1 minimum.
            float size = maxSize * (float) Math.random();
           
            if (size <= 0.1f) {
           		size = 0.1f;
            }
            final float offsetX = -6 + 13 * (float) Math.random();
            // The depth range widens with the index: particle 0 always sits at depth 1, particle
            // 499 anywhere in [1, 500).
            final float depth = 1 + i * (float) Math.random();
            // With depthNear 1 and depthFar -6 this is random times -6 plus 6, so offsetY lies in
            // (0, 6].
            final float offsetY = (float) Math.random() * (-depthNear - -depthFar + 1) + -depthFar;
            particles[i].setup(size, size, offsetX, offsetY, depth);
            particles[i].fadeFactor = particleSize;
        }
    }
}
