// The database helpers under the shortened names some callers use.
package app.tasks

typealias c1_2 = CoroutineUtils
typealias i1_2 = SqlPlaceholderUtils
