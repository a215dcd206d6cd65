// The indoor part of the cloud replacement (the vendor's indoor cloud can't be had): indoor
// locations from its own data, and the positioning parameters, whose requests carry the
// positioning analytics, which it keeps. BeaconCloud installs these endpoints.
package beaconcloud

import beaconcloud.BeaconCloud.error
import beaconcloud.BeaconCloud.reply
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object IndoorCloud {

    const val ANALYTICS = "/v1/indoor/positioning_parameters/"

    @JvmStatic
    fun install(cloud: BeaconCloud) {
        val locations = JsonParser.parseString(LOCATIONS).asJsonArray
        cloud.handle("GET", "/v1/indoor/locations/") { reply(200, locations) }
        cloud.handle("GET", "/v1/indoor/locations/{id}") { request ->
            locations.find { it.asJsonObject["identifier"].asString == request.params["id"] }
                    ?.let { reply(200, it) } ?: error(404, "no such location")
        }
        // Keeps the events; gives back the measured power at 1 m of the beacons
        cloud.handle("POST", ANALYTICS) { request ->
            val kept = cloud.data().getAsJsonArray(EVENTS) ?: JsonArray().also { cloud.data().add(EVENTS, it) }
            kept.addAll(JsonParser.parseString(request.body).asJsonObject.getAsJsonArray("events"))
            reply(200, cloud.data()["positioning_parameters"])
        }
    }

    /** The positioning analytics events the cloud took, oldest first. */
    @JvmStatic
    fun analyticsEvents(cloud: BeaconCloud): List<JsonObject> = synchronized(cloud) {
        cloud.data().getAsJsonArray(EVENTS)?.map { it.asJsonObject } ?: emptyList()
    }

    private const val EVENTS = "indoor_analytics"

    // A 10 m by 6 m room with a beacon near each corner
    private const val LOCATIONS = """[{"name": "Demo room", "identifier": "demo-room", "owner": "demo", "orientation": 0.0,
        "walls": [{"x1": 0, "y1": 0, "x2": 10, "y2": 0, "orientation": 0},
                  {"x1": 10, "y1": 0, "x2": 10, "y2": 6, "orientation": 90},
                  {"x1": 10, "y1": 6, "x2": 0, "y2": 6, "orientation": 180},
                  {"x1": 0, "y1": 6, "x2": 0, "y2": 0, "orientation": 270}],
        "beacons": [{"beacon": {"mac": "d0:d0:00:00:00:01", "color": "mint"}, "position": {"x": 1.5, "y": 1.5}},
                    {"beacon": {"mac": "d0:d0:00:00:00:02", "color": "lemon"}, "position": {"x": 8.5, "y": 1.5}},
                    {"beacon": {"mac": "d0:d0:00:00:00:03", "color": "blueberry"}, "position": {"x": 8.5, "y": 4.5}},
                    {"beacon": {"mac": "d0:d0:00:00:00:04", "color": "candy"}, "position": {"x": 1.5, "y": 4.5}}],
        "linearObjects": []}]"""
}
