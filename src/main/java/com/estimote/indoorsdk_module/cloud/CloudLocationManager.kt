/*
 * Fetches indoor locations from the cloud API and hands the results to caller callbacks. Each call
 * subscribes to a Retrofit observable on the io scheduler and delivers on the Android main thread,
 * so callbacks may touch the UI. Small Consumer adapters turn the stream into callback calls:
 * success passes the data through unchanged, and any error becomes an EstimoteCloudException with
 * code -1 and the throwable's message.
 */
package com.estimote.indoorsdk_module.cloud

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

internal class CloudLocationManager(private val api: IndoorCloudApi) : IndoorCloudManager {
    override fun getAllLocations(callback: CloudCallback<in List<Location>>) {
        // Reading this property only yields an observable; the HTTP request is made when subscribe
        // is called below.
        api.locations
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LocationsConsumer(callback), LocationsErrorConsumer(callback))
    }

    override fun getLocation(locationId: String, callback: CloudCallback<in Location>) {
        api.getLocation(locationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LocationConsumer(callback), LocationErrorConsumer(callback))
    }


    private class LocationsConsumer internal constructor(private var callback: CloudCallback<in List<Location>>) : Consumer<List<Location>> {
        override fun accept(locations: List<Location>) {
            callback.success(locations)
        }
    }

    private class LocationsErrorConsumer internal constructor(private var callback: CloudCallback<in List<Location>>) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // The message can be null if the throwable has none, and the original exception type
            // and cause are not passed on.
            callback.failure(EstimoteCloudException(-1, t.message))
        }
    }

    private class LocationConsumer internal constructor(private var callback: CloudCallback<in Location>) : Consumer<Location> {
        override fun accept(location: Location) {
            callback.success(location)
        }
    }

    private class LocationErrorConsumer internal constructor(private var callback: CloudCallback<in Location>) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            callback.failure(EstimoteCloudException(-1, t.message))
        }
    }
}
