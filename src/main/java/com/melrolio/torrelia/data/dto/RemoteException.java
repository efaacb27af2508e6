/*
 * Checked exception pairing a message with its underlying cause, so callers must catch or declare
 * it.
 */
package com.melrolio.torrelia.data.dto;

public final class RemoteException extends Exception {

    public RemoteException(String message, Throwable e) {
        super(message, e);
    }
}
