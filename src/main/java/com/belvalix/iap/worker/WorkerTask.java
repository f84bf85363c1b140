/*
 * A Runnable that carries a worker, product ID, detail string and mode. run sends it to
 * IAPWorker.runPrimaryProductTask when mode is 0, and to runFallbackProductTask for every other
 * mode, negatives included.
 */
package com.belvalix.iap.worker;

public final class WorkerTask implements Runnable{
    public final int mode;
    public final IAPWorker worker;
    public final String productId;
    public final String detail;
    public WorkerTask(IAPWorker worker, String productId, String detail, int mode){
        this.mode = mode;
        this.worker = worker;
        this.productId = productId;
        this.detail = detail;
    }

    @Override
    public final void run() {
        switch (this.mode){
            case 0:
                IAPWorker.runPrimaryProductTask(this.worker, this.productId, this.detail);
                break;
            default:
                IAPWorker.runFallbackProductTask(this.worker, this.productId, this.detail);
                break;
        }

    }
}
