package c.b.k;

/**
 * Stand-in for the AppCompat activity base class; a plain Activity. MA uses nothing
 * AppCompat-specific.
 */
public class h extends android.app.Activity {
}
