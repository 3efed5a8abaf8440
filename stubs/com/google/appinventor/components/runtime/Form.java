// Stand-in for App Inventor's Form, the host of a screen: an Activity that creates the screen's components
// when it opens and is handed their events.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;

public class Form extends Activity implements ComponentContainer {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stub runs only $define, unlike App Inventor's Form, which also sets up the screen
        // and then raises its Initialize event.
        $define();
    }

    /** Creates the screen's components; the compiled screen fills it in. */
    public void $define() {
    }

    /** Runs the screen's handler of an event; a screen with none for it only logs the event. */
    public boolean dispatchEvent(Component component, String eventName, Object[] args) {
        Log.i("Form", eventName + " " + Arrays.toString(args));
        return false;
    }

    @Override
    public Activity $context() {
        return this;
    }

    @Override
    public Form $form() {
        return this;
    }
}
