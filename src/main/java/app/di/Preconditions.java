/*
 * Static argument checks that return the argument when it is not null, so they can be used inline
 * in assignments. On null, three of them throw NullPointerException: one with no message, one with
 * the caller's message, and one with a fixed @Provides message. checkBuilderRequirement returns
 * nothing and throws IllegalStateException naming the class's canonical name.
 */
package app.di;

public abstract class Preconditions {

    public static void checkBuilderRequirement(Object builder, Class<?> clazz) {
        if (builder == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    public static Object requireNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }

        return obj;
    }


    public static <T> T requireNotNullWithMessage(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }

        return obj;
    }


    public static Object requireNonNullFromProvides(Object obj) {
        if (obj == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        return obj;
    }
}
