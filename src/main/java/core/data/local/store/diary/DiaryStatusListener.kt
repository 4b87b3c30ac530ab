/*
 * A callback that receives a diary status as a string.
 */
package core.data.local.store.diary

interface DiaryStatusListener {
    fun onStatusUpdate(status: String)
}
