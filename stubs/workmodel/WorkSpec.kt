// WorkManager's WorkSpec under the package name the compiled worker code uses.
package workmodel

typealias WorkSpec = androidx.work.impl.model.WorkSpec
