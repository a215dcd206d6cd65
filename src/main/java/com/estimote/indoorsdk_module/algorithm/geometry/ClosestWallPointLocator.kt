/*
 * Snaps a position onto the nearest point of a location's walls. Each wall becomes a segment, and
 * its line is written in general form Ax + By + C = 0. The perpendicular foot from the position is
 * used when it lies inside the segment's bounding box, and the nearer endpoint is used otherwise.
 * findClosestPoint keeps the candidate with the smallest distance.
 */
package com.estimote.indoorsdk_module.algorithm.geometry

import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.cloud.LocationWall
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class ClosestWallPointLocator(private val planarGeometry: PolygonGeometry) {

    private fun toPoint(position: LocationPosition) = Point2D(position.x, position.y)

    private fun wallToSegment(wall: LocationWall) = Pair(Point2D(wall.x1, wall.y1), Point2D(wall.x2, wall.y2))

    /**
     * Vertical and horizontal walls get their own forms so the slope division never divides by
     * zero. For example, (0,0)–(2,2) has slope 1 and gives x − y + 0 = 0.
     */
    private fun toLineForm(pair: Pair<Point2D, Point2D>): LineGeneralForm {
        return when {
            pair.first.x == pair.second.x -> LineGeneralForm(1.0, 0.0, -pair.first.x)
            pair.first.y == pair.second.y -> LineGeneralForm(0.0, 1.0, -pair.first.y)
            else -> {
                val a = (pair.second.y - pair.first.y) / (pair.second.x - pair.first.x)
                LineGeneralForm(a, -1.0, -a * pair.first.x + pair.first.y)
            }

        }
    }

    private fun closestPointOnSegment(point: Point2D, pair: Pair<Point2D, Point2D>): Pair<Double, Point2D> {
        val lineForm = toLineForm(pair)

        val squaredNormAB = lineForm.A.pow(2) + lineForm.B.pow(2)
        // This is the perpendicular distance. For example, point (2,0) against x − y = 0 gives
        // 2/√2 ≈ 1.41, and the next two lines give the foot (1,1).
        val distance = abs(lineForm.A * point.x + lineForm.B * point.y + lineForm.C) / sqrt(squaredNormAB)

        val footX = (lineForm.B * (point.x * lineForm.B - point.y * lineForm.A) - lineForm.A * lineForm.C) / squaredNormAB
        val footY = (lineForm.A * (point.y * lineForm.A - point.x * lineForm.B) - lineForm.B * lineForm.C) / squaredNormAB

        // A foot outside the box means the perpendicular misses the segment, so an endpoint is
        // closest. On a tie the second endpoint wins.
        if (footX < min(pair.first.x, pair.second.x) ||
            footY < min(pair.first.y, pair.second.y) ||
            footX > max(pair.first.x, pair.second.x) ||
            footY > max(pair.first.y, pair.second.y)) {
            val distanceToFirst = planarGeometry.distance(point, pair.first)
            val distanceToSecond = planarGeometry.distance(point, pair.second)
            return if (distanceToFirst < distanceToSecond) {
                Pair(distanceToFirst, Point2D(pair.first.x, pair.first.y))
            } else {
                Pair(distanceToSecond, Point2D(pair.second.x, pair.second.y))
            }
        }
        return Pair(distance, Point2D(footX, footY))
    }

    fun findClosestPoint(location: Location, locationPosition: LocationPosition): LocationPosition {
        // Past this check the list is non-empty, so minByOrNull can't return null. Among equally
        // close walls, the first in list order is kept.
        return if (location.walls.isEmpty()) throw IllegalArgumentException("Unable to find closest point on location that doesn't have walls.")
        else {
            location.walls.map { closestPointOnSegment(toPoint(locationPosition), wallToSegment(it)) }
                .minByOrNull { it.first }!!
                .let { LocationPosition(it.second.x, it.second.y) }
        }
    }

    private data class LineGeneralForm(val A: Double, val B: Double, val C: Double)

}
