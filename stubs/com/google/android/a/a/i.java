// Stand-in for the licensing library's checker. There is no licence server here, so every check
// is refused as not licensed; no check is ever allowed.
package com.google.android.a.a;

import android.content.Context;

public final class i {
    /**
     * The not-licensed reason; it is not 291, so callers do not retry.
     */
    public static final int NOT_LICENSED = 561;

    public i(final Context context, final s policy, final String publicKey) {
    }

    /**
     * Checks access and answers the callback.
     */
    public void a(final m callback) {
        callback.a(NOT_LICENSED);
    }
}
