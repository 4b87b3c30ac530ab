/*
 * Holds a required city code plus a name and nickname that may be null.
 */
package com.appdata.model.bean

data class AqiCity(val code: String, val name: String?, val nickname: String?)
