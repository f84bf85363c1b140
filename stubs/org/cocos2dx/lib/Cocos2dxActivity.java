/*
 * Stand-in for the Cocos2d-x engine's activity, which is not in this repository. The engine's
 * activity hosts the game's GL view; this one is a plain Activity that hands itself to
 * Cocos2dxHelper, as the engine does when it starts.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }
}
