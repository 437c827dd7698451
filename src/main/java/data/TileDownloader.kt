package data

import app.media.r9_2
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import app.tasks.xd_2
import com.norteto.gallery.photo.database.AppDatabase
import h1.p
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
import ui.m_2
import ui.x_2
import t0.w_2

class TileDownloader:

    x_2, r8.c_2,

    w_2,pa.a_2 {

    companion object {
        @Volatile
        @JvmField
        var instance: TileDownloader? = null

        /**
         * Returns null on every handled failure. Redirects are followed by recursion with the
         * attempt count raised by one.
         */
        @JvmStatic
        fun downloadTile(
            pMapTileIndex: Long,
            pTileDownloadAttempt: Int,
            pUrl: String?,
            pTileSource: wh.e_2?,
            pTileWriter: xh.d_2
        ): Drawable? {

            // checking to see if we've passed our max retry attempts
            val retryPolicy = pTileWriter.i
            // Every redirect adds one to the attempt, so a redirect chain ends with null once the
            // attempt passes 3.
            if (pTileDownloadAttempt > 3) {
                return null
            }

            // The agent comes from b() only when the policy's d() is true. A null result falls
            // back to e().
            var userAgentValue: String? = if (retryPolicy.d()) th.a_2.a()
                .b() else null
            if (userAgentValue == null) {
                userAgentValue = th.a_2.a().e()
            }

            // checking to see if we have an agent, if we don't, then do not proceed
            if (!retryPolicy.a(userAgentValue)) {
                Log.e("OsmDroid", "Please configure a relevant user agent; current value is: $userAgentValue")
                return null
            }
            if (th.a_2.a().f()) {
                Log.d("OsmDroid", "Downloading Maptile from url: $pUrl")
            }
            // This check runs after the agent check, so an empty URL returns null without opening
            // a connection.
            if (pUrl.isNullOrEmpty()) {
                return null
            }
            var urlConnection: HttpURLConnection? = null
            try {
                urlConnection = URL(pUrl).openConnection() as HttpURLConnection
                urlConnection.setUseCaches(true)
                urlConnection.setRequestProperty(
                    "User-Agent",
                    userAgentValue
                )
                // Extra headers are set after User-Agent. Because setRequestProperty replaces
                // values, an entry keyed User-Agent overrides the one above. A non-String key or
                // value throws and is caught below as a Throwable.
                for ((key, value) in th.a_2.a().a()) {
                    urlConnection.setRequestProperty(
                        key as String,
                        value as String
                    )
                }
                urlConnection.connect()
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // 301, 302, 307 and 308 are followed only when g() is true. Otherwise they
                    // take the failure branch like any other non-200 code.
                    if ((urlConnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM
                        || urlConnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP
                        || urlConnection.getResponseCode() == 307 || urlConnection.getResponseCode() == 308)
                        && th.a_2.a().g()
                    ) {
                        var newUri = urlConnection
                            .getHeaderField("Location")
                        // without a Location header the response body is read like a successful one
                        if (newUri != null) {
                            if (newUri.startsWith("/")) {
                                val oldUri = URL(pUrl)
                                var port = oldUri.port
                                val isHTTPS = pUrl.lowercase(Locale.getDefault())
                                    .startsWith("https://")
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
                                "Http redirect for MapTile: " + zh.j.g(pMapTileIndex) + " HTTP response: " + urlConnection.responseMessage + " to url " + newUri
                            )
                            // Returning from inside the try still runs the outer finally, so this
                            // connection is disconnected before the redirect result comes back.
                            return (downloadTile(
                                pMapTileIndex,
                                pTileDownloadAttempt + 1,
                                newUri,
                                pTileSource,
                                pTileWriter
                            )
                                    )
                        }
                    } else {
                        Log.w(
                            "OsmDroid",
                            "Problem downloading MapTile: " + zh.j.g(pMapTileIndex) + " HTTP response: " + urlConnection.responseMessage
                        )
                        if (th.a_2.a().e) {
                            Log.d("OsmDroid", pUrl)
                        }
                        xd_2.a(urlConnection.errorStream)
                        return (null)
                    }
                }
                // A non-image Content-Type only logs a warning. The body is still stored and
                // decoded.
                val mimeType = urlConnection
                    .getHeaderField("Content-Type")
                if (th.a_2.a().e) {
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
                try {
                    val expirationTime: Long
                    `in` = urlConnection.getInputStream()
                    bos = ByteArrayOutputStream()
                    out = BufferedOutputStream(bos, 8192)
                    val curTimeMs = System.currentTimeMillis()
                    // The expiry is computed from this response and the time captured just before,
                    // so both the store and the decode see the same value.
                    expirationTime = b2.i.b(urlConnection, curTimeMs)
                    var b: Int
                    val buf = ByteArray(8192)
                    while ((`in`.read(buf)
                            .also { b = it }) != -1
                    ) {
                        out.write(buf, 0, b)
                    }
                    out.flush()
                    // The whole body is buffered in memory so it can be read twice: first by the
                    // tile source, then by the decoder.
                    val bytes = bos.toByteArray()
                    dataStream = ByteArrayInputStream(bytes)
                    var result: Drawable? = null
                    if (pTileSource != null) {
                        pTileSource.b(
                            pTileWriter,
                            pMapTileIndex,
                            dataStream,
                            expirationTime
                        )
                        // reset rewinds to the start, since the mark defaults to 0. Without it,
                        // pTileWriter.b would read an exhausted stream.
                        dataStream.reset()
                    }
                    result = pTileWriter.b(dataStream)
                    return result
                } finally {
                    xd_2.a(`in`)
                    xd_2.a(out)
                    xd_2.a(dataStream)
                    xd_2.a(bos)
                }
            } catch (e: UnknownHostException) {
                // no network connection or host name could not resolved
                Log.w(
                    "OsmDroid",
                    "UnknownHostException downloading MapTile: " + zh.j.g(pMapTileIndex) + " : " + e
                )
            } catch (e: xh.a_2) {
                Log.w(
                    "OsmDroid",
                    "LowMemoryException downloading MapTile: " + zh.j.g(pMapTileIndex) + " : " + e
                )
                // A low-memory failure is the only one propagated, wrapped in wh.b_2. Every other
                // exception is logged and ends in null.
                throw wh.b_2(e)
            } catch (e: FileNotFoundException) {
                Log.w(
                    "OsmDroid",
                    "Tile not found: " + zh.j.g(pMapTileIndex) + " : " + e
                )
            } catch (e: IOException) {
                Log.w(
                    "OsmDroid",
                    "IOException downloading MapTile: " + zh.j.g(pMapTileIndex) + " : " + e
                )
            } catch (e: Throwable) {
                Log.e(
                    "OsmDroid",
                    "Error downloading MapTile: " + zh.j.g(pMapTileIndex), e
                )
            } finally {
                // Errors from disconnect are swallowed so they cannot replace the returned result
                // or the exception in flight.
                if (urlConnection != null) {
                    try {
                        urlConnection.disconnect()
                    } catch (e: Exception) {
                    }
                }
            }
            return null
        }
    }

    /**
     * Returns the cached instance without locking. Otherwise it builds under a lock on this with
     * the application context, so no Activity context is retained.
     */
    fun getDatabase(context: Context): AppDatabase {
        val tempInstance = AppDatabase.instance
        if (tempInstance != null) {
            return tempInstance
        }
        synchronized(this) {
            val INSTANCE = r9_2.a(
                context.applicationContext,
                AppDatabase::class.java,
                "iGallery_app_db"
            )
                .b() as AppDatabase
            AppDatabase.instance = INSTANCE
            return INSTANCE
        }
    }

    override fun a(formError: p) {
        val errorMessage = "Failed to load and cache a form, error=" + formError.b
        Log.e("UserMessagingPlatform", errorMessage)
    }


    override fun onScrollProgress(inputDeviceId: Int, source: Int, axis: Int, deltaInPixels: Int) {
    }

    override fun onScrollLimit(inputDeviceId: Int, source: Int, axis: Int, isStart: Boolean) {
    }

    override fun c(consentForm: m_2): Boolean {
        return false
    }

    override fun b(consentForm: m_2, state: Boolean) {
    }

    /**
     * b is queried with flag true only when a is 0. c is 0 when both are 0, -1 when a >= b, else
     * 1. For example, a=3, b=5 gives 1, and a=5, b=5 gives -1.
     */
    override fun j(context: Context, str: String, facet: r8.b_2): com.google.android.gms.internal.ads.d_2 {
        val state = com.google.android.gms.internal.ads.d_2()
        state.a = facet.b(context, str)
        state.b = if (state.a != 0) facet.a(context, str, false) else facet.a(
            context,
            str,
            true
        )
        state.c =
            if (state.a == 0 && state.b == 0) 0 else if (state.a >= state.b) -1 else 1
        return state
    }



}
