/*
 * Collects the guess factors of successive Danger objects into one flat array, appending each new
 * set after the existing values.
 */
package aaa.move.ds;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class DangerBuffer {
    @NotNull
    private double[] gfs = new double[0];

    public void addDanger(@NotNull Danger danger) {
        double[] dangerGfs = danger.getGfs();
        int oldLength = gfs.length;
        // Every add allocates a new array of the combined length. An empty danger still produces a
        // fresh copy with the same contents.
        gfs = Arrays.copyOf(gfs, oldLength + dangerGfs.length);
        System.arraycopy(dangerGfs, 0, gfs, oldLength, dangerGfs.length);
    }

    @NotNull
    public double[] getDangerGuessFactors() {
        // Returns the internal array itself, which the next addDanger replaces rather than
        // extends.
        return gfs;
    }
}
