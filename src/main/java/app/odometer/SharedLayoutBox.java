/*
 * Adds a counter and a 5000-int buffer, both static and shared.
 */
package app.odometer;

public class SharedLayoutBox extends LayoutBox {
    public static int count;
    public static int[] buffer = new int[5000];
}
