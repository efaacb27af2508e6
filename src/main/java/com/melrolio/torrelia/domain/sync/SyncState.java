package com.melrolio.torrelia.domain.sync;

/**
 * Sync progress states; IMPORTING_FILE sits apart from WORKING.
 */
public enum SyncState {
    IDLE,
    WORKING,
    FAILED,
    SUCCESS,
    IMPORTING_FILE
}
