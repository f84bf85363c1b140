package debug;

/** Debug switch that the receivers read; off in a release. */
public class Settings {
    public static boolean enabled = false;
}
