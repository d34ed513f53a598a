/*
 * Holds the reported total count and a mutable list of Video entries.
 */
package com.telvivo.solrolio

data class Videos(
    val total: Int,
    val video: MutableList<Video>
)
