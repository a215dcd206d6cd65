// Replacement for the vendor's indoor cloud, which can't be had: serves indoor locations from its
// own data and keeps the positioning analytics posted to it. Plugs into the cloud replacement
// server under /v1/indoor/.
package com.estimote.cloud

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.util.concurrent.CopyOnWriteArrayList

class IndoorCloud : HttpHandler {

    /** Locations served, as the SDK reads them; starts with one room. */
    val locations = CopyOnWriteArrayList<JsonObject>(listOf(JsonParser.parseString(ROOM).asJsonObject))

    /** Every analytics event posted, in arrival order. */
    val analyticsEvents = CopyOnWriteArrayList<JsonObject>()

    /** Measured power at 1 m that the positioning parameters give back. */
    @Volatile var measuredPower = -59

    override fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/v1/indoor/")
        val (status, body) = when {
            exchange.requestHeaders.getFirst("Authorization").isNullOrEmpty() -> 401 to error("no credentials")
            exchange.requestMethod == "GET" && path == "locations/" -> 200 to JsonArray().apply { locations.forEach { add(it) } }
            exchange.requestMethod == "GET" && path.startsWith("locations/") ->
                locations.find { it["identifier"].asString == path.removePrefix("locations/") }
                        ?.let { 200 to it } ?: (404 to error("no such location"))
            exchange.requestMethod == "POST" && path == "positioning_parameters/" -> postAnalytics(exchange)
            else -> 404 to error("no such resource")
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun postAnalytics(exchange: HttpExchange): Pair<Int, JsonElement> {
        val header = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
        header.getAsJsonArray("events").forEach { analyticsEvents.add(it.asJsonObject) }
        return 200 to JsonObject().apply {
            add("beaconParameters", JsonObject().apply { addProperty("measuredPower", measuredPower) })
        }
    }

    private fun error(message: String) = JsonObject().apply { addProperty("error", message) }

    private companion object {
        // A 10 m by 6 m room with a beacon near each corner
        const val ROOM = """{"name": "Demo room", "identifier": "demo-room", "owner": "demo", "orientation": 0.0,
            "walls": [{"x1": 0, "y1": 0, "x2": 10, "y2": 0, "orientation": 0},
                      {"x1": 10, "y1": 0, "x2": 10, "y2": 6, "orientation": 90},
                      {"x1": 10, "y1": 6, "x2": 0, "y2": 6, "orientation": 180},
                      {"x1": 0, "y1": 6, "x2": 0, "y2": 0, "orientation": 270}],
            "beacons": [{"beacon": {"mac": "d0:d0:00:00:00:01", "color": "mint"}, "position": {"x": 1.5, "y": 1.5}},
                        {"beacon": {"mac": "d0:d0:00:00:00:02", "color": "lemon"}, "position": {"x": 8.5, "y": 1.5}},
                        {"beacon": {"mac": "d0:d0:00:00:00:03", "color": "blueberry"}, "position": {"x": 8.5, "y": 4.5}},
                        {"beacon": {"mac": "d0:d0:00:00:00:04", "color": "candy"}, "position": {"x": 1.5, "y": 4.5}}],
            "linearObjects": []}"""
    }
}
