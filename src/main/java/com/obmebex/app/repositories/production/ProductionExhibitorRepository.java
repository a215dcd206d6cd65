/*
 * Reads paged exhibitor lists, a category-filtered page, business categories and single exhibitor
 * details. All calls go through getServices(false) without a token, mostly with the fixed value
 * 125. On a RetrofitError the list methods return empty lists, while the category and detail
 * lookups return null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.repositories.resources.ExhibitorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionExhibitorRepository implements ExhibitorRepository {
    @Override
    public List<Exhibitor> fetchAll(int page) {
        try {
            return SinnapseApi.getServices(false).fetchExhibitors(125, page).getExhibitors();
        } catch (RetrofitError retrofitError) {
            return new ArrayList<>();
        }
    }

    @Override
    public List<Exhibitor> fetchFiltered( String categoryId, int page)
    {
        try {
            return SinnapseApi.getServices(false).fetchFilteredExhibitors(125, categoryId, page).getExhibitors();
        } catch (RetrofitError retrofitError) {
            return new ArrayList<>();
        }
    }

    @Override
    public List<BussinessCategoryPayload> fetchBussinessCategories()
    {
        try
        {
            // The payload holds an array, which is copied element by element into a new ArrayList
            // so callers receive a List.
            List<BussinessCategoryPayload> bussinessCategories = new ArrayList<>();
            BussinessCategoryPayload[] payload = SinnapseApi.getServices(false).fetchBussinessCategories(125).getBusinessCategories();
            for(BussinessCategoryPayload bussinessCategoryPayload: payload)
            {
                bussinessCategories.add(bussinessCategoryPayload);
            }
            return bussinessCategories;
        } catch (RetrofitError retrofitError)
        {
            return null;
        }
    }

    @Override
    public Exhibitor fetchDetails(long exhibitorId) {
        try {
            // exhibitorId is narrowed to int for the call, so a value of 2^31 wraps to -2^31.
            return SinnapseApi.getServices(false)
                    .fetchExhibitorDetails((int) exhibitorId)
                    .getExhibitor();
        } catch (RetrofitError retrofitError) {
            return null;
        }
    }
}
