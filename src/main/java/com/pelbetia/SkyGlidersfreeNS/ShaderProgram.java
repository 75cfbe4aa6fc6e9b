/*
 * Wraps a GL program id given by the caller: linkShaders compiles and links vertex and fragment
 * sources into it, and setTexCoords binds or disables its a_texcoord attribute.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public final class ShaderProgram {
	public int programId;

	public ShaderProgram(final int programId) {
		this.programId = programId;
	}

	public final void linkShaders(final String vertexSource, final String fragmentSource) {
		final int vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
		GLES20.glShaderSource(vertexShader, vertexSource);
		GLES20.glCompileShader(vertexShader);
		final int fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
		GLES20.glShaderSource(fragmentShader, fragmentSource);
		GLES20.glCompileShader(fragmentShader);
		GLES20.glAttachShader(this.programId, vertexShader);
		GLES20.glAttachShader(this.programId, fragmentShader);
		GLES20.glLinkProgram(this.programId);
		// Deleting after linking only flags the shaders; GL frees them once they are no longer
		// attached to any program.
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader);
	}

	public final void setTexCoords(final FloatBuffer texCoords) {
		int location = GLES20.glGetAttribLocation(this.programId, "a_texcoord");
		if (texCoords != null) {
			GLES20.glUseProgram(this.programId);
			GLES20.glEnableVertexAttribArray(location);
			// Two floats per vertex, tightly packed (stride 0), read straight from the client
			// buffer.
			GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, texCoords);
		} else {
			GLES20.glDisableVertexAttribArray(location);
		}

	}
}
