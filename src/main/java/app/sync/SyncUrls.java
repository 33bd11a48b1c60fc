/*
 * Builds HTTPS endpoint URLs from a sync config: a base made of host and port, then a path
 * followed by key and version query parameters.
 */
package app.sync;

import app.reminders.SyncConfig;

public final class SyncUrls {
  private final SyncConfig config;

  public SyncUrls(SyncConfig config) {
    this.config = config;
  }

  public String baseUrl() {
    return "https://" + config.getHost() + ":" + config.getPort() + "/";
  }

  public String syncUrl() {
    // Values are joined as given, with no URL encoding, so the four endpoints differ only in their
    // path segment.
    return baseUrl() + "sync" + "?key=" + config.getApiKey() + "&version=" + config.getApiVersion();
  }

  public String timeUrl() {
    return baseUrl() + "time" + "?key=" + config.getApiKey() + "&version=" + config.getApiVersion();
  }

  public String pullUrl() {
    return baseUrl() + "pull" + "?key=" + config.getApiKey() + "&version=" + config.getApiVersion();
  }

  public String pushUrl() {
    return baseUrl() + "push" + "?key=" + config.getApiKey() + "&version=" + config.getApiVersion();
  }
}
