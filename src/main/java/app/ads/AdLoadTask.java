/*
 * Wraps one ad load as a Runnable: the constructor only stores its five inputs, and run, on
 * whatever thread executes it, builds a loader from them and passes it the callback.
 */
package app.ads;

import android.content.Context;

import app.adconfig.RequestConfig;
import app.adrequest.AdProvider;
import app.adrequest.RequestInfo;

import com.google.android.gms.internal.ads.m90;

public final class AdLoadTask implements Runnable {

    public final Context context;
    public final RequestInfo requestInfo;
    public final AdProvider adProvider;
    public final String adUnitId;
    public final AdLoadCallback callback;

    public AdLoadTask(Context context, RequestInfo requestInfo, AdProvider adProvider, String adUnitId, AdLoadCallback callback) {
        this.context = context;
        this.requestInfo = requestInfo;
        this.adProvider = adProvider;
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The provider is optional; when it is null the loader gets a null request config.
        RequestConfig requestConfig = null;
        if (adProvider != null) {
            requestConfig = adProvider.getRequestConfig();
        }
        m90 adLoader = new m90(context, requestInfo, requestConfig, adUnitId);
        adLoader.b(callback);
    }
}
