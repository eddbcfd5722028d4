/*
 * Clears each class's static field named instance by reflection; a class without that field makes
 * getDeclaredField throw NoSuchFieldException, which clear passes on to the test.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils;

import java.lang.reflect.Field;

/**
 * Robolectric keeps one class loader for all tests, so the app's singletons outlive a test (with
 * the previous test's preferences): tests that count on a fresh start clear them first.
 */
public class Singletons {

    public static void clear() throws Exception {
        for (Class<?> type : new Class<?>[]{AdsManager.class, AppPreferences.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // The null target works only because the field is static; a non-static field would
            // throw NullPointerException.
            instance.set(null, null);
        }
    }
}
