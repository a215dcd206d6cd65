package com.estimote.cloud_plugin.common;

import dagger.internal.Factory;

/**
 * GsonFactory has a no-argument constructor, so one stateless factory instance serves every graph.
 */
public enum GsonFactory_Factory implements Factory<GsonFactory> {
  INSTANCE;

  @Override
  public GsonFactory get() {
    return new GsonFactory();
  }

  public static Factory<GsonFactory> create() {
    return INSTANCE;
  }
}
