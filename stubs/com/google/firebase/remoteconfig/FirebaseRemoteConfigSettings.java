// Stand-in for Firebase Remote Config's settings (Firebase is not served here).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
  final long fetchTimeoutInSeconds;

  FirebaseRemoteConfigSettings(Builder builder) {
    fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
  }

  public static class Builder {
    private long fetchTimeoutInSeconds = 60;

    public Builder setFetchTimeoutInSeconds(long seconds) {
      fetchTimeoutInSeconds = seconds;
      return this;
    }

    /** No effect: the stand-in reads its source on every fetch. */
    public Builder setMinimumFetchIntervalInSeconds(long seconds) {
      return this;
    }

    public FirebaseRemoteConfigSettings build() {
      return new FirebaseRemoteConfigSettings(this);
    }
  }
}
