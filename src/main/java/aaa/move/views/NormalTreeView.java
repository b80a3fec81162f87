package aaa.move.views;

import aaa.move.ds.EnemyScan;
import aaa.move.ds.MoveTreeView;
import aaa.util.ds.KDTree;

import org.jetbrains.annotations.NotNull;

import robocode.Rules;

/**
 * Builds a five-value feature point from bullet flight time, lateral speed, an acceleration bucket
 * and the two escape angles scaled by their theoretical maximum. The weights are all 1.0, so the
 * scaling step currently leaves the values unchanged.
 */
public final class NormalTreeView extends MoveTreeView {
    private final static int DATA_POINT_DIMENSION = 5;

    public NormalTreeView() {
        super(new KDTree.SqrEuclid<>(DATA_POINT_DIMENSION));
    }

    @Override
    @NotNull
    protected double[] getDataPoint(@NotNull EnemyScan scan, double power) {
        // Worked example: power 2 gives a bullet speed of 20 - 3*2 = 14, so distance 400 gives
        // 28.6 ticks, which becomes about 0.30 after dividing by 95.
        double bft = scan.getDistance() / Rules.getBulletSpeed(power);
        // With speed 14 this is asin(8/14), about 0.61 rad.
        double traditionalMea = Math.asin(Rules.MAX_VELOCITY / Rules.getBulletSpeed(power));
        double[] weights = new double[]{
            1.0,
            1.0,
            1.0,
            1.0,
            1.0
        };
        // The third value is 1 for acceleration above 0.4, 0 for acceleration below -0.4, and 0.5
        // otherwise.
        double[] point = new double[]{
            bft / 95.0,
            Math.abs(scan.getLatVel()) / Rules.MAX_VELOCITY,
            (1.0 + (Math.abs(scan.getAccel()) > 0.4 ? Math.signum(scan.getAccel()) : 0.0)) / 2.0,
            scan.getForwardMea() / traditionalMea,
            scan.getReverseMea() / traditionalMea
        };
        // This guard ties the point's size to the tree's dimension count.
        if (point.length != DATA_POINT_DIMENSION) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < DATA_POINT_DIMENSION; i++) {
            point[i] *= weights[i];
        }
        return point;
    }
}
