// WorkManager's work spec under the package name the compiled controller code uses.
package model

typealias WorkSpec = androidx.work.impl.model.WorkSpec
