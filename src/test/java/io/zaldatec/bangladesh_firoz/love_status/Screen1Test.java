/*
 * Checks that Screen1 opens with its package name and both components, and how values reported
 * through FirebaseDB1.DataChanged reach its three g$ fields. Each call passes through
 * EventDispatcher to Screen1.dispatchEvent and its handler on the same thread, so the fields can
 * be asserted right after the call.
 */
package io.zaldatec.bangladesh_firoz.love_status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Screen1Test {
    private Screen1 screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(Screen1.class).setup().get();
    }

    @Test
    public void opensWithTheAppsPackageAndBothComponents() {
        assertEquals("io.zaldatec.bangladesh_firoz.love_status", screen.getPackageName());
        assertNotNull(screen.FirebaseDB1);
        assertNotNull(screen.Custom_Download1);
    }

    @Test
    public void keepsEachRemoteSettingUnderItsTag() {
        // Each tag gets a value that meets its rule, and each call sets only that tag's own field.
        screen.FirebaseDB1.DataChanged("more app ic", "https://example.org/icon.png");
        screen.FirebaseDB1.DataChanged("app link", "http://example.org/app");
        screen.FirebaseDB1.DataChanged("update 1", "update");

        assertEquals("https://example.org/icon.png", screen.g$more_app_ic);
        assertEquals("http://example.org/app", screen.g$app_link);
        assertEquals("update", screen.g$update_1);

        // A later accepted value for the same tag replaces the earlier one.
        screen.FirebaseDB1.DataChanged("update 1", "Cancel");
        assertEquals("Cancel", screen.g$update_1);
    }

    @Test
    public void ignoresValuesThatMeetNoRule() {
        // Each call here differs from an accepted one above in scheme, letter case, type or tag
        // name.
        screen.FirebaseDB1.DataChanged("more app ic", "ftp://example.org/icon.png");
        screen.FirebaseDB1.DataChanged("app link", "HTTP://example.org/app");
        screen.FirebaseDB1.DataChanged("app link", 42);
        screen.FirebaseDB1.DataChanged("update 1", "cancel");
        screen.FirebaseDB1.DataChanged("update 2", "update");
        // "and" stops at the tag, so a value that "contains" cannot take is never tested
        screen.FirebaseDB1.DataChanged("unknown", List.of("http://example.org"));

        // All three fields still hold their starting empty string, so no call stored anything.
        assertEquals("", screen.g$more_app_ic);
        assertEquals("", screen.g$app_link);
        assertEquals("", screen.g$update_1);
    }
}
