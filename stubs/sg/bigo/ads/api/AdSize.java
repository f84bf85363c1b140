/*
 * Stand-in for the Bigo Ads SDK's banner sizes: the 320 x 50 banner.
 */
package sg.bigo.ads.api;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
