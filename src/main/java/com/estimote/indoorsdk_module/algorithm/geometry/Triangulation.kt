package com.estimote.indoorsdk_module.algorithm.geometry

import kotlin.math.atan2

/**
 * A point of the triangulation.
 */
internal data class Vertex(val x: Double, val y: Double)

/**
 * A triangle of three vertices; iterating gives the vertices.
 */
internal class Triangle(val a: Vertex, val b: Vertex, val c: Vertex) : Iterable<Vertex> {

    override fun iterator() = listOf(a, b, c).iterator()

    fun edges() = listOf(setOf(a, b), setOf(b, c), setOf(c, a))

    /**
     * Centre of the circle through the three vertices.
     */
    fun circumcenter(): Vertex {
        val d = 2 * (a.x * (b.y - c.y) + b.x * (c.y - a.y) + c.x * (a.y - b.y))
        val a2 = a.x * a.x + a.y * a.y
        val b2 = b.x * b.x + b.y * b.y
        val c2 = c.x * c.x + c.y * c.y
        return Vertex((a2 * (b.y - c.y) + b2 * (c.y - a.y) + c2 * (a.y - b.y)) / d,
                (a2 * (c.x - b.x) + b2 * (a.x - c.x) + c2 * (b.x - a.x)) / d)
    }

    fun circumcircleContains(v: Vertex): Boolean {
        val center = circumcenter()
        val r2 = (a.x - center.x) * (a.x - center.x) + (a.y - center.y) * (a.y - center.y)
        return (v.x - center.x) * (v.x - center.x) + (v.y - center.y) * (v.y - center.y) < r2
    }
}

/**
 * Delaunay triangulation built by adding vertices one at a time (Bowyer-Watson) inside an initial
 * triangle that holds them all; iterating gives the triangles.
 */
internal class Triangulation(initialTriangle: Triangle) : Iterable<Triangle> {

    private val triangles = mutableListOf(initialTriangle)

    override fun iterator() = triangles.toList().iterator()

    fun addVertex(vertex: Vertex) {
        val broken = triangles.filter { it.circumcircleContains(vertex) }
        val edges = broken.flatMap { it.edges() }
        val boundary = edges.filter { edge -> edges.count { it == edge } == 1 }
        triangles.removeAll(broken)
        boundary.forEach { edge ->
            val (first, second) = edge.toList()
            triangles.add(Triangle(first, second, vertex))
        }
    }

    /**
     * The triangles that have the vertex as a corner, ordered by angle around it, starting from
     * the given one.
     */
    fun trianglesAround(vertex: Vertex, start: Triangle): List<Triangle> {
        fun angle(t: Triangle) = t.circumcenter().let { atan2(it.y - vertex.y, it.x - vertex.x) }
        val around = triangles.filter { vertex in it }.sortedBy { angle(it) }
        val from = around.indexOf(start).coerceAtLeast(0)
        return around.drop(from) + around.take(from)
    }
}
