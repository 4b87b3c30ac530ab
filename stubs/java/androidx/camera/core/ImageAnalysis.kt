// Stand-in for CameraX: the analysis use case; with no camera device the analyzer gets no frames.
package androidx.camera.core

import android.util.Size
import java.util.concurrent.Executor

class ImageAnalysis private constructor() : UseCase() {

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    /**
     * Empty here: the analyzer is dropped, unlike CameraX, which keeps it for frames.
     */
    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
    }

    class Builder {
        fun setTargetResolution(size: Size) = this

        fun setTargetRotation(rotation: Int) = this

        fun build() = ImageAnalysis()
    }
}
