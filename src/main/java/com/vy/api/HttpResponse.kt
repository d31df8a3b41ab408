/*
 * Callback contract for raw OkHttp responses, where onSuccess may throw JSON or I/O exceptions.
 */
package com.vy.api

import okhttp3.Response

import java.io.IOException

import org.json.JSONException

interface HttpResponse {
    fun onFailure(e: IOException)
    @Throws(JSONException::class, IOException::class)
    fun onSuccess(response: Response)
}
