// Stand-in for CameraX: a failed capture.
package androidx.camera.core

/**
 * Carries no error code, unlike CameraX's, whose constructor takes one.
 */
class ImageCaptureException(message: String?, cause: Throwable) : Exception(message, cause)
