// Stand-in for InputContentInfoCompat's API 25 implementation (androidx.core internal): the content uri,
// its description and the link uri of a committed keyboard content.
package inputs

import android.content.ClipDescription
import android.net.Uri

class InputContentApi25(@JvmField val contentUri: Uri, @JvmField val description: ClipDescription, @JvmField val linkUri: Uri)
