package app.util.common

import app.storage.common.SpUtils

object AgreementStore {
    /**
     * Defaults to false, so the agreement counts as unaccepted until saved.
     */
    fun isAgreed(): Boolean {
        return SpUtils.getSp("app_config").getBoolean("agreement_status", false)
    }

    fun setAgreed(isAgreed: Boolean) {
        SpUtils.getSp("app_config").putBoolean("agreement_status", isAgreed)
    }
}
