package tasks;

import android.content.Context;

import callbacks.LatchCallback;

import dispatch.Request;

/** On the main thread: accepts the request for sending and releases the waiting thread. */
public class DispatchRunnable implements Runnable {
    private final Request request;
    private final Context context;
    private final LatchCallback delivery;
    private final int mode;

    public DispatchRunnable(Request request, Context context, LatchCallback delivery, int mode) {
        this.request = request;
        this.context = context;
        this.delivery = delivery;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The state is set before the waiting thread is released, so that thread sees ACCEPTED
        // once it wakes.
        request.state = Request.ACCEPTED;
        delivery.run();
    }
}
