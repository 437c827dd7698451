// kotlinx.coroutines' Flow under the obfuscated build's name.
package og;

import kotlinx.coroutines.flow.Flow;

public interface g_2 extends Flow<Object> {
}
