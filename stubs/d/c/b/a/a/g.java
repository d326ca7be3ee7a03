package d.c.b.a.a;

/**
 * Stand-in for the ads SDK's banner size (AdSize). -1 and -2 mean full width and automatic height.
 */
public class g {
    public final int width;
    public final int height;

    public g(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
