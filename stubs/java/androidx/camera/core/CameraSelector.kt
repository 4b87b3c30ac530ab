// Stand-in for CameraX: the two lens selectors.
package androidx.camera.core

class CameraSelector private constructor() {
    /**
     * Unlike CameraX, these carry no lens-facing filter; they differ only by identity.
     */
    companion object {
        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector()

        @JvmField
        val DEFAULT_FRONT_CAMERA = CameraSelector()
    }
}
