/*
 * Plane geometry for polygons given as vertex lists, where the last vertex joins back to the
 * first. intersectPolygons is the main path: it collects each polygon's vertices that lie inside
 * the other (isPointInPolygon), finds edge crossings (toEdges, findIntersection), merges
 * near-duplicates (dedupeByDistance) and wraps what is left with convexHull. A single margin value
 * serves as the dedupe distance, the on-segment tolerance and the parallel-line threshold. The
 * class keeps no state, so its methods can be called in any order.
 */
package com.estimote.indoorsdk_module.algorithm.geometry

import kotlin.math.pow
import kotlin.math.sqrt

class PolygonGeometry {
    // Corners of a right triangle around the box spanned by min and max, pushed out by distanceFromCell
    fun computeOffsetCorners(min: Point2D, max: Point2D, distanceFromCell: Int): Triple<Point2D, Point2D, Point2D> {
        // With min (0,0), max (2,3) and distance 1, the corners are (-1,-1), (-1,13) and (13,-1).
        val newTopLeft = Point2D(min.x - distanceFromCell, min.y - distanceFromCell)
        val newRightCorner = Point2D(min.x - distanceFromCell, max.y + (distanceFromCell + 7) + max.x - min.x)
        val newBottomCorner = Point2D((distanceFromCell + 7) + max.y - min.y + max.x, min.y - distanceFromCell)
        return Triple(newTopLeft, newRightCorner, newBottomCorner)
    }

    fun isPointInPolygon(point: Point2D, polygon: List<Point2D>): Boolean {
        val x = point.x
        val y = point.y
        var inside = false
        // j trails i by one, so each pass tests the edge from polygon[j] to polygon[i], starting
        // with the closing edge; an empty polygon returns false.
        var j = polygon.size - 1
        for (i in polygon.indices) {
            val vertex1 = polygon[i]
            val vertex2 = polygon[j]
            // The half-open test on y counts a vertex at the ray's height for only one of its two
            // edges, and it guarantees the y values differ before the division below.
            if ((vertex1.y < y && vertex2.y >= y || vertex2.y < y && vertex1.y >= y)) {
                if (vertex1.x <= x || vertex2.x <= x) {
                    // Parity flips for each edge crossing the horizontal line left of the point,
                    // so an odd count means inside.
                    inside = inside xor (vertex1.x + (y - vertex1.y) / (vertex2.y - vertex1.y) * (vertex2.x - vertex1.x) < x)
                }
            }
            j = i
        }
        return inside
    }

    private fun deviationFromSegment(point: Point2D, segment: Pair<Point2D, Point2D>): Double {
        // By the triangle inequality this is zero on the segment and grows as the point moves off
        // it.
        val interestPointDistance = distance(segment.first, point) + distance(segment.second, point)
        val segmentLength = distance(segment.first, segment.second)
        return kotlin.math.abs(interestPointDistance - segmentLength)
    }

    fun findIntersection(lineA: Pair<Point2D, Point2D>, lineB: Pair<Point2D, Point2D>, margin: Double): Point2D {
        val intersection = intersectLines(lineA, lineB, margin)
        // intersectLines works on infinite lines, so the point must also lie within margin of both
        // segments.
        if (deviationFromSegment(intersection, lineA) > margin || deviationFromSegment(intersection, lineB) > margin) {
            throw IllegalArgumentException("The lines are not intersecting.")
        }
        return intersection
    }

    /**
     * Approximates the intersection as the convex hull of the vertices lying inside the other polygon
     * and the crossing points of the edges.
     */
    fun intersectPolygons(polygonA: List<Point2D>, polygonB: List<Point2D>, margin: Double): List<Point2D> {
        val pointsOfOnePolygonInTheOther = polygonA.filter { isPointInPolygon(it, polygonB) } + polygonB.filter {
            isPointInPolygon(
                it,
                polygonA
            )
        }

        val edgesA = polygonA.toEdges()
        val edgesB = polygonB.toEdges()

        // Edge pairs that don't cross yield null
        val intersectionsOfEdges = edgesA.flatMap { edgeFromA ->
            edgesB.map { edgeFromB ->
                try {
                    findIntersection(edgeFromA, edgeFromB, margin)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
        }.filterNotNull()

        val allPoints = pointsOfOnePolygonInTheOther + intersectionsOfEdges
        // A vertex lying on an edge of the other polygon can also show up as an edge crossing.
        val deduped = dedupeByDistance(allPoints, margin)
        return convexHull(deduped)
    }

    /**
     * Pairs each vertex with the next one and wraps the last to the first; an empty list gives no
     * edges.
     */
    fun List<Point2D>.toEdges(): List<Pair<Point2D, Point2D>> = mapIndexed { i, point ->
        Pair(point, this[(i + 1) % size])
    }

    fun dedupeByDistance(polygon: List<Point2D>, margin: Double): List<Point2D> {
        if (polygon.isEmpty() || polygon.size == 1) {
            return polygon
        }

        // A point is kept only if no already kept point lies closer than margin
        val deduped = mutableListOf<Point2D>()
        for (point in polygon) {
            // This is a quadratic scan: the first point of any close group is kept, and input
            // order is preserved.
            val isPointDuplicated = !deduped.filter { distance(point, it) < margin }.isEmpty()

            if (!isPointDuplicated) {
                deduped.add(point)
            }
        }

        return deduped.toList()
    }

    fun convexHull(polygon: List<Point2D>): List<Point2D> {
        if (polygon.isEmpty()) {
            return listOf()
        }
        if (polygon.size <= 1) {
            return polygon
        }

        // Monotone chain: lower hull first, then upper hull
        val coordinates = polygon.sorted()
        var k = 0
        val hull = arrayOfNulls<Point2D>(polygon.size * 2)
        for (i in coordinates.indices) {
            // Pops while the new point does not make a counter-clockwise turn, so collinear and
            // repeated points are dropped.
            while (k >= 2 && cross(hull[k - 2]!!, hull[k - 1]!!, coordinates[i]) <= 0) k--
            hull[k++] = coordinates[i]
        }
        // t stops the upper pass from popping points of the finished lower hull.
        var t = k + 1
        for (i in coordinates.size - 2 downTo 0) {
            while (k >= t && cross(hull[k - 2]!!, hull[k - 1]!!, coordinates[i]) <= 0) k--
            hull[k++] = coordinates[i]
        }
        // The upper pass ends on the first sorted point again, so that repeat is dropped; take
        // also ignores stale slots past k, and the result runs counter-clockwise.
        return if (k > 1) {
            hull.toList().filterNotNull().take(k - 1)
        } else hull.toList().filterNotNull()
    }

    private object cross : (Point2D, Point2D, Point2D) -> Double {
        override fun invoke(p1: Point2D, p2: Point2D, p3: Point2D): Double {
            // Positive for a counter-clockwise turn.
            return ((p1.x - p3.x) * (p2.y - p3.y) - (p1.y - p3.y) * (p2.x - p3.x))
        }
    }

    fun centroid(polygon: List<Point2D>): Point2D {
        var a = 0.0 // Partial signed area
        var x = 0.0
        var y = 0.0
        for (i in 0..polygon.size - 1) {
            val point = polygon[i]
            val nextPoint = polygon[(i + 1) % polygon.size]
            val s: Double = point.x * nextPoint.y - nextPoint.x * point.y
            a += s
            x += (point.x + nextPoint.x) * s
            y += (point.y + nextPoint.y) * s
        }
        // Divides by six times the signed area a/2, so orientation signs cancel: for the unit
        // square, a=2 and both sums are 3, which gives (0.5,0.5). Zero area, as for an empty list,
        // yields NaN or infinity.
        return Point2D(x / (a / 2 * 6), y / (a / 2 * 6))
    }

    fun distance(pointA: Point2D, pointB: Point2D): Double {
        return sqrt((pointA.x - pointB.x).pow(2) + (pointA.y - pointB.y).pow(2))
    }

    fun intersectLines(lineA: Pair<Point2D, Point2D>, lineB: Pair<Point2D, Point2D>, margin: Double): Point2D {
        val A = lineA.first
        val B = lineA.second
        val C = lineB.first
        val D = lineB.second

        // Zero for parallel lines; for example A(0,0), B(2,2), C(0,2), D(2,0) give -8 and the
        // point (1,1).
        val denominator = (A.x - B.x) * (C.y - D.y) - (A.y - B.y) * (C.x - D.x)

        // Near-parallel lines would give a huge or undefined point, so they are rejected, with
        // margin as the threshold.
        if (kotlin.math.abs(denominator) < margin || denominator.isNaN()) {
            throw IllegalArgumentException("Unable to find intersection of lines with denominator = 0")
        }

        val pX = ((A.x * B.y - A.y * B.x) * (C.x - D.x) - (A.x - B.x) * (C.x * D.y - C.y * D.x)) / denominator
        val pY = ((A.x * B.y - A.y * B.x) * (C.y - D.y) - (A.y - B.y) * (C.x * D.y - C.y * D.x)) / denominator
        return Point2D(pX, pY)
    }
}
