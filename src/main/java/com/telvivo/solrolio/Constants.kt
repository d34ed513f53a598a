package com.telvivo.solrolio

/**
 * Settings shared by the native screens and the plugins.
 */
object Constants {
    /** Connect timeout of the plugins' requests, in milliseconds. */
    @JvmField
    var CONNECTION_TIME_OUT = 15 * 1000

    /** The app's folder on external storage. */
    @JvmField
    var FOLDER_NAME = "solrolio"
}
