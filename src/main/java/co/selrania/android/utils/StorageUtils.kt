/*
 * Reads an asset as text, and copies a URL's content into a file on a new thread.
 */
package co.selrania.android.utils

import android.content.Context
import java.io.File
import java.io.IOException
import java.net.URL

object StorageUtils {

    /**
     * The whole text of an asset file.
     */
    fun readAsset(context: Context, path: String): String =
        context.assets.open(path).bufferedReader().use { it.readText() }

    /**
     * Downloads [url] into [file] on a background thread; a failed download leaves no file.
     */
    fun downloadAsync(url: String, file: File) {
        Thread {
            try {
                // use closes both streams, even when the copy throws.
                URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            } catch (e: IOException) {
                // The caller is not told either way, so it learns the outcome only from the file.
                file.delete()
            }
        }.start()
    }
}
