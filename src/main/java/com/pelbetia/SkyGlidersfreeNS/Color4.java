package com.pelbetia.SkyGlidersfreeNS;

/**
 * Four floats used as a colour (r, g, b, a) or as a position (x, y, z, w).
 */
public class Color4 {
	public float x;
	public float y;
	public float z;
	public float w;

	public Color4() {
	}

	public Color4(final float x, final float y, final float z, final float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	public Color4(final Color4 other) {
		this(other.x, other.y, other.z, other.w);
	}

	/**
	 * Sets red, green and blue; alpha keeps its value.
	 */
	public final void set(final float r, final float g, final float b) {
		this.x = r;
		this.y = g;
		this.z = b;
	}
}
