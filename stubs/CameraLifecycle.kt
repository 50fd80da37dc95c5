// Stand-in for CameraX's ProcessCameraProvider (androidx.camera.lifecycle, not served here; the camera is a
// device): binding marks the use cases ready to capture, unbindAll takes that back.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor

class ProcessCameraProvider private constructor() {
    private val bound = mutableListOf<UseCase>()

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase?) {
        useCases.filterNotNull().forEach {
            it.bound = true
            bound.add(it)
        }
    }

    fun unbindAll() {
        bound.forEach { it.bound = false }
        bound.clear()
    }

    /** The provider is there at once: a listener runs on its executor straight away. */
    class Future internal constructor(private val provider: ProcessCameraProvider) {
        fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)
        fun get() = provider
    }

    companion object {
        private val provider = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context) = Future(provider)
    }
}
