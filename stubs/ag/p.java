// Kotlin's Function2 under the obfuscated build's name.
package ag;

import kotlin.jvm.functions.Function2;

public interface p extends Function2<Object, Object, Object> {
}
