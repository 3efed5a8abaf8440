// Stand-in for App Inventor's component annotation of this name, which the designer and build read.
package com.google.appinventor.components.annotations;

public @interface UsesLibraries {
    String libraries();
}
