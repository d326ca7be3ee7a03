package d.c.b.a.h.a;

/**
 * Stand-in for the ads SDK's internal error type, made from a message and its cause.
 */
public class ce0 extends Exception {
    private static final long serialVersionUID = 1L;

    public ce0(String message, Throwable cause) {
        super(message, cause);
    }

    public static ce0 a(String message, Throwable cause) {
        return new ce0(message, cause);
    }
}
