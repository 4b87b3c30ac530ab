// Stand-in for CameraX: the preview use case; there is no camera device, so no frames reach the surface.
package androidx.camera.core

import android.util.Size

class Preview private constructor() : UseCase() {

    interface SurfaceProvider

    /**
     * Empty here; CameraX keeps the provider and asks it for a surface.
     */
    fun setSurfaceProvider(surfaceProvider: SurfaceProvider) {
    }

    class Builder {
        fun setTargetRotation(rotation: Int) = this

        fun setTargetResolution(size: Size) = this

        fun build() = Preview()
    }
}
