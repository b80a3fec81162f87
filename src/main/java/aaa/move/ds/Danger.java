/*
 * Wraps an array of guess factors; the single-value constructor builds a one-element array.
 */
package aaa.move.ds;

public final class Danger {
    private final double[] gfs;

    public Danger(double[] gfs) {
        this.gfs = gfs;
    }

    public Danger(double gf) {
        this(new double[]{gf});
    }

    double[] getGfs() {
        return gfs;
    }
}
