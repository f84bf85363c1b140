package dispatch;

import java.util.ArrayList;
import java.util.List;

/** A named group of endpoints, tried in order. */
public class EndpointGroup {
    public final String id;
    /**
     * Starts empty; endpoints are added after the group is built.
     */
    public final List<Endpoint> endpoints = new ArrayList<>();

    public EndpointGroup(String id) {
        this.id = id;
    }
}
