/*
 * Server-backed speakers. The list is fetched by offset, and a failed request yields an empty
 * list. Details are converted with toSpeaker, and a failure yields null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.repositories.resources.SpeakerRepository;
import com.obmebex.app.values.Speaker;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionSpeakerRepository implements SpeakerRepository {
    @Override
    public List<Speaker> fetchAll(int offset) {
        try {
            return SinnapseApi.getServices(false).fetchSpeakers(125, offset).getSpeakers();
        } catch (RetrofitError retrofitError) {
            return new ArrayList<>();
        }
    }

    @Override
    public Speaker fetchDetails(long speakerId) {
        try {
            // The long id is narrowed to int for the API call.
            return SinnapseApi.getServices(false).fetchSpeakerDetails((int) speakerId).toSpeaker();
        } catch (RetrofitError retrofitError) {
            return null;
        }
    }
}
