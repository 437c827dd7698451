// kotlinx.coroutines' CompletableDeferred (an update's ack) under the obfuscated build's name.
package lg;

import kotlinx.coroutines.CompletableDeferred;

public interface o_2 extends CompletableDeferred<Object> {
}
