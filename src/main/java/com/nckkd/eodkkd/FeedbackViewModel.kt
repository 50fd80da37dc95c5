package com.nckkd.eodkkd

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.nekdke.bnndde.FeedbackRequest
import kotlin.concurrent.thread

class FeedbackViewModel : ViewModel() {
    val feedback = MutableLiveData<String>()

    /** Sends the feedback to the backend and posts the message to show: its answer, or why it failed. */
    fun getFeedback(body: FeedbackRequest) {
        thread {
            val message = try {
                val answer = Api.post("feedback", Api.gson.toJson(body).toByteArray())
                Api.gson.fromJson(answer, JsonObject::class.java).get("message").asString
            } catch (e: Exception) {
                "提交失败，请检查网络后重试"
            }
            feedback.postValue(message)
        }
    }
}
