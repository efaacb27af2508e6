/*
 * Handler subclass with no behaviour of its own, offering the default and looper-bound
 * constructors.
 */
package handlers;

import android.os.Handler;
import android.os.Looper;

public final class LooperHandler extends Handler {
    public LooperHandler() { }

    public LooperHandler(Looper looper) {
        super(looper);
    }
}
