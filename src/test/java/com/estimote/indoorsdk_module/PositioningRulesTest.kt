/*
 * Unit tests for each stage of positioning on default params: RSSI to distance, the nearest-beacon
 * filter, time-based distance smoothing, rejection of position jumps and position smoothing. The
 * filters keep state, so calls on one instance are made in order. Each assertion depends on the
 * calls made before it in the same test.
 */
package com.estimote.indoorsdk_module

import com.estimote.indoorsdk_module.algorithm.distance.RssiDistanceCalculator
import com.estimote.indoorsdk_module.algorithm.distance.SmoothingDistanceCalculator
import com.estimote.indoorsdk_module.algorithm.filter.NearestBeaconFilter
import com.estimote.indoorsdk_module.algorithm.filter.SmoothingBeaconFilter
import com.estimote.indoorsdk_module.algorithm.geometry.PolygonGeometry
import com.estimote.indoorsdk_module.algorithm.model.BeaconWithDistance
import com.estimote.indoorsdk_module.algorithm.model.BeaconWithRssi
import com.estimote.indoorsdk_module.algorithm.position.BufferedPositionFilter
import com.estimote.indoorsdk_module.algorithm.position.PositionSmoother
import com.estimote.indoorsdk_module.cloud.LocationBeacon
import com.estimote.indoorsdk_module.cloud.LocationBeaconColor
import com.estimote.indoorsdk_module.cloud.LocationBeaconData
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.common.collections.BoundedDeque
import com.estimote.indoorsdk_module.common.params.DefaultParams
import com.estimote.indoorsdk_module.common.params.ParamsSource
import com.estimote.indoorsdk_module.common.params.ScanConfig
import org.junit.Assert.assertEquals
import org.junit.Test

class PositioningRulesTest {

    private val params = object : ParamsSource { override val params = DefaultParams(ScanConfig()) }
    private val a = beacon("aa", 1.0, 1.0)
    private val b = beacon("bb", 9.0, 1.0)
    private val c = beacon("cc", 5.0, 9.0)

    @Test
    fun distanceGrowsAsTheSignalWeakens() {
        val calculator = RssiDistanceCalculator(params)
        // The beacon and timestamp are the same in both readings; only the RSSI differs, so the 18
        // dB drop alone must move the estimate from about 1.05 m to 9.45 m.
        val near = calculator.calculateDistance(BeaconWithRssi(a, -57, 0)).distance
        val far = calculator.calculateDistance(BeaconWithRssi(a, -75, 0)).distance
        assertEquals(1.05, near, 0.01)
        assertEquals(9.45, far, 0.01)
    }

    @Test
    fun nearestFilterKeepsBeaconsCloseToTheNearestAndPassesEmptyWindows() {
        val filter = NearestBeaconFilter(params)
        // a at 2.0 m is the nearest; b, 0.1 m beyond it, is kept and c, 0.4 m beyond, is dropped;
        // the survivors keep their input order.
        val kept = filter.filterBeacons(listOf(d(b, 2.1), d(a, 2.0), d(c, 2.4)))
        assertEquals(listOf(b, a), kept.map { it.beacon })
        // A lone beacon at 6 m yields nothing, and so does an empty window.
        assertEquals(emptyList<BeaconWithDistance>(), filter.filterBeacons(listOf(d(a, 6.0))))
        assertEquals(emptyList<BeaconWithDistance>(), filter.filterBeacons(emptyList()))
    }

    @Test
    fun distanceSmoothingMovesPartWayAndPassesLargeChanges() {
        val filter = SmoothingBeaconFilter(SmoothingDistanceCalculator(params))
        // The first window sets the stored distances for a and b at time 0.
        filter.filterBeacons(listOf(d(a, 2.0, 0), d(b, 2.0, 0)))
        val smoothed = filter.filterBeacons(listOf(d(a, 3.0, 1000), d(b, 5.0, 1000)))
        // One second later a goes from 2.0 to 3.0 and comes out at 2.6, which is 60% of the way;
        // b's 3 m jump passes through unchanged.
        assertEquals(2.6, smoothed[0].distance, 1e-9)
        assertEquals(5.0, smoothed[1].distance, 1e-9)
    }

    @Test
    fun jumpRejectionHoldsOneOutlierAndFollowsARealMove() {
        val filter = BufferedPositionFilter(params, PolygonGeometry(), BoundedDeque(2))
        // The first position is accepted as it is.
        assertEquals(p(1.0, 1.0), filter.filter(p(1.0, 1.0)))
        // A 1 m step is still answered with the held (1, 1).
        assertEquals(p(1.0, 1.0), filter.filter(p(2.0, 1.0)))
        // A jump to (8, 8) is held back once, and the previous position is returned.
        assertEquals(p(1.0, 1.0), filter.filter(p(8.0, 8.0)))
        // A second reading near the jump, (8.5, 8), confirms the move and is returned.
        assertEquals(p(8.5, 8.0), filter.filter(p(8.5, 8.0)))
    }

    @Test
    fun positionSmoothingBlendsAndIgnoresSmallMoves() {
        val smoother = PositionSmoother(params, PolygonGeometry())
        assertEquals(p(1.0, 1.0), smoother.filter(p(1.0, 1.0)))
        // A 1 m move is ignored.
        assertEquals(p(1.0, 1.0), smoother.filter(p(2.0, 1.0)))
        val moved = smoother.filter(p(9.0, 1.0))
        // The 8 m move from x = 1 to x = 9 lands at 6.04, which is 63% of the way.
        assertEquals(6.04, moved.x, 1e-9)
        assertEquals(1.0, moved.y, 1e-9)
    }

    private fun beacon(mac: String, x: Double, y: Double) =
            LocationBeacon(LocationBeaconData(mac, LocationBeaconColor.MINT_COCKTAIL), LocationPosition(x, y))

    /**
     * The time defaults to 0 ms, so calls that don't depend on timing can leave it out.
     */
    private fun d(beacon: LocationBeacon, distance: Double, time: Long = 0) = BeaconWithDistance(beacon, distance, time)

    private fun p(x: Double, y: Double) = LocationPosition(x, y, 0.0)
}
