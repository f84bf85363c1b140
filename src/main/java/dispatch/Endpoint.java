package dispatch;

/** One address a group's requests can go to. */
public class Endpoint {
    /**
     * Fixed at construction; RequestFactory copies it into each request it makes.
     */
    public final String url;

    public Endpoint(String url) {
        this.url = url;
    }
}
