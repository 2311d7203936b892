/*
 * Receives the outcome of an asynchronous operation as either an error object or a result object.
 */
package com.qq.reader.module.bookstore.data.callback;

public interface ResultCallback {
    void onError(Object error);

    void onResult(Object result);
}
