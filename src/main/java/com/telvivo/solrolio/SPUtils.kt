package com.telvivo.solrolio

import android.content.Context

object SPUtils {
    /**
     * Keeps the learning state (2: finished) of a section played from its downloaded file.
     */
    @JvmStatic
    fun saveOffLineLearnState(key: String, state: Int, context: Context) {
        context.getSharedPreferences("offline_learn_state", Context.MODE_PRIVATE).edit().putInt(key, state).apply()
    }
}
