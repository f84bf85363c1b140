/*
 * A Runnable that asks platform to start the in-app review flow; mode does not change it.
 */
package game;

import common.platform;

/** Starts the in-app review flow. */
public class EvaluateRunnable implements Runnable {
    private final int mode;

    public EvaluateRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        platform.requestReviewFlow();
    }
}
