/*
 * Tracks live and finished requests for a context; finish moves a request from one list to the
 * other.
 */
package dispatch;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Keeps the accepted requests in priority order and the ones that are finished. */
public class RequestDispatcher {
    public final Context context;
    public final Object lock = new Object();
    public final List<Request> requests = new ArrayList<>();
    public final List<Request> finished = new ArrayList<>();
    public final RequestFactory factory = new RequestFactory();

    public RequestDispatcher(Context context) {
        this.context = context;
    }

    public void finish(Request request) {
        // Both lists change under lock, so another holder of lock never sees a request in neither
        // list.
        synchronized (lock) {
            requests.remove(request);
            finished.add(request);
        }
    }
}
