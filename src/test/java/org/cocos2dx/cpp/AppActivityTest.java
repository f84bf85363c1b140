/*
 * Starts AppActivity under Robolectric and checks that it runs in MainApplication, registers
 * itself as Cocos2dxHelper's activity and can read a channel list resource that contains a
 * "default" entry.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.MainApplication;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startsAsTheLauncherActivityOfMainApplication() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertTrue(activity.getApplication() instanceof MainApplication);
        assertSame(activity, Cocos2dxHelper.getActivity());
        assertTrue(activity.getString(R.string.um_channel_list).contains("\"default\""));
        System.out.println("AppActivity started in Robolectric: " + activity);
    }
}
