// kotlinx.coroutines' ScopeCoroutine (internal to Kotlin callers) under the obfuscated build's name:
// a(job) tells whether a job is one.
package qg;

import kotlinx.coroutines.internal.ScopeCoroutine;

public final class r_2 {
    private r_2() {
    }

    public static boolean a(Object job) {
        return job instanceof ScopeCoroutine;
    }
}
