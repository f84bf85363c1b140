/*
 * Stand-in for the Vungle SDK's init callback.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException cause);

    void onAutoCacheAdAvailable(String id);
}
