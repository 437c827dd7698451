// WorkManager's ForegroundUpdater under the package name the compiled worker code uses.
package workutils

typealias ForegroundUpdater = androidx.work.ForegroundUpdater
