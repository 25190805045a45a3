// Stand-in for the Kakao SDK's LinkClient (KakaoTalk sharing): the result's intent views the
// link that a shared message opens the app with, kakao<app key>://kakaolink, with the content
// link's Android execution parameters as its query parameters.
package com.kakao.sdk.link

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.template.model.FeedTemplate

class LinkResult(
    val intent: Intent,
    val warningMsg: Map<String, String>?,
    val argumentMsg: Map<String, String>?
)

class LinkClient {
    /**
     * Sends nothing: the callback gets the link at once, with no warnings or error.
     */
    fun defaultTemplate(
        context: Context,
        defaultTemplate: FeedTemplate,
        callback: (linkResult: LinkResult?, error: Throwable?) -> Unit
    ) {
        val uri = Uri.Builder().scheme("kakao${KakaoSdk.appKey}").authority("kakaolink")
        defaultTemplate.content.link.androidExecutionParams?.forEach { (key, value) ->
            uri.appendQueryParameter(key, value)
        }
        callback(LinkResult(Intent(Intent.ACTION_VIEW, uri.build()), null, null), null)
    }

    companion object {
        val instance by lazy { LinkClient() }
    }
}
