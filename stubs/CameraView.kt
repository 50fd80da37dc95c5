// Stand-in for CameraX's PreviewView (androidx.camera.view, not served here): a plain dark view where the
// camera's picture would show.
package androidx.camera.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val surfaceProvider = Preview.SurfaceProvider { }

    init {
        setBackgroundColor(Color.DKGRAY)
    }
}
