// Library members that CallbackDispatcher's branches call under the obfuscated build's names:
// MutablePreferences a() = asMap, c = remove, d = set; Mutex.g = unlock; ProductDetails.c = productId.
package actions

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.sync.Mutex

fun MutablePreferences.a(): Map<Preferences.Key<*>, Any> = asMap()

fun <T> MutablePreferences.c(key: Preferences.Key<T>): T = remove(key)

fun <T> MutablePreferences.d(key: Preferences.Key<T>, value: T) = set(key, value)

fun Mutex.g(owner: Any?) = unlock(owner)

val ProductDetails.c: String
    get() = productId

fun kotlin.coroutines.CoroutineContext.L(key: kotlin.coroutines.CoroutineContext.Key<*>): kotlin.coroutines.CoroutineContext.Element? =
    get(key)
