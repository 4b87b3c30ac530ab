/*
 * Holds the token from a login response; it may be null.
 */
package com.weatherapp.data.model

class LoginData(val token: String?)
