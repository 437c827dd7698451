// Stand-in for a Dagger-style holder of the application context (library unknown).
package contexts

import android.content.Context

class ContextHolder(@JvmField val context: Context?)
