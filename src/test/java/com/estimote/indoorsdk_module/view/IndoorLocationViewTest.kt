/*
 * Robolectric renders IndoorLocationView into a 400 px bitmap with native graphics at xhdpi, then
 * samples pixels for the walls, the beacons and the position marker. A second test drives
 * LocationAnimator directly. In both tests the main looper is idled for a second so the animations
 * finish before anything is checked.
 */
package com.estimote.indoorsdk_module.view

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View.MeasureSpec
import android.view.animation.LinearInterpolator
import com.estimote.indoorsdk.IndoorPositioningTest
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.view.animation.LocationAnimator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
class IndoorLocationViewTest {

    @Test
    fun drawsTheWallsTheBeaconsAndTheAnimatedPosition() {
        val view = IndoorLocationView(RuntimeEnvironment.getApplication())
        view.setLocation(IndoorPositioningTest.location)
        view.updatePosition(LocationPosition(5.0, 5.0))
        // The second update must animate the marker from (5, 5) to (8, 5); one second of looper
        // time lets it finish.
        view.updatePosition(LocationPosition(8.0, 5.0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val size = MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY)
        view.measure(size, size)
        view.layout(0, 0, 400, 400)
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(Color.WHITE) }.also { view.draw(it) }

        // 48 px margins leave 30.4 px per metre, centred on the view
        assertEquals(Color.DKGRAY, bitmap.getPixel(48, 150))
        // 109 ≈ 48 + 2 × 30.4 and 291 ≈ 48 + 8 × 30.4, so these pixels lie 2 m and 8 m in from the
        // margin, where beacon colours are expected.
        assertEquals(Color.parseColor("#7FD9B5"), bitmap.getPixel(109, 109))
        assertEquals(Color.parseColor("#3B4FA8"), bitmap.getPixel(291, 291))
        // (291, 200) is (8, 5) at 30.4 px per metre, where the marker must stand after the
        // animation.
        assertEquals(Color.parseColor("#E53935"), bitmap.getPixel(291, 200))
        // The view centre, the first position (5, 5), must show the background again.
        assertEquals(Color.WHITE, bitmap.getPixel(200, 200))
    }

    @Test
    fun animationMovesThePositionAndKeepsTheNewOrientation() {
        val updates = mutableListOf<LocationPosition>()
        // A 500 ms linear animation between two poses with the same 90° orientation.
        LocationAnimator(500, LinearInterpolator(), ValueAnimator()).animate(IndoorLocationView.Position(0.0, 0.0, 90.0),
                IndoorLocationView.Position(4.0, 0.0, 90.0)) { updates.add(it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(LocationPosition(4.0, 0.0, 90.0), updates.last())
        // The last update must equal the target, and no update may carry any other orientation.
        assertEquals(listOf(90.0), updates.map { it.orientation }.distinct())
    }
}
