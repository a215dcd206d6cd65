/*
 * Immutable 2D point ordered by x, then y, so lists of points can be sorted for the convex hull;
 * equality and hashing use the exact coordinate values.
 */
package com.estimote.indoorsdk_module.algorithm.geometry

class Point2D(val x: Double, val y: Double) : Comparable<Point2D> {
    override operator fun compareTo(other: Point2D): Int {
        return if (x == other.x) y.compareTo(other.y) else x.compareTo(other.x)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Point2D) return false
        // Double.compareTo makes NaN equal to itself and 0.0 differ from -0.0, which matches the
        // boxed hashCode.
        if (x.compareTo(other.x) != 0) return false;
        if (y.compareTo(other.y) != 0) return false;
        return true
    }

    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String {
        return "Point2D(x=$x, y=$y)"
    }
}
