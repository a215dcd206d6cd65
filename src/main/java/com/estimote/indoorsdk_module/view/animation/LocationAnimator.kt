/*
 * Moves a position on the indoor view from a start to an end by driving one shared ValueAnimator
 * with X, Y and orientation float values, and hands each frame to the caller as a
 * LocationPosition. Duration and interpolator are set once at construction; every animate call
 * cancels a run in progress, swaps in new values and a new listener, then starts again.
 */
package com.estimote.indoorsdk_module.view.animation

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.animation.Interpolator

import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.view.IndoorLocationView

class LocationAnimator(private val duration: Long, private val interpolator: Interpolator, private val animator: ValueAnimator) {

    private val xPropertyName = "X"
    private val yPropertyName = "Y"
    private val orientationPropertyName = "O"

    init {
        animator.duration = duration
        animator.interpolator = interpolator
    }

    fun animate(
        startPosition: IndoorLocationView.Position,
        endPosition: IndoorLocationView.Position,
        listener: (LocationPosition) -> Unit) {
        // Stopping the current run first keeps it from emitting frames while its values are
        // replaced.
        cancelIfRunning()

        val xHolder = PropertyValuesHolder.ofFloat(xPropertyName, startPosition.getX().toFloat(), endPosition.getX().toFloat())
        val yHolder = PropertyValuesHolder.ofFloat(yPropertyName, startPosition.getY().toFloat(), endPosition.getY().toFloat())
        // The end value is given as start and end, so the orientation stays at the end value for
        // the whole animation instead of interpolating.
        val orientationHolder = PropertyValuesHolder.ofFloat(orientationPropertyName, endPosition.getOrientation().toFloat(), endPosition.getOrientation().toFloat())
        animator.setValues(xHolder, yHolder, orientationHolder)

        animator.removeAllUpdateListeners()
        animator.addUpdateListener {
            // These casts hold because the holders are built with ofFloat; coordinates lose
            // precision going from Double to Float and back.
            val x = it.getAnimatedValue(xPropertyName) as Float
            val y = it.getAnimatedValue(yPropertyName) as Float
            val orientation = it.getAnimatedValue(orientationPropertyName) as Float

            listener.invoke(LocationPosition(x.toDouble(), y.toDouble(), orientation.toDouble()))
        }

        animator.start()
    }

    private fun cancelIfRunning() {
        if (animator.isRunning)
            animator.cancel()
    }
}
