// Stand-in for CameraX: the base of the use cases bound to the camera.
package androidx.camera.core

abstract class UseCase
