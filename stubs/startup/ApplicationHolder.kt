// Stand-in for a Dagger-style holder of the Application (library unknown).
package startup

class ApplicationHolder(@JvmField val application: android.app.Application?)
