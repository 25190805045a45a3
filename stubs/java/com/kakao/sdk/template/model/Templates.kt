// Stand-in for the Kakao SDK's message template models: a feed with its content and buttons,
// whose links carry the Android execution parameters.
package com.kakao.sdk.template.model

class FeedTemplate(val content: Content, val buttons: List<Button>? = null)

class Content(
    val title: String? = null,
    val imageUrl: String? = null,
    val link: Link,
    val description: String? = null
)

class Link(val androidExecutionParams: Map<String, String>? = null)

class Button(val title: String, val link: Link)
