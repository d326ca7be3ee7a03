package e.a.h;

/**
 * Stand-in for ACRA's toast plugin configuration builder: records the string resource of the
 * crash toast.
 */
public class p {
    public int resText;

    public p a(int resId) {
        resText = resId;
        return this;
    }
}
