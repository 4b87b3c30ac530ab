// Stand-in for CameraX: an analysed frame and its facts.
package androidx.camera.core

/**
 * Only imageInfo here; CameraX's also has size, format and planes.
 */
interface ImageProxy : AutoCloseable {
    val imageInfo: ImageInfo
}

interface ImageInfo {
    val rotationDegrees: Int
}
