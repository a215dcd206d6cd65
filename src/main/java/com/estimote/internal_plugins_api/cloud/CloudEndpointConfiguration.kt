package com.estimote.internal_plugins_api.cloud

/**
 * Responsible for API endpoint configuration
 *
 * The resulting [cloudEndpoint] is the base URL and the port joined with a colon.
 */
class CloudEndpointConfiguration(
    cloudEndpointBaseURL: String = "https://cloud.example",
    cloudEndpointPort: String = "443") {

    val cloudEndpoint: String

    init {
        // With the defaults this gives the base URL with ":443" appended.
        cloudEndpoint = "$cloudEndpointBaseURL:$cloudEndpointPort"
    }
}
