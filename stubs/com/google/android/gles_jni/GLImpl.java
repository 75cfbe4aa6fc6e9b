// Stand-in for the device's GL binding, whose native set-up does not load off a phone. The app
// draws through GLES20, so this GL offers nothing.
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
