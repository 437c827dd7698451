// The executor that TracerKt runs its block on: java.util.concurrent.Executor under the obfuscated build's name.
package app.executor

typealias TaskExecutor = java.util.concurrent.Executor
