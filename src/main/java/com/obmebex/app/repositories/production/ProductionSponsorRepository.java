/*
 * Server-backed sponsors, listed by offset with an empty list on any RetrofitError, and detailed
 * with null on failure.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.repositories.resources.SponsorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Sponsors are listed apart but share the exhibitor record, so details come from /exhibitor.
 */
public class ProductionSponsorRepository implements SponsorRepository {
    @Override
    public List<Exhibitor> fetchAll(int offset) {
        try {
            // Neither call sends the user token, unlike the rating and search requests.
            return SinnapseApi.getServices(false).fetchSponsors(125, offset).getSponsors();
        } catch (RetrofitError retrofitError) {
            return new ArrayList<>();
        }
    }

    @Override
    public Exhibitor fetchDetails(long sponsorId) {
        try {
            // The long id is narrowed to int, so ids beyond the int range cannot be requested.
            return SinnapseApi.getServices(false).fetchExhibitorDetails((int) sponsorId).getExhibitor();
        } catch (RetrofitError retrofitError) {
            return null;
        }
    }
}
