package dispatch;

/** Makes the request for one endpoint of a group. */
public class RequestFactory {

    public Request create(RequestDispatcher dispatcher, String groupId, Endpoint endpoint) {
        // Every request gets priority 0, so PriorityComparator treats them all as equal.
        return new Request(groupId, endpoint.url, 0);
    }
}
