/*
 * Supplies a string value asynchronously or immediately, and accepts callbacks.
 */
package app.data;

import app.async.AsyncResult;

public interface AsyncValueSource {

    AsyncResult<String> fetchValue();

    String currentValue();

    void addCallback(Callback callback);

    interface Callback {
    }
}
