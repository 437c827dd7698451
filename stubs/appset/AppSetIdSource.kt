// Stand-in for play-services-appset's client (not on the class path): asks for the app set id.
package appset

import com.google.android.gms.tasks.Task

interface AppSetIdSource {
    fun getAppSetIdInfo(): Task<Any>
}
