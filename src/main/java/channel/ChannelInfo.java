package channel;

/** The ids and channels the game asks for, kept once known. */
public class ChannelInfo {
    /**
     * Empty, never null, until known, so readers can use these before anything is fetched.
     */
    public static String googleId = "";
    public static String subChannel = "";
    public static String channel = "";
    /** The country the game's server answers when it cannot place the player. */
    public static String defaultCountry = "US";
}
