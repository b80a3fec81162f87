package aaa.move.ds;

/**
 * Guess factors from one lookup; the array is kept, not copied.
 */
public final class Danger {
    private final double[] gfs;

    public Danger(double[] gfs) {
        this.gfs = gfs;
    }

    double[] getGfs() {
        return gfs;
    }
}
