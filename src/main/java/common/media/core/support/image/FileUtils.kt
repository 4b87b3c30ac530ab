/*
 * Finds picture locations: the app's external pictures directory, and a file path for a file or
 * content URI.
 */
package common.media.core.support.image

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.app.base.App
import java.io.File

object FileUtils {

    fun externalDir(): File = App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)

    fun getRealPath(context: Context, uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path!!
        // Other schemes query the media DATA column and read the first row's first column; a null
        // cursor throws at the !! operator.
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!.use {
            it.moveToFirst()
            return it.getString(0)
        }
    }
}
