package app.odometer;

public class IntStack {
    public int size;
    public int limit;
    public int[] values = new int[5000];

    /**
     * push never consults limit. Once size reaches 5000, the next push throws
     * ArrayIndexOutOfBoundsException.
     */
    public void push(int v) {
        this.values[this.size++] = v;
    }
}
