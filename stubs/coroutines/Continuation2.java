package coroutines;

import kotlin.coroutines.Continuation;

/** Kotlin's Continuation (the caller to resume) under the name the compiled continuations use. */
public interface Continuation2 extends Continuation<Object> {
}
