// kotlin.jvm.functions.Function1 under the name the query code uses.
package callback

typealias ActionCallback = (Any?) -> Any?
