// java.util.concurrent's ThreadFactory under the name the shrunk code uses.
package threads

typealias WorkerThreadFactory = java.util.concurrent.ThreadFactory
