package threads;

import android.os.Handler;
import android.os.Looper;

import handlers.LooperHandler;

import java.util.concurrent.Executor;

/**
 * Executor that runs each submitted task on the thread of the given looper, in post order.
 */
public class MainThreadExecutor implements Executor{

    private final Handler handler;

    public MainThreadExecutor(Looper looper) {
        // Posting goes through a LooperHandler built on the supplied looper, so tasks run on that
        // looper's thread.
        this.handler = new LooperHandler(looper);
    }

    @Override
    public final void execute(Runnable runnable) {
        // Returns at once; the task runs later, when the looper reaches it in its queue.
        handler.post(runnable);
    }
}
