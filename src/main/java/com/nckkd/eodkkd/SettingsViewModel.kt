package com.nckkd.eodkkd

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.nekdke.bnndde.ConfigResult
import com.nekdke.bnndde.UpdateRequest
import java.io.IOException
import kotlin.concurrent.thread

class SettingsViewModel : ViewModel() {
    val data = MutableLiveData<ConfigResult>()

    /** Asks the backend's remote config and posts its answer to data; nothing is posted when it can't be reached. */
    fun getMainUpdate(request: UpdateRequest) {
        thread {
            try {
                val answer = Api.post("config", Api.gson.toJson(request).toByteArray())
                data.postValue(Api.gson.fromJson(answer, ConfigResult::class.java))
            } catch (e: IOException) {
            }
        }
    }
}
