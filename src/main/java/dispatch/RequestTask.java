package dispatch;

/** The work registered for a request's address. */
public class RequestTask {
    public final Request request;
    public final int mode;

    public RequestTask(Request request, int mode) {
        this.request = request;
        this.mode = mode;
    }
}
