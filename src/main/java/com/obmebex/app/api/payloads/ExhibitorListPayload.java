/*
 * Wraps the "eventExhibitors" array and turns each entry into an Exhibitor value, keeping the
 * server order.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorListPayload {

    @SerializedName("eventExhibitors")
    private final ExhibitorPayload[] exhibitors;

    public ExhibitorListPayload(ExhibitorPayload[] exhibitors) {
        this.exhibitors = exhibitors;
    }

    /**
     * Builds a fresh list on each call through ExhibitorPayload.getExhibitor. The array must not
     * be null, and an empty array gives an empty list.
     */
    public List<Exhibitor> getExhibitors() {

        List<Exhibitor> list = new ArrayList<>();

        for (ExhibitorPayload item : this.exhibitors) {
            list.add(item.getExhibitor());
        }

        return list;
    }

}
