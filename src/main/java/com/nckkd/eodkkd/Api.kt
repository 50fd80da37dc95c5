package com.nckkd.eodkkd

import com.google.gson.Gson
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The app's backend and recognition service, at the base address the system property api.base gives
 * (this device's port 8787 without it).
 */
object Api {
    val gson = Gson()

    /** Posts body to path and answers the reply; throws IOException when it can't be had. */
    fun post(path: String, body: ByteArray, contentType: String = "application/json; charset=utf-8"): String {
        val connection = URL(System.getProperty("api.base", "http://localhost:8787/") + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", contentType)
            connection.outputStream.use { it.write(body) }
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IOException("HTTP ${connection.responseCode}")
            return connection.inputStream.use { String(it.readBytes()) }
        } finally {
            connection.disconnect()
        }
    }
}
