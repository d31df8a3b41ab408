/*
 * Callback pair that delivers either a parsed value of type T or an I/O failure.
 */
package com.vy.api

import java.io.IOException

interface TypedHttpResponse<T> {
    fun onFailure(e: IOException?)
    fun onSuccess(response: T)
}
