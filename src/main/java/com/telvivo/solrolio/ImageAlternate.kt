/*
 * Holds an image url with its index, compared by value.
 */
package com.telvivo.solrolio

data class ImageAlternate(
    val index: Int,
    val url: String
)
