/*
 * Maps each beacon of a location to one point that stands for its Voronoi cell. A large triangle
 * is built around the location's bounds, and the beacon positions are added to it as vertices.
 * Each beacon vertex's cell is formed from the circumcenters of the triangles around it. Cells are
 * then clipped to the walls and reduced to centroids, and any centroid outside the walls is pulled
 * onto them. The enclosing triangle is held as shared state, so it must be built before cells are
 * collected.
 */
package com.estimote.indoorsdk_module.algorithm.geometry

import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.LocationBeacon
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.cloud.LocationWall
import com.estimote.indoorsdk_module.common.params.ParamsSource
import com.estimote.indoorsdk_module.common.extensions.maxX
import com.estimote.indoorsdk_module.common.extensions.maxY
import com.estimote.indoorsdk_module.common.extensions.minX
import com.estimote.indoorsdk_module.common.extensions.minY
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Calculates Voronoi diagram based on location. Result is a map from each beacon to the
 * [LocationPosition] which defines the middle point of related Voronoi cell.
 */
internal class VoronoiDiagram(
        private val paramsSource: ParamsSource,
        private val planarGeometry: PolygonGeometry,
        private val closestWallPointLocator: ClosestWallPointLocator) {

    /**
     * Reassigned by buildInitialTriangulation on every computeVoronoi call; collectCells reads it,
     * so reading it before the first build throws UninitializedPropertyAccessException.
     */
    private lateinit var initialTriangleAroundLocation: Triangle
    /**
     * Passed as the offset to computeOffsetCorners when the enclosing triangle's corners are
     * computed.
     */
    private val initialTriangleOffset = 10

    /**
     * Euclidean distance in the plane; z is ignored. Example: (0,0) to (3,4) gives sqrt(9 + 16) =
     * 5.
     */
    fun distance(a: LocationPosition, that: LocationPosition) = sqrt((a.x - that.x).pow(2) + (a.y - that.y).pow(2))

    private fun toTriangle(corners: Triple<Point2D, Point2D, Point2D>): Triangle
            = Triangle(toVertex(corners.first), toVertex(corners.second), toVertex(corners.third))

    fun toPoint(vertex: Vertex): Point2D = Point2D(vertex.x, vertex.y)

    fun toVertex(point: Point2D): Vertex = Vertex(point.x, point.y)

    fun beaconToPoint(beacon: LocationBeacon): Point2D = Point2D(beacon.position.x, beacon.position.y)

    /**
     * Only the first endpoint of each wall is taken, so the wall polygon is the walls' start
     * points in list order.
     */
    fun wallToPoints(wall: LocationWall): List<Point2D> = listOf(Point2D(wall.x1, wall.y1))

    private fun addBeaconVertices(triangulation: Triangulation, beacons: List<LocationBeacon>): Triangulation {
        beacons.forEach { triangulation.addVertex(toVertex(beaconToPoint(it))) }

        return triangulation
    }

    private fun buildInitialTriangulation(location: Location, offset: Int)
            : Triangulation {
        // The location's bounding box corners, from which the enclosing triangle's corners are
        // computed.
        val minCorner = Point2D(location.minX(), location.minY())
        val maxCorner = Point2D(location.maxX(), location.maxY())
        initialTriangleAroundLocation = toTriangle(planarGeometry.computeOffsetCorners(minCorner,
                maxCorner,
                offset))

        return Triangulation(initialTriangleAroundLocation)
    }

    private fun findClosestCenter(beacon: LocationBeacon, centers: List<LocationPosition>): LocationPosition {
        if (centers.isEmpty())
            throw IllegalArgumentException("Cannot find closest voronoi center from empty list.")

        // minBy returns null only for an empty list, which the check above rules out. Several
        // beacons may map to the same center.
        return centers.minBy { distance(it, beacon.position) }
                ?: throw IllegalStateException("Cannot find voronoi center closest to beacon: $beacon")
    }

    // Each site's cell is built from the triangles around it; vertices of the initial triangle are skipped.
    private fun collectCells(triangulation: Triangulation): List<List<Point2D>> {
        // Seeding the set with the outer triangle's corners stops them from producing cells. A
        // beacon vertex shared by many triangles gives only one cell because it is marked the
        // first time it is seen.
        val used = HashSet<Vertex>()
        used.addAll(initialTriangleAroundLocation)

        val cells: MutableList<List<Vertex>> = arrayListOf()

        triangulation.forEach {
            val current = it
            it.forEach {
                if (!used.contains(it)) {
                    used.add(it)
                    // The cell's corners are the circumcenters of the triangles around this
                    // vertex, starting from the triangle being visited.
                    cells.add(triangulation.trianglesAround(it, current).map { it.circumcenter() })
                }
            }
        }
        return convertCells(cells)
    }

    private fun computeCentroids(cells: List<List<Point2D>>): List<LocationPosition>
            = cells.map {
        val center = planarGeometry.centroid(it)
        LocationPosition(center.x, center.y, 0.0)
    }

    private fun clipCells(cells: List<List<Point2D>>, location: Location): List<List<Point2D>> {
        val maxDistance = paramsSource.params.clipDistance

        return cells.map {
            // The convex hull puts the circumcenters in order as a convex polygon. It is then
            // intersected with the wall polygon, using the configured clip distance.
            planarGeometry.intersectPolygons(planarGeometry.convexHull(it),
                    getWallPoints(location),
                    maxDistance)
        }
    }

    private fun toCenter(b: Point2D): LocationPosition {
        return LocationPosition(b.x, b.y, 0.0)
    }

    private fun convertCells(cells: List<List<Vertex>>): List<List<Point2D>>
            = cells.toList().map { it.map { toPoint(it) } }

    private fun mapBeaconsToCenters(centers: List<LocationPosition>, location: Location):
            Map<LocationBeacon, LocationPosition>
            = location.beacons.associate { it to findClosestCenter(it, centers) }

    private fun relocateOutsideCenters(centers: List<LocationPosition>, location: Location)
            : List<LocationPosition>
            = centers.map {
        // A centroid outside the wall polygon is replaced by the closest wall point that the
        // locator finds for it.
        if (planarGeometry.isPointInPolygon(Point2D(it.x, it.y), getWallPoints(location))) {
            it
        } else {
            closestWallPointLocator.findClosestPoint(location, it)
        }
    }

    private fun singleBeaconCenters(location: Location): Map<LocationBeacon, LocationPosition> {
        // With one beacon no triangulation is built. Its center is the centroid of the convex hull
        // of the wall points.
        val beacon = location.beacons[0]
        val hull = planarGeometry.convexHull(getWallPoints(location))
        val position = toCenter(planarGeometry.centroid(hull))
        return mapOf(beacon to position)
    }

    fun computeVoronoi(location: Location): Map<LocationBeacon, LocationPosition> {
        // An empty beacon list is rejected before any geometry runs.
        if (location.beacons.isEmpty())
            throw IllegalArgumentException("Unable to calculate Voronoi for location with no beacons.")

        if (location.beacons.size == 1) {
            return singleBeaconCenters(location)
        }

        // The calls run from the inside out: triangulate, collect cells, clip them to the walls,
        // take centroids, move outside ones inward, then give each beacon its nearest center.
        // Cells come out in triangulation order, not beacon order, which is why the last step
        // matches by distance.
        return mapBeaconsToCenters(
                relocateOutsideCenters(
                        computeCentroids(
                                clipCells(
                                        collectCells(
                                                addBeaconVertices(
                                                        buildInitialTriangulation(location, initialTriangleOffset),
                                                        location.beacons)),
                                        location)),
                        location),
                location)
    }

    fun getWallPoints(location: Location): List<Point2D> {
        return location.walls.flatMap { wallToPoints(it) }
    }
}
