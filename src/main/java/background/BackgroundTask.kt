package background

/** The same merged block as app.ads.BackgroundTask, under the name CoroutineLambda imports. */
typealias BackgroundTask = app.ads.BackgroundTask
