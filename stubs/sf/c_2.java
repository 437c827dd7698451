// Kotlin's ContinuationImpl (the base of compiler-made continuations) under the obfuscated build's name.
package sf;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class c_2 extends ContinuationImpl {
    public c_2(Continuation<Object> completion) {
        super(completion);
    }
}
