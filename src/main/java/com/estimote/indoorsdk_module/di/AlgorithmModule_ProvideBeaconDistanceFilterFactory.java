package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.filter.BeaconFilter;
import com.estimote.indoorsdk_module.common.params.ParamsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a BeaconFilter from the params source. The component passes the same paramsSource the distance
 * calculators get.
 */
public final class AlgorithmModule_ProvideBeaconDistanceFilterFactory implements Factory<BeaconFilter> {
    private final AlgorithmModule module;
    private final Provider<ParamsSource> paramsSourceProvider;

    public AlgorithmModule_ProvideBeaconDistanceFilterFactory(AlgorithmModule module, Provider<ParamsSource> paramsSourceProvider) {
        assert module != null;
        this.module = module;
        assert paramsSourceProvider != null;
        this.paramsSourceProvider = paramsSourceProvider;
    }

    @Override
    public BeaconFilter get() {
        // The params source is resolved first. A null filter throws a NullPointerException instead of being
        // returned.
        return Preconditions.checkNotNull(module.provideBeaconDistanceFilter(paramsSourceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * This only wraps the arguments. The params source is built lazily on the first get().
     */
    public static Factory<BeaconFilter> create(AlgorithmModule module, Provider<ParamsSource> paramsSourceProvider) {
        return new AlgorithmModule_ProvideBeaconDistanceFilterFactory(module, paramsSourceProvider);
    }
}
