// Stand-in for App Inventor's EventDispatcher: hands a component's event to the form that holds it.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        // This stub hands every event straight to the form, unlike App Inventor, which passes on
        // only the events that a screen has registered a handler for.
        return ((AndroidNonvisibleComponent) component).form.dispatchEvent(component, eventName, args);
    }
}
