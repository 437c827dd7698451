// Kotlin's SuspendLambda (the base of compiler-made suspend lambdas) under the obfuscated build's name.
package sf;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class i extends SuspendLambda {
    public i(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
