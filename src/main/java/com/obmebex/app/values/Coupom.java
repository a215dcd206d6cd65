package com.obmebex.app.values;

/**
 * A coupon code; used is "false" or the date it was used.
 */
public class Coupom {

    public final String code;
    public final String used;

    private Coupom(String code, String used) {
        this.code = code;
        this.used = used;
    }

    public static Coupom create(String code, String used) {
        return new Coupom(code, used);
    }
}
