package com.facebook.appevents.a.bidding;

/**
 * An ad that takes part in the game's bidding: the game asks for its price, then tells it whether
 * it won or lost, and hangs it up when it no longer waits for the answer.
 */
public interface IAdBidding {
    void bidQueryPrice();

    void notifyWin(float winPrice);

    void notifyLoss(float lossPrice);

    int getAdType();

    void destructCallback();
}
