/*
 * Represents one cloud quad. setup lays a flat rectangle in its own z = 0 plane, fills direct
 * float buffers in native byte order with its corners and texture coordinates, and records the
 * origin that CloudRenderer then moves and translates by. The renderer reads and writes the fade
 * fields on every frame.
 */
package com.pelbetia.SkyGlidersfreeNS;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class CloudSprite {
    public FloatBuffer cornerBuffer;
    public Color4 corners[];
    /**
     * Value sent as u_arg: 0 shows full colour and 1 is fully transparent.
     */
    public float fadeFactor;
    public float originX;
    public float originY;
    public float originZ;
    /**
     * 0.1 until setup sets it to 0; CloudRenderer subtracts it from originZ in its fade tests.
     */
    public float opacity;
    public float progress;
    public float rotation;
    public float baseSpeed;
    public float[] translateMatrix;
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    public float[] transformMatrix;
    int[] tempIds;

    public CloudSprite() {
        opacity = 0.1F;
        progress = 0.0F;
        rotation = 0.0F;
        fadeFactor = 0.0F;
        baseSpeed = 0.0F;
        tempIds = new int[1];
    }

    // Builds a flat quad centred at (rx, ry) with half-width s and half-height h.
    public final void setup(float s, float h, float rx, float ry, float rz) {
        // translateMatrix is kept across respawns, while transformMatrix is replaced on every
        // call.
        if (translateMatrix == null)
            translateMatrix = new float[16];
        transformMatrix = new float[16];
        opacity = 0.0F;
        float left = rx - s;
        float right = rx + s;
        float bottom = ry - h;
        float top = ry + h;
        originX = rx;
        originY = ry;
        originZ = rz;
        // corners are built only on the first call, so after a respawn they still hold the first
        // quad's coordinates while the buffers below hold the new ones.
        if (corners == null) {
            corners = new Color4[4];
            corners[0] = new Color4();
            corners[0].x = left;
            corners[0].y = top;
            corners[0].z = 0.0F;
            corners[1] = new Color4();
            corners[1].x = left;
            corners[1].y = bottom;
            corners[1].z = 0.0F;
            corners[2] = new Color4();
            corners[2].x = right;
            corners[2].y = top;
            corners[2].z = 0.0F;
            corners[3] = new Color4();
            corners[3].x = right;
            corners[3].y = bottom;
            corners[3].z = 0.0F;
        }

        // The order is top-left, bottom-left, top-right, bottom-right, which lets a triangle strip
        // cover the quad with two triangles.
        float[] quad = { left, top, 0.0F,
                         left, bottom, 0.0F,
                         right, top, 0.0F,
                         right, bottom, 0.0F };
        // A direct buffer in native byte order lets GL read it; 12 floats take 48 bytes.
        ByteBuffer cornerBytes = ByteBuffer.allocateDirect(quad.length * 4);
        cornerBytes.order(ByteOrder.nativeOrder());
        cornerBuffer = cornerBytes.asFloatBuffer();
        cornerBuffer.position(0);
        cornerBuffer.put(quad);
        // Rewinds to 0 after the put so GL reads from the first vertex.
        cornerBuffer.position(0);

        ByteBuffer vertexBytes = ByteBuffer.allocateDirect(quad.length * 4);
        vertexBytes.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexBytes.asFloatBuffer();
        vertexBuffer.position(0);
        vertexBuffer.put(quad);
        vertexBuffer.position(0);

        // v is 0 at the top corners and 1 at the bottom ones, matching the vertex order above.
        float[] texCoords = { 0.0F,0.0F,
                              0.0F, 1.0F,
                              1.0F, 0.0F,
                              1.0F, 1.0F };
        ByteBuffer texCoordBytes = ByteBuffer.allocateDirect(texCoords.length * 4);
        texCoordBytes.order(ByteOrder.nativeOrder());
        texCoordBuffer = texCoordBytes.asFloatBuffer();
        texCoordBuffer.position(0);
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);
    }
}
