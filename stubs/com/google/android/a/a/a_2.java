// Stand-in for the licensing library's obfuscator. With no licence server there is nothing to
// obfuscate, so it keeps nothing.
package com.google.android.a.a;

public final class a_2 {

    public a_2(final byte[] salt, final String packageName, final String deviceId) {
    }
}
