package com.estimote.cloud_plugin.common;

import dagger.internal.Factory;

/**
 * The interceptor needs nothing, so one stateless factory instance serves every graph.
 */
public enum ContentTypeHeaderInterceptor_Factory implements Factory<ContentTypeHeaderInterceptor> {
  INSTANCE;

  @Override
  public ContentTypeHeaderInterceptor get() {
    return new ContentTypeHeaderInterceptor();
  }

  public static Factory<ContentTypeHeaderInterceptor> create() {
    return INSTANCE;
  }
}
