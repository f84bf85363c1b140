package androidx.fragment.app;

import android.os.Bundle;

import java.util.Date;

public class o_2 {

    /** A Bundle holding two string pairs. */
    public static Bundle q(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    /** Now, in milliseconds, on the clock that Date uses. */
    public static long o() {
        return new Date().getTime();
    }
}
