/*
 * Calling it returns the string form of the wrapped response's body.
 */
package com.seltelix.wherewego.view.activity

import retrofit2.Response

class ResponseBodyToString(private val response: Response<String>) {
    operator fun invoke(): String {
        return response.body().toString()
    }
}
