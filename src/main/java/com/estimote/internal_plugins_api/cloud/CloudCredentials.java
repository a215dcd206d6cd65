package com.estimote.internal_plugins_api.cloud;

import android.util.Base64;

/**
 * The app's cloud credentials: app id and app token, sent as HTTP Basic authorisation.
 * Declared in Java so that Kotlin callers can read it both as getBasicAuthorisation() and as the
 * basicAuthorisation property.
 */
public class CloudCredentials {
  private final String appId;
  private final String appToken;

  public CloudCredentials(String appId, String appToken) {
    this.appId = appId;
    this.appToken = appToken;
  }

  /** Base64 of "appId:appToken", the value after "Basic " in the Authorization header. */
  public String getBasicAuthorisation() {
    return Base64.encodeToString((appId + ":" + appToken).getBytes(), Base64.NO_WRAP);
  }
}
