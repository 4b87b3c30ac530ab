// Stand-in for CameraX: the preview view, an empty FrameLayout here.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

/**
 * Only the attrs constructor here; CameraX's can also be built from a context alone.
 */
class PreviewView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val surfaceProvider = object : Preview.SurfaceProvider {}

    fun getSurfaceProvider(): Preview.SurfaceProvider = surfaceProvider
}
