/*
 * Sets up 500 CloudSprite particles with random speed, horizontal offset, drift and start delay,
 * starting every particle at progress spawnHeight, with a start color copied from the caller and
 * white as the end color.
 */
package com.pelbetia.SkyGlidersfreeNS;

public final class ParticleSystem {
	private int particleCount;
	protected float[] projectionMatrix;
	protected float[] viewMatrix;
	protected float[] modelMatrix;
	private float gravity;
	private float spread;
	private float maxSpeed;
	private float spawnHeight;
	public int maxDrift;
	public int minDrift;
	public float particleSize;
	public Color4 startColor;
	public Color4 endColor;
	private CloudSprite[] particles;

	public ParticleSystem(final Color4 color) {
		this.particleCount = 20;
		this.gravity = 0.07f;
		this.spread = 20.3f;
		this.maxSpeed = 5.0f;
		this.projectionMatrix = new float[16];
		this.viewMatrix = new float[16];
		this.modelMatrix = new float[16];
		this.particleCount = 500;
		this.spread = 10.0f;
		this.maxSpeed = 1.0f;
		this.spawnHeight = 0.1f;
		this.maxDrift = 1;
		this.minDrift = -6;
		this.particleSize = 0.43f;
		this.startColor = new Color4();
		this.startColor.x = color.x;
		this.startColor.y = color.y;
		this.startColor.z = color.z;
		this.startColor.w = color.w;
		this.endColor = new Color4();
		this.endColor.x = 1f;
		this.endColor.y = 1f;
		this.endColor.z = 1f;
		this.endColor.w = 1f;
		this.particles = new CloudSprite[this.particleCount];

		for (int index = 0; index < this.particleCount; ++index) {
			if (this.particles[index] == null) {
				this.particles[index] = new CloudSprite();
			}

			this.particles[index].progress = this.spawnHeight;
			float speed;
			// speed is uniform in [0, maxSpeed) and raised to at least 0.5, so with maxSpeed 1 it
			// falls in [0.5, 1).
			if ((speed = (float) Math.random() * this.maxSpeed) <= 0.5f) {
				speed = 0.5f;
			}
			// offsetX is uniform in [−6, 7).
			final float offsetX = (float) Math.random() * 13.0F + -6.0F;
		
			// delay falls in [1, index + 1), so later particles can wait longer.
			final float delay = (float) Math.random() * index + 1.0F;
			 // With maxDrift 1 and minDrift −6 the factor is −1 − 6 + 1 = −6, so drift = 6 − 6r
			 // lies in (0, 6].
			 final float drift = (float) Math.random() * (-maxDrift - -minDrift + 1) + -minDrift;
			this.particles[index].setup(speed / 48.0F, speed, offsetX, drift, delay);
			this.particles[index].fadeFactor = this.particleSize;
		}
	}

}
