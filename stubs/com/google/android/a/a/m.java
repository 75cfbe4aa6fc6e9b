// Stand-in for the licensing library's checker callback.
package com.google.android.a.a;

public interface m {
    /**
     * Access is allowed.
     */
    void a();

    /**
     * Access is refused for the given reason; 291 means the check should be retried.
     */
    void a(int reason);
}
