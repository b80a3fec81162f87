package aaa.move.views;

import aaa.move.ds.EnemyScan;
import aaa.move.ds.MoveTreeView;
import aaa.util.ds.KDTree;

import org.jetbrains.annotations.NotNull;

import robocode.Rules;

/**
 * Builds a three-value feature point from bullet flight time, lateral speed and the time since
 * deceleration relative to flight time. The weights are all 1.0, so the scaling loop currently
 * leaves the values unchanged.
 */
public final class SimpleTreeView extends MoveTreeView {
    private final static int DATA_POINT_DIMENSION = 3;

    public SimpleTreeView() {
        super(new KDTree.SqrEuclid<>(DATA_POINT_DIMENSION));
    }

    @Override
    @NotNull
    protected double[] getDataPoint(@NotNull EnemyScan scan, double power) {
        double bft = scan.getDistance() / Rules.getBulletSpeed(power);
        double[] weights = new double[]{
            1.0,
            1.0,
            1.0
        };
        // Example: bft 20 and timeSinceDecel 15 give a third value of 15 / 30 = 0.5. A distance of
        // 0 makes bft 0, which sends this value to infinity, or to NaN when the time is also 0.
        double[] point = new double[]{
            bft / 95.0,
            Math.abs(scan.getLatVel()) / Rules.MAX_VELOCITY,
            scan.getTimeSinceDecel() / (bft * 1.5)
        };
        // This check fails only if the array literal and DATA_POINT_DIMENSION drift apart.
        if (point.length != DATA_POINT_DIMENSION) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < DATA_POINT_DIMENSION; i++) {
            point[i] *= weights[i];
        }
        return point;
    }
}
