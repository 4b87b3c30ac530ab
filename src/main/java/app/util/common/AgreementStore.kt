/*
 * Stores whether the user has agreed as a boolean in KvStore, defaulting to false.
 */
package app.util.common

import app.storage.common.KvStore

object AgreementStore {
    fun isAgreed(): Boolean {
        return KvStore.getBoolean("agreement_status", false)
    }

    fun setAgreed(isAgreed: Boolean) {
        KvStore.put("agreement_status", isAgreed)
    }
}
