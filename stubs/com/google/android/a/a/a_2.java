// Stand-in for the licensing library's obfuscator: it only keeps what it is given.
package com.google.android.a.a;

public final class a_2 {
    final byte[] salt;
    final String packageName;
    final String deviceId;

    public a_2(final byte[] salt, final String packageName, final String deviceId) {
        this.salt = salt;
        this.packageName = packageName;
        this.deviceId = deviceId;
    }
}
