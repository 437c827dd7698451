// Kotlin's Result.throwOnFailure (what compiled suspend code calls on a resumed value) under its shrunk name.
package b9;

import kotlin.ResultKt;

public final class y0_2 {
    private y0_2() {
    }

    public static void b(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
