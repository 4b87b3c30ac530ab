/*
 * Gives today's date as an int array.
 */
package core.data.local.store.diary.calendar.util

import java.util.Calendar

object CalendarHelper {
    // [year, month (1-12), day]
    fun today(): IntArray {
        val c = Calendar.getInstance()
        // Calendar.MONTH counts from 0, hence the +1.
        return intArrayOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }
}
