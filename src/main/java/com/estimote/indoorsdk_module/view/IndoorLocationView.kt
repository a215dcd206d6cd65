/*
 * Keeps the last location and position and renders them in onDraw: setLocation and updatePosition
 * only store state and call invalidate, and onDraw recomputes the scale and centre from the
 * current view size on every pass. Location coordinates reach pixels through toViewX and toViewY,
 * which put the location's middle on the view's middle.
 */
package com.estimote.indoorsdk_module.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.annotation.Keep
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.common.extensions.maxX
import com.estimote.indoorsdk_module.common.extensions.maxY
import com.estimote.indoorsdk_module.common.extensions.translateToOrigin
import com.estimote.indoorsdk_module.view.animation.LocationAnimator
import kotlin.math.min

/**
 * Draws a location's walls, its beacons and the position, scaled to fit the view. Positions are
 * those the indoor location manager reports, in the location's frame moved to the origin. Call
 * from the main thread.
 */
@Keep
class IndoorLocationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : View(context, attrs) {

    /**
     * A point to animate: x, y and the orientation.
     */
    class Position(private val x: Double, private val y: Double, private val orientation: Double) {
        fun getX() = x
        fun getY() = y
        fun getOrientation() = orientation
    }

    /**
     * 24 dp in pixels, e.g. 72 px at density 3, kept clear on each side of the drawing.
     */
    private val margin = 24 * resources.displayMetrics.density
    private val drawParams = DrawParams()
    private val animator = LocationAnimator(500, LinearInterpolator(), ValueAnimator())
    private val wallPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private var location: Location? = null
    private var position: LocationPosition? = null

    fun setLocation(location: Location) {
        // Stored already moved to the origin, so onDraw can treat maxX and maxY as the location's
        // width and height.
        this.location = location.translateToOrigin()
        invalidate()
    }

    /**
     * Moves the position marker to the new position, animated from where it is now.
     */
    fun updatePosition(newPosition: LocationPosition) {
        // With no earlier position the first update animates from the new position to itself, so
        // the marker appears without sliding in.
        val start = position ?: newPosition
        animator.animate(Position(start.x, start.y, start.orientation),
                Position(newPosition.x, newPosition.y, newPosition.orientation)) {
            position = it
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until setLocation has been called.
        val location = location ?: return
        with(drawParams) {
            viewWidth = width
            viewHeight = height
            locationWidth = location.maxX()
            locationHeight = location.maxY()
            centerX = width / 2.0
            centerY = height / 2.0
            // Fits the location inside the view minus margins, keeping its aspect ratio. Example:
            // 1080×1920 view with a 72 px margin and a 10×20 location gives min(936/10, 1776/20) =
            // 88.8.
            scale = min((width - 2 * margin) / locationWidth, (height - 2 * margin) / locationHeight)
        }
        location.walls.forEach {
            canvas.drawLine(toViewX(it.x1), toViewY(it.y1), toViewX(it.x2), toViewY(it.y2), wallPaint)
        }
        location.beacons.forEach { drawIcon(canvas, BeaconIcons.getIconRes(it.beacon.color), it.position) }
        position?.let { drawIcon(canvas, BeaconIcons.getAvatarIconRes(), it) }
    }

    /**
     * Example: x = 0, width 10, scale 88.8, centreX 540 gives 540 − 5·88.8 = 96.
     */
    private fun toViewX(x: Double) = (drawParams.centerX + (x - drawParams.locationWidth / 2) * drawParams.scale).toFloat()

    /**
     * Y is not flipped, so a larger location y is drawn lower on screen.
     */
    private fun toViewY(y: Double) = (drawParams.centerY + (y - drawParams.locationHeight / 2) * drawParams.scale).toFloat()

    private fun drawIcon(canvas: Canvas, iconRes: Int, at: LocationPosition) {
        // An unresolvable icon is skipped rather than stopping the rest of the drawing.
        val icon = context.getDrawable(iconRes) ?: return
        val x = toViewX(at.x).toInt()
        val y = toViewY(at.y).toInt()
        // Centres the icon on the point; integer halving makes an odd-sized icon one pixel
        // smaller, e.g. 25 wide gives 24.
        icon.setBounds(x - icon.intrinsicWidth / 2, y - icon.intrinsicHeight / 2,
                x + icon.intrinsicWidth / 2, y + icon.intrinsicHeight / 2)
        icon.draw(canvas)
    }
}
