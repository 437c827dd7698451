// Stand-in for ML Kit's on-device image labeler (not served here). No labelling model runs on
// this host, so every image gets an empty label list, delivered as ML Kit delivers results.
package uc

import app.media.resource.BitmapResource
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object ImageLabelerStub {
    @JvmStatic
    fun process(image: BitmapResource): Task<List<a_2>> = Tasks.forResult(emptyList())
}
