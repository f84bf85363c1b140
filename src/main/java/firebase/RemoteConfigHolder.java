package firebase;

import remoteconfig.RemoteConfig;

/** The remote config the start sets up; null while there is none. */
public class RemoteConfigHolder {
    /**
     * AppActivity.onCreate sets it; anything reading earlier sees null.
     */
    public static RemoteConfig remoteConfig;
}
