// WorkManager's OnConstraintState listener (a function of the new constraint state) under the compiled name.
package reactive

typealias ConstraintListener = (Any?) -> Unit
