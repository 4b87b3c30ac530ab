/*
 * Turns a string into a colour int through the shared getColor helper.
 */
package lib.common.ui.helper

import com.torravex.common.utils.getColor

object ResourceHelper {
    fun resolve(scale: String): Int = getColor(scale)
}
