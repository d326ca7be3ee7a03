package d.c.b.a.a;

/**
 * Stand-in for the ads SDK's ad request (AdRequest), built from its builder a_2. It carries no
 * targeting.
 */
public class f_2 {
    public f_2(a_2 builder) {
    }

    /** Stand-in for the ad request builder (AdRequest.Builder). */
    public static class a_2 {
        public a_2() {
        }
    }
}
