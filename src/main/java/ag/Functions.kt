// kotlin.jvm.functions.Function1 under its shortened names.
package ag

typealias l_2 = (Any?) -> Any?
typealias ActionCallback = (Any?) -> Any?
