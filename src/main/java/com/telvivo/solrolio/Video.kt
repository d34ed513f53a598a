/*
 * Gson model of one video entry, where SerializedName maps the hyphenated JSON key image-alternate
 * onto imageAlternate.
 */
package com.telvivo.solrolio

import com.google.gson.annotations.SerializedName

data class Video(
    val category: String,
    val desp: String,
    val duration: Int,
    val id: String,
    val image: String,
    @SerializedName("image-alternate")
    val imageAlternate: List<ImageAlternate>,
    val imageindex: Int,
    val tags: String,
    val title: String
)
