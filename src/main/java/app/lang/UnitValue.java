package app.lang;

import kotlin.Unit;

/** Kotlin's Unit under the name the Java callbacks return it by. */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
