/*
 * Sponsors arrive as "eventSponsors" but use the exhibitor model, so each one becomes an Exhibitor
 * through getExhibitor.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

public class SponsorListPayload {

    @SerializedName("eventSponsors")
    private final ExhibitorPayload[] sponsors;

    public SponsorListPayload(ExhibitorPayload[] sponsors) {
        this.sponsors = sponsors;
    }

    /**
     * The exhibitor preview rule applies to each entry. sponsors must not be null.
     */
    public List<Exhibitor> getSponsors() {

        List<Exhibitor> list = new ArrayList<>();

        for (ExhibitorPayload item : this.sponsors) {
            list.add(item.getExhibitor());
        }

        return list;
    }

}
