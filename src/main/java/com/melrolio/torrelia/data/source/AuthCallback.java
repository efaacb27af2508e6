/*
 * Callback that reports an authentication outcome: success, or failure carrying the exception that
 * caused it.
 */
package com.melrolio.torrelia.data.source;

public interface AuthCallback {
    void success();
    void failure(Exception exception);
}
