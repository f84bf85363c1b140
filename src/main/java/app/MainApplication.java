/*
 * An Application subclass that adds nothing to the default behavior.
 */
package app;

import android.app.Application;

public class MainApplication extends Application {
}
