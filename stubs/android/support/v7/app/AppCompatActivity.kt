// Stand-in for the support library's AppCompatActivity, which uCrop 2.2.0 (built on the old support
// library) extends: the app uses androidx, so this is the androidx activity under the old name, letting
// the crop screen's class load and its intent be built.
package android.support.v7.app

open class AppCompatActivity : androidx.appcompat.app.AppCompatActivity()
