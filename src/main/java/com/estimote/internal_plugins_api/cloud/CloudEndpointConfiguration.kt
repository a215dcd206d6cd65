package com.estimote.internal_plugins_api.cloud

/**
 * Responsible for API endpoint configuration
 *
 * The resulting [cloudEndpoint] is the base URL and the port joined with a colon. The defaults come
 * from the system properties "estimote.cloud.url" and "estimote.cloud.port" when they are set.
 */
class CloudEndpointConfiguration(
    cloudEndpointBaseURL: String = System.getProperty("estimote.cloud.url", "https://cloud.example"),
    cloudEndpointPort: String = System.getProperty("estimote.cloud.port", "443")) {

    val cloudEndpoint: String

    init {
        // With the defaults this gives the base URL with ":443" appended.
        cloudEndpoint = "$cloudEndpointBaseURL:$cloudEndpointPort"
    }
}
