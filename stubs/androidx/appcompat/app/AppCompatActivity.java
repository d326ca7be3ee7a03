package androidx.appcompat.app;

/**
 * Stand-in for the AppCompat activity base class (AppCompatActivity); a plain Activity. MA uses
 * nothing AppCompat-specific.
 */
public class AppCompatActivity extends android.app.Activity {
}
