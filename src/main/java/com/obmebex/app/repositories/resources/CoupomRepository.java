/*
 * Looks up a coupon for a user and speaker, also keyed by a cpf string.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Coupom;

public interface CoupomRepository {

    Coupom fetchCoupom(int userId, String speakerId, String cpf);
}
