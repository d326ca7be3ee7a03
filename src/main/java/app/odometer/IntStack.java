package app.odometer;

public class IntStack {
    public int tail;
    public int head;
    public int[] values = new int[5000];

    /**
     * add never consults head. Once tail reaches 5000, the next add throws
     * ArrayIndexOutOfBoundsException.
     */
    public void add(int v) {
        this.values[this.tail++] = v;
    }
}
