/*
 * Downloads one map tile over HTTP using osmdroid's global Configuration and the tile source's
 * policy, can save the bytes to a filesystem cache, and decodes them into a Drawable. A redirect
 * calls downloadTile again with the attempt count raised, and every failure except low memory ends
 * in a logged null. The class also builds a Room database once and stores it in
 * AppDatabase.instance, logs consent form load failures and picks a Dynamite module version. Its
 * scroll and menu callbacks do nothing or return false.
 */
package data

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.ScrollFeedbackProvider
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.room.Room
import com.google.android.gms.dynamite.DynamiteModule
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.norteto.gallery.photo.database.AppDatabase
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.modules.CantContinueException
import org.osmdroid.tileprovider.modules.IFilesystemCache
import org.osmdroid.tileprovider.tilesource.BitmapTileSourceBase
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.tileprovider.util.StreamUtils
import org.osmdroid.util.MapTileIndex
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Locale

class TileDownloader:

    MenuPresenter.Callback, DynamiteModule.VersionPolicy,

    ScrollFeedbackProvider, UserMessagingPlatform.OnConsentFormLoadFailureListener {

    companion object {
        @Volatile
        @JvmField
        var instance: TileDownloader? = null

        /**
         * Returns the decoded tile, or null when the attempt limit, the user agent check, an empty
         * URL, the HTTP status or any exception stops it. pTileSource is the optional cache, and
         * pTileWriter supplies the policy and the decoder.
         */
        @JvmStatic
        fun downloadTile(
            pMapTileIndex: Long,
            pTileDownloadAttempt: Int,
            pUrl: String?,
            pTileSource: IFilesystemCache?,
            pTileWriter: OnlineTileSourceBase
        ): Drawable? {

            // checking to see if we've passed our max retry attempts
            val retryPolicy = pTileWriter.tileSourcePolicy
            // Each redirect adds 1 to the attempt, so a first call with 0 can follow three
            // redirects; the call that reaches 4 returns null before any network work.
            if (pTileDownloadAttempt > 3) {
                return null
            }

            // The normalized agent is used only when the policy normalizes agents. A null result
            // falls back to the configured agent.
            var userAgentValue: String? = if (retryPolicy.normalizesUserAgent()) Configuration.getInstance()
                .normalizedUserAgent else null
            if (userAgentValue == null) {
                userAgentValue = Configuration.getInstance().userAgentValue
            }

            // checking to see if we have an agent, if we don't, then do not proceed
            if (!retryPolicy.acceptsUserAgent(userAgentValue)) {
                Log.e("OsmDroid", "Please configure a relevant user agent; current value is: $userAgentValue")
                return null
            }
            if (Configuration.getInstance().isDebugMode) {
                Log.d("OsmDroid", "Downloading Maptile from url: $pUrl")
            }
            // This check comes after the agent check and the debug log, so a null or empty URL
            // still passes through both before returning null.
            if (pUrl.isNullOrEmpty()) {
                return null
            }
            // Declared outside the try so the outer finally can disconnect it on every exit.
            var urlConnection: HttpURLConnection? = null
            try {
                urlConnection = URL(pUrl).openConnection() as HttpURLConnection
                urlConnection.setUseCaches(true)
                urlConnection.setRequestProperty(
                    "User-Agent",
                    userAgentValue
                )
                // Extra headers are set after User-Agent. Because setRequestProperty replaces
                // values, an entry keyed User-Agent overrides the one above.
                for ((key, value) in Configuration.getInstance().additionalHttpRequestProperties) {
                    urlConnection.setRequestProperty(
                        key,
                        value
                    )
                }
                urlConnection.connect()
                // Any status other than 200, including other 2xx codes, is treated as not a tile.
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // 301, 302, 307 and 308 are followed only when redirects are to be followed. Otherwise they
                    // take the failure branch like any other non-200 code.
                    if ((urlConnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM
                        || urlConnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP
                        || urlConnection.getResponseCode() == 307 || urlConnection.getResponseCode() == 308)
                        && Configuration.getInstance().isMapTileDownloaderFollowRedirects
                    ) {
                        var newUri = urlConnection
                            .getHeaderField("Location")
                        if (newUri != null) {
                            if (newUri.startsWith("/")) {
                                val oldUri = URL(pUrl)
                                var port = oldUri.port
                                val isHTTPS = pUrl.lowercase(Locale.getDefault())
                                    .startsWith("https://")
                                // A port of -1 means the old URL named no port, so 80 is used for
                                // http and 443 otherwise.
                                if (port == -1) {
                                    port = if (pUrl.lowercase(Locale.getDefault())
                                            .startsWith("http://")
                                    ) 80 else 443
                                }
                                val protocol = if (isHTTPS) "https://" else "http://"
                                newUri = protocol + oldUri.host + ":" + port + newUri
                            }
                            Log.i(
                                "OsmDroid",
                                "Http redirect for MapTile: " + MapTileIndex.toString(pMapTileIndex) + " HTTP response: " + urlConnection.responseMessage + " to url " + newUri
                            )
                            // The redirect target is fetched before this call returns, so the
                            // finally below disconnects the current connection only after the
                            // whole chain has finished.
                            return (downloadTile(
                                pMapTileIndex,
                                pTileDownloadAttempt + 1,
                                newUri,
                                pTileSource,
                                pTileWriter
                            )
                                    )
                        }
                        // without a Location header the redirect fails with null like other non-200 codes
                        return (null)
                    } else {
                        Log.w(
                            "OsmDroid",
                            "Problem downloading MapTile: " + MapTileIndex.toString(pMapTileIndex) + " HTTP response: " + urlConnection.responseMessage
                        )
                        if (Configuration.getInstance().isDebugMapTileDownloader) {
                            Log.d("OsmDroid", pUrl)
                        }
                        StreamUtils.closeStream(urlConnection.errorStream)
                        return (null)
                    }
                }
                // A missing Content-Type skips the warning, and a non-image type only warns;
                // decoding is still attempted.
                val mimeType = urlConnection
                    .getHeaderField("Content-Type")
                if (Configuration.getInstance().isDebugMapTileDownloader) {
                    Log.d("OsmDroid", pUrl + " success, mime is " + mimeType)
                }
                if (mimeType != null && !mimeType.lowercase(Locale.getDefault())
                        .contains("image")
                ) {
                    Log.w("OsmDroid", "$pUrl success, however the mime type does not appear to be an image $mimeType")
                }
                var `in`: InputStream? = null
                var out: BufferedOutputStream? = null
                var dataStream: ByteArrayInputStream? = null
                var bos: ByteArrayOutputStream? = null
                // This inner finally closes all four streams on every exit, while the outer
                // finally disconnects the connection.
                try {
                    val expirationTime: Long
                    `in` = urlConnection.getInputStream()
                    bos = ByteArrayOutputStream()
                    out = BufferedOutputStream(bos, 8192)
                    val curTimeMs = System.currentTimeMillis()
                    // The expiration comes from the response and from the time taken just before
                    // the body is read, and it is passed to the cache along with the bytes.
                    expirationTime = retryPolicy.computeExpirationTime(urlConnection, curTimeMs)
                    var b: Int
                    val buf = ByteArray(8192)
                    // Copies the body in 8192-byte chunks until read returns -1, so the whole tile
                    // is held in memory.
                    while ((`in`.read(buf)
                            .also { b = it }) != -1
                    ) {
                        out.write(buf, 0, b)
                    }
                    out.flush()
                    // Keeping the full byte array lets the same data feed first the cache and then
                    // the decoder.
                    val bytes = bos.toByteArray()
                    dataStream = ByteArrayInputStream(bytes)
                    var result: Drawable? = null
                    // With no cache, the stream goes straight to the decoder without a reset.
                    if (pTileSource != null) {
                        pTileSource.saveFile(
                            pTileWriter,
                            pMapTileIndex,
                            dataStream,
                            expirationTime
                        )
                        // reset rewinds to the start, since the mark defaults to 0. Without it,
                        // getDrawable would read an exhausted stream.
                        dataStream.reset()
                    }
                    result = pTileWriter.getDrawable(dataStream)
                    return result
                } finally {
                    StreamUtils.closeStream(`in`)
                    StreamUtils.closeStream(out)
                    StreamUtils.closeStream(dataStream)
                    StreamUtils.closeStream(bos)
                }
            } catch (e: UnknownHostException) {
                // no network connection or host name could not resolved
                Log.w(
                    "OsmDroid",
                    "UnknownHostException downloading MapTile: " + MapTileIndex.toString(pMapTileIndex) + " : " + e
                )
            } catch (e: BitmapTileSourceBase.LowMemoryException) {
                Log.w(
                    "OsmDroid",
                    "LowMemoryException downloading MapTile: " + MapTileIndex.toString(pMapTileIndex) + " : " + e
                )
                // A low-memory failure is the only one propagated, wrapped in CantContinueException.
                // Every other exception is logged and ends in null.
                throw CantContinueException(e)
            } catch (e: FileNotFoundException) {
                // FileNotFoundException is a subclass of IOException, so this catch must stay
                // above the IOException one to keep its own message.
                Log.w(
                    "OsmDroid",
                    "Tile not found: " + MapTileIndex.toString(pMapTileIndex) + " : " + e
                )
            } catch (e: IOException) {
                Log.w(
                    "OsmDroid",
                    "IOException downloading MapTile: " + MapTileIndex.toString(pMapTileIndex) + " : " + e
                )
            } catch (e: Throwable) {
                // Catches everything else, including Errors, and logs it with the stack trace
                // before falling through to null.
                Log.e(
                    "OsmDroid",
                    "Error downloading MapTile: " + MapTileIndex.toString(pMapTileIndex), e
                )
            } finally {
                // Disconnect runs on every path, including the redirect and success returns, and
                // any exception it throws is ignored.
                if (urlConnection != null) {
                    try {
                        urlConnection.disconnect()
                    } catch (e: Exception) {
                    }
                }
            }
            // Reached only after a caught exception other than low memory.
            return null
        }
    }

    /**
     * Returns the shared database and builds it on first use under a fixed file name. The first
     * check takes no lock; only a miss takes the lock on this object.
     */
    fun getDatabase(context: Context): AppDatabase {
        val tempInstance = AppDatabase.instance
        if (tempInstance != null) {
            return tempInstance
        }
        synchronized(this) {
            // Checked again under the lock, so two callers never build two databases.
            AppDatabase.instance?.let { return it }
            // The application context is used so the database does not keep an Activity or another
            // short-lived context alive.
            val INSTANCE = Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "iGallery_app_db"
            )
                .build()
            // Stored before returning so that later calls take the fast path above.
            AppDatabase.instance = INSTANCE
            return INSTANCE
        }
    }

    /**
     * Only logs the form error message; nothing is retried.
     */
    override fun onConsentFormLoadFailure(formError: FormError) {
        val errorMessage = "Failed to load and cache a form, error=" + formError.message
        Log.e("UserMessagingPlatform", errorMessage)
    }


    /**
     * Scroll feedback events are ignored, because all three of these callbacks have empty bodies.
     */
    override fun onScrollProgress(inputDeviceId: Int, source: Int, axis: Int, deltaInPixels: Int) {
    }

    override fun onScrollLimit(inputDeviceId: Int, source: Int, axis: Int, isStart: Boolean) {
    }

    override fun onSnapToItem(inputDeviceId: Int, source: Int, axis: Int) {
    }

    /**
     * Returning false means this callback does not handle the submenu; onCloseMenu likewise does
     * nothing.
     */
    override fun onOpenSubMenu(consentForm: MenuBuilder): Boolean {
        return false
    }

    override fun onCloseMenu(consentForm: MenuBuilder, state: Boolean) {
    }

    /**
     * The remote version is queried with flag true only when the local one is 0. The selection is 0
     * when both are 0, -1 when local >= remote, else 1. For example, 3 and 5 give 1, and 5 and 5
     * give -1.
     */
    override fun selectModule(context: Context, str: String, facet: DynamiteModule.VersionPolicy.IVersions): DynamiteModule.VersionPolicy.SelectionResult {
        val state = DynamiteModule.VersionPolicy.SelectionResult()
        // The remote lookup depends on this local result, so this line must run first.
        state.localVersion = facet.zza(context, str)
        state.remoteVersion = if (state.localVersion != 0) facet.zzb(context, str, false) else facet.zzb(
            context,
            str,
            true
        )
        state.selection =
            if (state.localVersion == 0 && state.remoteVersion == 0) 0 else if (state.localVersion >= state.remoteVersion) -1 else 1
        return state
    }



}
