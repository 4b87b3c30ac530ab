/*
 * One agreement entry from the server: an integer type and its URL.
 */
package com.network.http.response

class AgreementItem(val protocolType: Int, val protocolUrl: String)
