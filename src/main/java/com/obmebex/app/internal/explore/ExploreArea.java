/*
 * Immutable description of one explore entry: a title, a background drawable resource, an optional
 * Intent to launch and an event name used for analytics and passed along on that Intent.
 */
package com.obmebex.app.internal.explore;

import android.content.Intent;

public class ExploreArea {

    public final String title;

    public final int backgroundResource;

    public final Intent target;

    public final String eventName;

    private ExploreArea(String title, int backgroundResource, Intent target, String eventName) {
        this.title = title;
        this.backgroundResource = backgroundResource;
        this.target = target;
        this.eventName = eventName;

        // The Intent is changed in place, so the caller's own Intent object also gains the
        // eventName extra; a null target is allowed and skipped.
        if (target != null) {
            this.target.putExtra("eventName", this.eventName);
        }
    }

    public static ExploreArea createExploreArea(String title, int backgroundResource, Intent target, String eventName) {
        return new ExploreArea(title, backgroundResource, target, eventName);
    }
}
