// Stand-in for the licensing library's policy: it only keeps what it is given.
package com.google.android.a.a;

import android.content.Context;

public final class s {
    final Context context;
    final a_2 obfuscator;

    public s(final Context context, final a_2 obfuscator) {
        this.context = context;
        this.obfuscator = obfuscator;
    }
}
