package app.adrequest;

import app.adconfig.RequestConfig;

/** Supplies the request settings for ad loads. */
public interface AdProvider {
  RequestConfig getRequestConfig();
}
