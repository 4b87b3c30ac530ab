/*
 * Generic server envelope: status code, optional message and optional payload of type T.
 */
package com.network.http.response

class ApiResponse<T>(val code: Int, val message: String?, val data: T?)
