package debug;

/** Debug switch that the ad adapters read; off in a release. */
public class DebugFlags {
    public static boolean enabled = false;
}
