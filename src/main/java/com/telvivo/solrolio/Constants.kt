package com.telvivo.solrolio

import android.os.Environment

/**
 * Settings shared by the native screens and the plugins. Folders lie on external storage under
 * FOLDER_NAME, as MnetworkPlugin keeps its cache.
 */
object Constants {
    /** Connect timeout of the plugins' requests, in milliseconds. */
    @JvmField
    var CONNECTION_TIME_OUT = 15 * 1000

    /** The app's folder on external storage. */
    @JvmField
    var FOLDER_NAME = "solrolio"

    private fun folder(name: String) = Environment.getExternalStorageDirectory().path + "/" + FOLDER_NAME + "/" + name + "/"

    /** Downloaded videos. */
    @JvmField
    var DOWNLOAD_PATH = folder("download")

    /** Subtitles of downloaded videos. */
    @JvmField
    var VIDEO_SRT_PATH = folder("srt")

    /** How many downloads run at once. */
    @JvmField
    var MAXCOREPOOLSIZE = 2

    /** Whether the download plugin's network receiver is registered. */
    @JvmField
    var isReceiver = false

    /** Stream quality: 1 smooth (360p), 2 normal (480p), 3 high (720p). */
    @JvmField
    var isHighDisplay = 2

    /** Speed option: 1 normal, 2 1.5x, 3 1.7x. */
    @JvmField
    var speedOption = 1

    @JvmField
    var CURRENT_PLAYSPEED = 1.0f

    /** Extension of the streams; ".mp4" once the device has fallen back from HLS. */
    @JvmField
    var VIDEO_FORMAT = ".m3u8"

    /** Learning logs that could not be sent yet. */
    @JvmField
    var SECTION_LOG_PATH = folder("log")

    /** An article's page, followed by its id. */
    @JvmField
    var ARTICLE_URL = "https://app.example/article/"

    /** The app's download page, shared when there is nothing else to share. */
    @JvmField
    var GXB_DOWNLOAD_URL = "https://app.example/download"

    /** The app's icon, the image of a share. */
    @JvmField
    var GXB_ICON_URL = "https://files.example/icon.png"

    /** Recordings made for a topic. */
    @JvmField
    var AUDIORECORD_PATH = folder("record")

    /** Recordings made for the "bigbang" page. */
    @JvmField
    var AUDIOSOUND_PATH = folder("sound")

    /** Alibaba OSS, where recordings are uploaded. */
    @JvmField
    var ALIYUN_ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com"

    @JvmField
    var ALIYUN_ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID"

    @JvmField
    var ALIYUN_SECRET_ACCESS_KEY = "YOUR_SECRET_ACCESS_KEY"

    @JvmField
    var ALIYUN_DEFAULT_BUCKET = "solrolio-audio"

    /** The signed-in user and tenant whose online time is counted. */
    @JvmField
    var uid = ""

    @JvmField
    var tid = ""

    @JvmField
    var onlineStartTime = 0L

    @JvmField
    var onlineStopTime = 0L

    /** Online spans that could not be sent yet. */
    @JvmField
    var UPLOAD_ONLINE_TIME = folder("online")

    /** The user id of the live classes' account. */
    @JvmField
    var CCLIVE_UID = "YOUR_CCLIVE_UID"
}
