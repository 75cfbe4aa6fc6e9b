// Stand-in for the licensing library's policy. The checker stand-in always refuses, so the policy
// keeps nothing.
package com.google.android.a.a;

import android.content.Context;

public final class s {

    public s(final Context context, final a_2 obfuscator) {
    }
}
