package com.raldelia.nchchjo.scnsm

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.nckkd.eodkkd.Api
import com.nekdke.bnndde.BusinessLicenseResult
import com.nekdke.bnndde.CarIdentyResult
import com.nekdke.bnndde.GeneralTextResult
import com.nekdke.bnndde.LocationIdentyResult
import com.nekdke.bnndde.SealIdentyResult
import java.io.File
import kotlin.concurrent.thread

/**
 * Recognition of the scanned photos through the recognition service.
 */
class ScanViewModel : ViewModel() {
    val businessLicenseData = MutableLiveData<BusinessLicenseResult>()
    val locationIdentyData = MutableLiveData<LocationIdentyResult>()
    val carIdentyData = MutableLiveData<CarIdentyResult>()
    val sealIdentyData = MutableLiveData<SealIdentyResult>()

    /**
     * Recognises the photo at path as contentType's kind (7 business licence, 8 landmark, 9 car, 13 seal)
     * and posts the answer to that kind's data, or null when the request failed.
     */
    fun identify(contentType: Int, path: String) {
        when (contentType) {
            7 -> recognise("business_license", path, BusinessLicenseResult::class.java) { businessLicenseData.postValue(it) }
            8 -> recognise("landmark", path, LocationIdentyResult::class.java) { locationIdentyData.postValue(it) }
            9 -> recognise("car", path, CarIdentyResult::class.java) { carIdentyData.postValue(it) }
            13 -> recognise("seal", path, SealIdentyResult::class.java) { sealIdentyData.postValue(it) }
        }
    }

    /** Hands the general text of the photo at path to done on the main thread, or null when the request failed. */
    fun generalText(path: String, done: (GeneralTextResult?) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        recognise("general", path, GeneralTextResult::class.java) { main.post { done(it) } }
    }

    private fun <T> recognise(kind: String, path: String, type: Class<T>, done: (T?) -> Unit) {
        thread {
            done(
                try {
                    Api.gson.fromJson(Api.post("ocr/$kind", File(path).readBytes(), "application/octet-stream"), type)
                } catch (e: Exception) {
                    null
                }
            )
        }
    }
}
