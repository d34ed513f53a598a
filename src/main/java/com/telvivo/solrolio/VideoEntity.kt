/*
 * Top-level Gson response wrapper holding a single videos object.
 */
package com.telvivo.solrolio

data class VideoEntity(
    val videos: Videos
)
