/*
 * Looks up the install's channel string from package meta-data.
 */
package lib.utils.impl.core

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtils {
    // The CHANNEL meta-data of the manifest's application.
    fun getChannel(context: Context): String {
        // If the application has no meta-data bundle, metaData is null and the getString call
        // throws NullPointerException.
        return context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData.getString("CHANNEL")
    }
}
