package d.c.b.a.e.p;

/**
 * Stand-in for the Play services precondition helper (a null check).
 */
public class e_2 {
    /** Returns reference, or throws NullPointerException with the message when it is null. */
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
