/*
 * Keeps guess factors in a KD-tree keyed by a feature point that each subclass derives from a scan
 * and a bullet power. Logging and lookup both go through getDataPoint, so one view places and
 * finds entries with the same features.
 */
package aaa.move.ds;

import aaa.util.ds.KDTree;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class MoveTreeView {
    private final KDTree<Double> tree;

    /**
     * The constructor requires the squared-Euclidean tree, although the field holds the general
     * type.
     */
    protected MoveTreeView(KDTree.SqrEuclid<Double> tree) {
        this.tree = tree;
    }

    public void logGuessFactor(EnemyScan scan, double power, double gf) {
        tree.add(getDataPoint(scan, power), gf);
    }

    protected abstract double[] getDataPoint(EnemyScan scan, double power);

    @NotNull
    public Danger getDanger(EnemyScan scan, double power) {
        List<Double> guessFactors = new ArrayList<>();
        double[] point = getDataPoint(scan, power);
        // One search yields at most one value; a null result leaves the list empty, so the
        // returned Danger has zero guess factors and a message is printed.
        Double result = tree.search(point);
        if (result != null) {
            guessFactors.add(result);
        } else {
            System.out.println("MOVE ERROR: non-empty tree should not return null");
        }
        double[] gfs = new double[guessFactors.size()];
        for (int i = 0; i < guessFactors.size(); i++){
            gfs[i] = guessFactors.get(i);
        }
        return new Danger(gfs);
    }
}
