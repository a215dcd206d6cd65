/*
 * Wraps the "abstracts" array and converts each SummaryPayload to a Summary through getSummary.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

public class SummaryListPayload {

    @SerializedName("abstracts")
    private final SummaryPayload[] summary;

    public SummaryListPayload(SummaryPayload[] summary) {
        this.summary = summary;
    }

    /**
     * Keeps array order. The array must not be null, and an empty array gives an empty list.
     */
    public List<Summary> getSummaries() {

        List<Summary> list = new ArrayList<>();

        for (SummaryPayload item : this.summary) {
            list.add(item.getSummary());
        }

        return list;
    }

}
