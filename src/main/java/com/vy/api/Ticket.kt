/*
 * Posts a list of tokens to the validationdata endpoint and turns the JSON array reply into
 * TicketValidationDto objects. fetchValidationDataForTokens is the public entry point. It hands
 * getValidationData an HttpResponse adapter, which in turn sits inside OkHttp's asynchronous
 * Callback. Results and failures arrive on OkHttp's callback thread, not the caller's thread. One
 * OkHttpClient is shared by every call made through the object.
 */
package com.vy.api

import android.util.Log

import com.obrodex.nsbmob.app.util.ApiUrlProvider
import com.obrodex.nsbmob.app.util.HeaderProvider

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.obrodex.nsbmob.app.model.ticket.TicketValidationDto
import com.vy.utils.CETDateAdapterUtil

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import java.io.IOException
import java.util.Date

import org.json.JSONArray
import org.json.JSONException

object Ticket {
    /**
     * Created once with default settings and reused by every request from this object.
     */
    private val client = OkHttpClient()

    private fun getValidationData(
        tokens: List<String>,
        callback: HttpResponse
    ) {
        val data = FetchValidationDataDto()
        data.tokens = tokens
        // Every request carries this same fixed fetch reason.
        data.fetchReason = "bakgrunnsoppdatering - silent-push"

        val headersMap = HeaderProvider.getHeaders()

        val requestBuilder = Request.Builder()
            .url(String.format("%s/%s", ApiUrlProvider.getBaseUrl(), "validationdata"))

        // Every header from HeaderProvider is added before the request is built.
        for ((key, value) in headersMap) {
            requestBuilder.addHeader(key, value)
        }

        // The body is the Gson JSON of the DTO, so its keys are the property names tokens and
        // fetchReason.
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(data, FetchValidationDataDto::class.java).toString()
        )
        requestBuilder.post(body)
        // enqueue returns at once, and the outcome arrives later through exactly one of the two
        // callbacks below.
        client.newCall(requestBuilder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure(e)
            }

            // OkHttp calls this for any HTTP status, including 4xx and 5xx, so onSuccess receives
            // error bodies too.
            override fun onResponse(call: Call, response: Response) {
                // A JSONException is logged with the status code and passed to the caller's
                // onFailure as an IOException.
                try {
                    callback.onSuccess(response)
                } catch (e: JSONException) {
                    Log.d("PUSH", String.format("Could not fetch validation data via push: %s", e))
                    Log.d("PUSH", String.format("Response code: %s", response.code().toString()))
                    callback.onFailure(IOException(e))
                }
            }
        })
    }

    fun fetchValidationDataForTokens(
        tokens: List<String>,
        callback: TypedHttpResponse<List<TicketValidationDto?>?>
    ) {
        // The list is filled only inside onSuccess.
        val validationDataList: MutableList<TicketValidationDto?> =
            ArrayList<TicketValidationDto?>()

        getValidationData(
            tokens,
            object: HttpResponse {
                override fun onFailure(e: IOException) {
                    callback.onFailure(e)
                }

                @Throws(JSONException::class)
                override fun onSuccess(response: Response) {
                    // The body is read once as a string. A reply that is not a JSON array throws
                    // JSONException, which getValidationData reports as onFailure.
                    val responseArr =
                        JSONArray(response.body()?.string())
                    // Date fields go through CETDateAdapterUtil instead of Gson's default date
                    // parsing.
                    val gson = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, CETDateAdapterUtil(true))
                        .create()

                    // Each element is parsed on its own, so an empty array gives an empty list to
                    // onSuccess.
                    for (i in 0..<responseArr.length()) {
                        val validationData = gson.fromJson(
                                responseArr.getString(i),
                                TicketValidationDto::class.java
                            )
                        // The !! makes a null parse result throw instead of being stored.
                        validationDataList.add(validationData!!)
                    }

                    // The caller gets the list only after every element has parsed.
                    callback.onSuccess(validationDataList)
                }
            }
        )
    }

    /**
     * Request payload serialised by Gson, with the property names used as the JSON keys.
     */
    class FetchValidationDataDto {
        var tokens: List<String>? = null
        var fetchReason: String? = null
    }
}
