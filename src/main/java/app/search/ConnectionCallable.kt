package app.search

import java.util.concurrent.Callable

// A deferred query as CallbackDispatcher 13 runs it: a Callable.
typealias ConnectionCallable = Callable<Any?>
