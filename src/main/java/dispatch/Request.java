package dispatch;

/** A request to one endpoint; state 3 means it was accepted for sending. */
public class Request {
    public static final int ACCEPTED = 3;
    public final String groupId;
    public final String url;
    public final int priority;
    /**
     * Written on the main thread by DispatchRunnable and read on others, hence volatile. It stays
     * 0 until the request is accepted.
     */
    public volatile int state = 0;
    public boolean succeeded;

    public Request(String groupId, String url, int priority) {
        this.groupId = groupId;
        this.url = url;
        this.priority = priority;
    }

    public void complete(boolean succeeded) {
        this.succeeded = succeeded;
    }
}
