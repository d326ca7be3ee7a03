package d.c.b.a.h.a;

/**
 * Stand-in for an ads SDK internal value type; CommonUtils only passes it around.
 */
public class ag3 {
}
