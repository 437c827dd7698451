// fragment's FragmentManager under the obfuscated build's name (DeleteBarClickListener).
package androidx.fragment.app

typealias a1_2 = FragmentManager
