/*
 * Gson reads code and used as strings; getCoupom passes both unchanged to Coupom.create.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Coupom;

public class GetCoupomPayload {

    @SerializedName("code")
    private final String code;
    @SerializedName("used")
    private final String used;

    public GetCoupomPayload(String code, String used) {
        this.code = code;
        this.used = used;
    }

    public Coupom getCoupom() {
        return Coupom.create(code, used);
    }
}
