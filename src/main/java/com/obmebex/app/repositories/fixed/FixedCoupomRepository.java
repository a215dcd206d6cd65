package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.CoupomRepository;
import com.obmebex.app.values.Coupom;

/**
 * Always returns the same coupon regardless of user, speaker or CPF.
 */
public class FixedCoupomRepository implements CoupomRepository{
    @Override
    public Coupom fetchCoupom(int userId, String speakerId, String cpf) {
        return createCoupom();
    }

    private Coupom createCoupom() {
        return Coupom.create("123123", "false");
    }
}
