/*
 * Keeps single values in a private SharedPreferences file named "preferences". getValue and
 * setValue pick the typed getter or putter from the runtime type of the default or the value.
 */
package com.telvivo.solrolio

import android.content.Context

/**
 * Values kept across launches in the app's SharedPreferences; the type of the default picks the
 * stored type.
 */
object Preferences {
    /**
     * A getter, so the file is looked up again on every read or write rather than held.
     */
    private val sp get() = AppHolder.instance.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    /**
     * A null default, or any type other than Int, Long, Boolean or Float, takes the String branch.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: String, default: T): T = when (default) {
        is Int -> sp.getInt(key, default)
        is Long -> sp.getLong(key, default)
        is Boolean -> sp.getBoolean(key, default)
        is Float -> sp.getFloat(key, default)
        else -> sp.getString(key, default as String?)
    } as T

    /**
     * The edit is committed with apply, which writes to disk asynchronously; a null value goes
     * through putString.
     */
    fun <T> setValue(key: String, value: T) {
        sp.edit().apply {
            when (value) {
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, value as String?)
            }
        }.apply()
    }
}
