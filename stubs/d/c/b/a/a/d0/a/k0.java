package d.c.b.a.a.d0.a;

/**
 * Stand-in for the ads SDK's rewarded-ad client. It keeps the content callback wrapper that the
 * rewarded ad (mw) calls when shown.
 */
public class k0 {
    public s wrapper;

    public void a(s wrapper) {
        this.wrapper = wrapper;
    }
}
