// lifecycle's MutableLiveData under the obfuscated build's name (the operation state that TracerKt starts).
package androidx.lifecycle

typealias e0_2 = MutableLiveData<Any?>
