/*
 * Geometry helpers for Location: distance between positions via PolygonGeometry, coordinate bounds
 * taken from walls, and a shift that moves a whole location so its walls start at the origin.
 * translateToOrigin relies on minX and minY, which look only at walls.
 */
package com.estimote.indoorsdk_module.common.extensions

import com.estimote.indoorsdk_module.algorithm.geometry.Point2D
import com.estimote.indoorsdk_module.algorithm.geometry.PolygonGeometry
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.LocationBeacon
import com.estimote.indoorsdk_module.cloud.LocationLinearObject
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.cloud.LocationWall

internal fun LocationPosition.distanceBetween(anotherPosition: LocationPosition): Double {
  return PolygonGeometry().distance(Point2D(x, y), Point2D(anotherPosition.x, anotherPosition.y))
}

/**
 * Builds a new Location rather than changing the receiver. Example: walls spanning x 2..10 and y
 * -1..4 give minX 2 and minY -1, so a beacon at (5, 3) becomes (3, 4).
 */
fun Location.translateToOrigin(): Location {
  val minX = minX()
  val minY = minY()

  val walls = walls.map { LocationWall(
    it.x1 - minX, it.y1 - minY, it.x2 - minX, it.y2 - minY, it.orientation
  )}

  // Beacons and linear objects are shifted by the wall bounds, so any lying left of or below every
  // wall end up with negative coordinates.
  val beacons = beacons.map {  LocationBeacon(
    it.beacon,
    LocationPosition(it.position.x - minX, it.position.y - minY, it.position.orientation)
  )}

  val linearObjects = linearObjects.map { LocationLinearObject(
    it.x1 - minX, it.y1 - minY, it.x2 - minX, it.y2 - minY, it.orientation, it.type
  )}

  return Location(
    name, identifier, public, owner, orientation, walls, beacons, linearObjects
  )
}

/**
 * With no walls, every bound falls back to 0.0, so translateToOrigin then leaves all coordinates
 * unchanged.
 */
fun Location.minX(): Double {
  return walls.flatMap { listOf(it.x1, it.x2) }.minOrNull() ?: 0.0
}

fun Location.maxX(): Double {
  return walls.flatMap { listOf(it.x1, it.x2) }.maxOrNull() ?: 0.0
}

fun Location.minY(): Double {
  return walls.flatMap { listOf(it.y1, it.y2) }.minOrNull() ?: 0.0
}

fun Location.maxY(): Double {
  return walls.flatMap { listOf(it.y1, it.y2) }.maxOrNull() ?: 0.0
}
