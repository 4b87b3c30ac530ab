// Stand-in for CameraX: the camera provider; binding does nothing as there is no camera device here.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class ProcessCameraProvider private constructor() {

    fun unbindAll() {
    }

    fun bindToLifecycle(owner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase?) {
    }

    private class DoneFuture<V>(private val value: V) : ListenableFuture<V> {
        override fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)

        override fun cancel(mayInterruptIfRunning: Boolean) = false

        override fun isCancelled() = false

        override fun isDone() = true

        override fun get() = value

        override fun get(timeout: Long, unit: TimeUnit) = value
    }

    companion object {
        private val instance = ProcessCameraProvider()

        /**
         * The future is already complete, so a listener runs at once on its executor; in CameraX
         * it completes only after camera setup.
         */
        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = DoneFuture(instance)
    }
}
