// Stand-in for Firebase Remote Config's settings (Firebase is not served here).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
  final long fetchTimeoutInSeconds;
  final long minimumFetchIntervalInSeconds;

  FirebaseRemoteConfigSettings(Builder builder) {
    fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
    minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
  }

  public static class Builder {
    private long fetchTimeoutInSeconds = 60;
    private long minimumFetchIntervalInSeconds = 43200;

    public Builder setFetchTimeoutInSeconds(long seconds) {
      fetchTimeoutInSeconds = seconds;
      return this;
    }

    public Builder setMinimumFetchIntervalInSeconds(long seconds) {
      minimumFetchIntervalInSeconds = seconds;
      return this;
    }

    public FirebaseRemoteConfigSettings build() {
      return new FirebaseRemoteConfigSettings(this);
    }
  }
}
