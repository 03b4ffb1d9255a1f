package app.storage;

import java.lang.reflect.Field;

/**
 * Test helper: drops the storage singletons, as a new start of the app does, so that each test
 * begins with the application Robolectric made for it.
 */
public final class Singletons {

    public static void reset() throws Exception {
        for (Class<?> type : new Class<?>[] {RulesRepository.class, ResultsDatabase.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            if (field.get(null) instanceof ResultsDatabase) {
                ((ResultsDatabase) field.get(null)).close();
            }
            field.set(null, null);
        }
    }
}
