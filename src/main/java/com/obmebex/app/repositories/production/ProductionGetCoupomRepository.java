/*
 * Requests a code for a user, a speaker and the cpf argument with the stored token and the fixed
 * value 125, and returns the payload's Coupom.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.CoupomRepository;
import com.obmebex.app.values.Coupom;

import retrofit.RetrofitError;

public class ProductionGetCoupomRepository implements CoupomRepository {
    @Override
    public Coupom fetchCoupom(int userId, String speakerId, String cpf) {
        try {
            return SinnapseApi.getServices(false).fetchGetCode(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 125, userId, speakerId,cpf).getCoupom();
        } catch (RetrofitError retrofitError) {
            // A failed request returns a Coupom created from two empty strings rather than null.
            return Coupom.create("","");
        }
    }
}
