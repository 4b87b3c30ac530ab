/*
 * True for null or zero length; whitespace counts as non-empty.
 */
package common.utils.ui.helper

object StringUtils {
    fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()
}
