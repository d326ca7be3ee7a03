package androidx.fragment.app;

/**
 * Stand-in for the AndroidX Fragment; CommonUtils only turns one into text.
 */
public class Fragment {
}
