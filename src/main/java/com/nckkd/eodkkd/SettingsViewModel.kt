package com.nckkd.eodkkd

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.nekdke.bnndde.ConfigResult
import com.nekdke.bnndde.UpdateRequest
import kotlin.concurrent.thread

class SettingsViewModel : ViewModel() {
    val data = MutableLiveData<ConfigResult>()

    /** Asks the backend's remote config and posts its answer to data; nothing is posted when there is none. */
    fun getMainUpdate(request: UpdateRequest) {
        thread {
            try {
                val answer = Api.post("config", Api.gson.toJson(request).toByteArray())
                data.postValue(Api.gson.fromJson(answer, ConfigResult::class.java))
            } catch (e: Exception) {
            }
        }
    }
}
