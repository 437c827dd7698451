// Stand-in for the system's media-store request screen (the one MediaStore.createDeleteRequest's
// PendingIntent opens): it asks whether the app may delete the given items. Allow deletes them
// from the media store (their files and rows) and returns RESULT_OK; Deny returns RESULT_CANCELED.
// It is not in the app's manifest; the harness registers it with the package manager.
package mediastore

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class MediaRequestActivity : Activity() {

    companion object {
        const val EXTRA_URIS = "mediastore.uris"
    }

    lateinit var allow: Button
    lateinit var deny: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val uris = intent.getParcelableArrayListExtra<Uri>(EXTRA_URIS).orEmpty()
        setResult(RESULT_CANCELED)
        val label = packageManager.getApplicationLabel(applicationInfo)
        allow = Button(this).apply { text = "Allow" }
        deny = Button(this).apply { text = "Deny" }
        allow.setOnClickListener {
            for (uri in uris) contentResolver.delete(uri, null, null)
            setResult(RESULT_OK)
            finish()
        }
        deny.setOnClickListener { finish() }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "Allow $label to delete these ${uris.size} items?" })
            addView(allow)
            addView(deny)
        })
    }
}
