// Kotlin's Continuation under the obfuscated build's name.
package qf;

import kotlin.coroutines.Continuation;

public interface c_2 extends Continuation<Object> {
}
