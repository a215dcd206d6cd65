/*
 * Checks PolygonGeometry on a 4 × 4 square: point containment, centroid, where the diagonals cross
 * and the convex hull. It also checks that VoronoiDiagram maps each beacon of a walled room to the
 * middle of its cell. The diagram is built from default params, that same geometry and a
 * ClosestWallPointLocator. Helpers build walls from integer corners and beacons from a name and a
 * position.
 */
package com.estimote.indoorsdk_module

import com.estimote.indoorsdk_module.algorithm.geometry.Point2D
import com.estimote.indoorsdk_module.algorithm.geometry.PolygonGeometry
import com.estimote.indoorsdk_module.algorithm.geometry.ClosestWallPointLocator
import com.estimote.indoorsdk_module.algorithm.geometry.VoronoiDiagram
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.LocationBeacon
import com.estimote.indoorsdk_module.cloud.LocationBeaconColor
import com.estimote.indoorsdk_module.cloud.LocationBeaconData
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.cloud.LocationWall
import com.estimote.indoorsdk_module.common.params.DefaultParams
import com.estimote.indoorsdk_module.common.params.ParamsSource
import com.estimote.indoorsdk_module.common.params.ScanConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GeometryTest {

    /**
     * One PolygonGeometry serves both tests; the Voronoi test also hands it to the
     * ClosestWallPointLocator.
     */
    private val geometry = PolygonGeometry()
    private val params = object : ParamsSource { override val params = DefaultParams(ScanConfig()) }

    @Test
    fun polygonRules() {
        val square = listOf(Point2D(0.0, 0.0), Point2D(4.0, 0.0), Point2D(4.0, 4.0), Point2D(0.0, 4.0))
        assertTrue(geometry.isPointInPolygon(Point2D(1.0, 3.0), square))
        assertFalse(geometry.isPointInPolygon(Point2D(5.0, 1.0), square))
        assertEquals(Point2D(2.0, 2.0), geometry.centroid(square))
        // The square's two diagonals, given as point pairs, must cross at its centre within the
        // 1e-6 tolerance.
        assertEquals(Point2D(2.0, 2.0), geometry.findIntersection(square[0] to square[2], square[1] to square[3], 1e-6))
        // (0.25, 0.1) lies inside the 0.5 m square formed by the other four points, so the hull
        // must drop it and keep 4 points.
        val small = listOf(Point2D(0.0, 0.0), Point2D(0.5, 0.0), Point2D(0.25, 0.1), Point2D(0.5, 0.5), Point2D(0.0, 0.5))
        assertEquals(4, geometry.convexHull(small).size)
    }

    @Test
    fun voronoiCentersAreTheMiddlesOfTheBeaconsCells() {
        // Four walls close a 10 × 10 room with one beacon in each quadrant, so each cell is a 5 ×
        // 5 quarter and its middle is at 2.5 or 7.5 on each axis.
        val walls = listOf(wall(0, 0, 10, 0), wall(10, 0, 10, 10), wall(10, 10, 0, 10), wall(0, 10, 0, 0))
        val beacons = listOf(beacon("a", 2.0, 2.0), beacon("b", 8.0, 2.0), beacon("c", 8.0, 8.0), beacon("d", 2.0, 8.0))
        val centers = VoronoiDiagram(params, geometry, ClosestWallPointLocator(geometry))
                .computeVoronoi(Location(walls = walls, beacons = beacons))
        val expected = listOf(2.5 to 2.5, 7.5 to 2.5, 7.5 to 7.5, 2.5 to 7.5)
        // getValue fails the test if the result has no entry for a beacon; beacons and expected
        // middles are paired by list order.
        beacons.zip(expected).forEach { (beacon, center) ->
            assertEquals(center.first, centers.getValue(beacon).x, 1e-6)
            assertEquals(center.second, centers.getValue(beacon).y, 1e-6)
        }
    }

    private fun wall(x1: Int, y1: Int, x2: Int, y2: Int) = LocationWall(x1.toDouble(), y1.toDouble(), x2.toDouble(), y2.toDouble(), 0.0)

    private fun beacon(mac: String, x: Double, y: Double) =
            LocationBeacon(LocationBeaconData(mac, LocationBeaconColor.LEMON_TART), LocationPosition(x, y))
}
