// Stand-in for App Inventor's component annotation of this name, which the designer and build read.
package com.google.appinventor.components.annotations;

import com.google.appinventor.components.common.ComponentCategory;

public @interface DesignerComponent {
    int version();

    String iconName();

    ComponentCategory category();

    boolean nonVisible();

    String description();
}
