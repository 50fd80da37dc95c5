// Stand-in for the maker's platform library (com.androidx.utils, not served): PlateMmkvUtils is its
// key-value store, kept here in SharedPreferences; PlateInsideActivityUtil is the stack of open screens.
package com.androidx.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

object PlateMmkvUtils {
    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("plate_mmkv", Context.MODE_PRIVATE)
    }

    fun set(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun set(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun getBoolean(key: String) = preferences.getBoolean(key, false)
}

class PlateInsideActivityUtil private constructor() {
    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) = activities.add(activity)

    fun removeActivity(activity: Activity) = activities.remove(activity)

    /** Finishes every screen on the stack, which ends the app. */
    fun popAllActivity() {
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    companion object {
        private val instance = PlateInsideActivityUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
