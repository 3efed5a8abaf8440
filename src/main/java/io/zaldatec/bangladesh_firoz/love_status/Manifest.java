/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package io.zaldatec.bangladesh_firoz.love_status;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "io.zaldatec.bangladesh_firoz.love_status.permission.C2D_MESSAGE";
    }
}
