package lib.utils.impl.core

import app.storage.common.KvStore
import java.util.UUID

object DeviceUtils {
    // One random id per install, kept in the store.
    fun getUniqueDeviceId(): String {
        // A stored id is returned unchanged. A new one is made only when none is stored, so it
        // lasts until app data is cleared.
        KvStore.getString("device_id")?.let { return it }
        val id = UUID.randomUUID().toString()
        KvStore.put("device_id", id)
        return id
    }
}
