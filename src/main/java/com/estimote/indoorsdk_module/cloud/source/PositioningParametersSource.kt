package com.estimote.indoorsdk_module.cloud.source

import com.estimote.indoorsdk_module.cloud.AnalyticsEventHeader
import com.estimote.indoorsdk_module.cloud.PositioningParameters
import io.reactivex.Observable

/**
 * Supplies the positioning parameters that belong to one analytics event header, as a stream that
 * may be built lazily.
 */
interface PositioningParametersSource {
  /**
   * Fetches positioning parameters for the given analytics event header.
   */
  fun fetchPositioningParameters(analyticsEventHeader: AnalyticsEventHeader): Observable<PositioningParameters>
}
