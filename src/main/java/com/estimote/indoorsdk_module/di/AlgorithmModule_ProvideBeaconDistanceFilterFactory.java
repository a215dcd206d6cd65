package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.filter.BeaconFilter;
import com.estimote.indoorsdk_module.common.params.ParamsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a BeaconFilter from the bus. The component passes the same paramsSource the distance
 * calculators get.
 */
public final class AlgorithmModule_ProvideBeaconDistanceFilterFactory implements Factory<BeaconFilter> {
    private final AlgorithmModule module;
    private final Provider<ParamsSource> busProvider;

    public AlgorithmModule_ProvideBeaconDistanceFilterFactory(AlgorithmModule module, Provider<ParamsSource> busProvider) {
        assert module != null;
        this.module = module;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    @Override
    public BeaconFilter get() {
        // The bus is resolved first. A null filter throws a NullPointerException instead of being
        // returned.
        return Preconditions.checkNotNull(module.provideBeaconDistanceFilter(busProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * This only wraps the arguments. The bus is built lazily on the first get().
     */
    public static Factory<BeaconFilter> create(AlgorithmModule module, Provider<ParamsSource> busProvider) {
        return new AlgorithmModule_ProvideBeaconDistanceFilterFactory(module, busProvider);
    }
}
