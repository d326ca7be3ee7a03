package d.c.b.a.a.c0;

/**
 * Stand-in for the ads SDK's initialization status handed to the c_2 listener. It carries nothing.
 */
public class b_2 {
}
