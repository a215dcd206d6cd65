/*
 * Sponsor stub whose list entries are previews and whose detail result is a full Exhibitor with id
 * 1.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.SponsorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Twenty identical preview entries; the offset is ignored.
 */
public class FixedSponsorRepository implements SponsorRepository {

    @Override
    public List<Exhibitor> fetchAll(int offset) {
        List<Exhibitor> exhibitorList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            exhibitorList.add(createExhibitor());
        }
        return exhibitorList;
    }

    @Override
    public Exhibitor fetchDetails(long sponsorId) {
        // The sponsorId is ignored. Uses the thirteen-value create factory, which fills a website,
        // a description, social links, one null slot and the city "São Paulo".
        return Exhibitor.create(1L, "Github", "android.resource://com.obmebex.fenalaw2019/2131230890", "", "http://www.google.com", "", "Awesome Tech Company", "http://www.facebook.com", "http://www.twitter.com", "http://www.instagram.com", null, "", "S\u00e3o Paulo");
    }

    private Exhibitor createExhibitor() {
        return Exhibitor.createPreview(1L, "Github", "android.resource://com.obmebex.fenalaw2019/2131230890", "", "", "");
    }
}
