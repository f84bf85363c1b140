package callbacks;

import java.util.concurrent.CountDownLatch;

/** Releases the thread waiting on the latch once called. */
public class LatchCallback implements Runnable {
    private final CountDownLatch latch;
    private final int mode;

    public LatchCallback(CountDownLatch latch, int mode) {
        this.latch = latch;
        this.mode = mode;
    }

    /**
     * Each run counts the latch down by one, whatever the mode.
     */
    @Override
    public void run() {
        latch.countDown();
    }
}
