// Plain stand-in for App Inventor's FirebaseDB, the cloud database component: the database's side
// (here a test) reports a changed value through DataChanged.
package com.google.appinventor.components.runtime;

public class FirebaseDB extends AndroidNonvisibleComponent {
    /**
     * This stub opens no database connection, unlike App Inventor's FirebaseDB, which listens to
     * its Firebase location and raises DataChanged itself when a value there changes.
     */
    public FirebaseDB(ComponentContainer container) {
        super(container.$form());
    }

    public void DataChanged(String tag, Object value) {
        EventDispatcher.dispatchEvent(this, "DataChanged", tag, value);
    }
}
