// Stand-in for Firebase Remote Config (Firebase is not served here): a small working replacement
// for the Remote Config server. fetchAndActivate reads a JSON object of key -> string value from
// the URL in the system property "remoteconfig.url" (a file: URL on this machine) and activates
// it; with no such property, or an unreadable or invalid source, the returned Task fails.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class FirebaseRemoteConfig {
  public static final String URL_PROPERTY = "remoteconfig.url";
  private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

  private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
  private Map<String, String> fetched;
  private Map<String, String> active = new HashMap<>();

  public static FirebaseRemoteConfig getInstance() {
    return INSTANCE;
  }

  public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    this.settings = settings;
    return Tasks.forResult(null);
  }

  public Task<Boolean> fetchAndActivate() {
    String url = System.getProperty(URL_PROPERTY);
    if (url == null) {
      return Tasks.forException(new IllegalStateException(URL_PROPERTY + " is not set"));
    }
    try {
      URLConnection connection = new URL(url).openConnection();
      int timeout = (int) (settings.fetchTimeoutInSeconds * 1000);
      connection.setConnectTimeout(timeout);
      connection.setReadTimeout(timeout);
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      try (InputStream in = connection.getInputStream()) {
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
          body.write(buffer, 0, n);
        }
      }
      JSONObject json = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
      Map<String, String> values = new HashMap<>();
      for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
        String key = keys.next();
        values.put(key, json.getString(key));
      }
      fetched = values;
    } catch (Exception e) {
      return Tasks.forException(e);
    }
    return activate();
  }

  /** Makes the last fetched values the active ones; true when there were any to activate. */
  public Task<Boolean> activate() {
    if (fetched == null) {
      return Tasks.forResult(false);
    }
    active = fetched;
    fetched = null;
    return Tasks.forResult(true);
  }

  public String getString(String key) {
    String value = active.get(key);
    return value == null ? "" : value;
  }
}
