/*
 * Keeps the running application in a static field, which getInstance returns; SinnapseApi reads
 * its settings through it.
 */
package com.obmebex.app;

public final class ObmebexApplication_
    extends ObmebexApplication
{

    private static ObmebexApplication INSTANCE_;

    public static ObmebexApplication getInstance() {
        return INSTANCE_;
    }

    public static void setForTesting(ObmebexApplication application) {
        INSTANCE_ = application;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so code running from ObmebexApplication.onCreate can already
        // call getInstance.
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
    }
}
