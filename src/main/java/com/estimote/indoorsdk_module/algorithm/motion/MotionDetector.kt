/*
 * Takes sensor events through processEvent and reports current motion through isMotion.
 */
package com.estimote.indoorsdk_module.algorithm.motion

interface MotionDetector {

    fun processEvent(event: EstimoteSensorEvent)

    fun isMotion(): Boolean

}
