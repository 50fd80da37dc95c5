// Stand-in for the app's backend and its recognition service, on this machine's loopback (JDK's HTTP server).
// Backend: POST feedback stores each feedback as a line of the store file and answers the message the app
// shows; POST config answers the value kept under configKey in <data>/config.json.
// Recognition (the real service can't be had here): POST ocr/<kind> answers <data>/answers/<kind>.json, a
// file a try can edit, or an empty result {} when the upload is not an image.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

object LocalServer {
    private val gson = Gson()

    /** Starts the server on port (0: any free one) and answers its base address. */
    fun start(data: File, store: File, port: Int = 0): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes()
            val path = exchange.requestURI.path.trimStart('/')
            val answer = when {
                exchange.requestMethod != "POST" -> null
                path == "feedback" -> feedback(gson.fromJson(String(body), JsonObject::class.java), store)
                path == "config" -> config(gson.fromJson(String(body), JsonObject::class.java), File(data, "config.json"))
                path.startsWith("ocr/") -> File(data, "answers/${path.removePrefix("ocr/")}.json")
                    .takeIf { it.isFile }?.let { if (isImage(body)) it.readText() else "{}" }
                else -> null
            }
            val bytes = (answer ?: "not found").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        return "http://localhost:${server.address.port}/"
    }

    private fun feedback(feedback: JsonObject, store: File): String {
        val missing = listOf("content", "contactInformation").any { feedback.get(it)?.asString.isNullOrBlank() }
        if (missing) return gson.toJson(mapOf("status" to 0, "message" to "反馈内容或联系方式不能为空"))
        synchronized(this) { store.appendText(gson.toJson(feedback) + "\n") }
        return gson.toJson(mapOf("status" to 1, "message" to "提交成功，感谢您的反馈"))
    }

    private fun config(request: JsonObject, file: File): String {
        val value = gson.fromJson(file.readText(), JsonObject::class.java).get(request.get("configKey")?.asString ?: "")
            ?: return gson.toJson(mapOf("status" to 0))
        return gson.toJson(mapOf("status" to 1, "configValue" to if (value.isJsonPrimitive) value.asString else value.toString()))
    }

    /** A PNG, JPEG or BMP image, told by its first bytes. */
    private fun isImage(body: ByteArray): Boolean {
        val head = body.take(4).map { it.toInt() and 0xff }
        return head == listOf(0x89, 0x50, 0x4e, 0x47) || head.take(3) == listOf(0xff, 0xd8, 0xff) || head.take(2) == listOf(0x42, 0x4d)
    }
}
