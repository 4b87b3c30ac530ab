/*
 * Carries a single message string and declares no behavior.
 */
package com.event.data.model

class LoginEvent(val msg: String)
