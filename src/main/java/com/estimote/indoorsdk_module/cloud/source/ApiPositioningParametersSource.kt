/*
 * Fetches positioning parameters from the cloud API, subscribing on the RxJava IO scheduler so the
 * network call runs off the caller's thread.
 */
package com.estimote.indoorsdk_module.cloud.source

import com.estimote.indoorsdk_module.cloud.AnalyticsEventHeader
import com.estimote.indoorsdk_module.cloud.IndoorCloudApi
import io.reactivex.schedulers.Schedulers

internal class ApiPositioningParametersSource(private val api: IndoorCloudApi) : PositioningParametersSource {

  /**
   * subscribeOn only sets where the call runs; where results are delivered is left to callers.
   */
  override fun fetchPositioningParameters(
    analyticsEventHeader: AnalyticsEventHeader
  ) = api
      .fetchPositioningParameters(analyticsEventHeader)
      .subscribeOn(Schedulers.io())
}
