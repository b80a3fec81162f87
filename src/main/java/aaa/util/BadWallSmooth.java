package aaa.util;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Broken wall smoothing.
 */
public final class BadWallSmooth {
    /**
     * This is the length of the probe ahead of pos. A wall nearer than this bends the heading.
     */
    private final double wallStick;
    private final @Nullable Collection<Point2D> debugSticks;
    private final Rectangle2D rect;
    private boolean paintEnabled = false;

    public BadWallSmooth(final Rectangle2D rect, final double wallStick, final @Nullable Collection<Point2D> debugSticks) {
        this.rect = rect;
        this.wallStick = wallStick;
        this.debugSticks = debugSticks;
    }

    /**
     * Bends heading in place and renormalizes it through Vec.normalize when it changes. The passes
     * run X, then Y, then X again. Bending away from a side wall can push the probe past a top or
     * bottom wall, and the Y bend can push it back past a side wall, as happens in corners.
     */
    public void smooth(final @NotNull Point2D pos, final @NotNull @Mutable Vec heading, final double latDir) {
        // These scratch points are shared by all three passes.
        final Point2D projected = new Point2D.Double();
        final Point2D wallPoint = new Point2D.Double();
        smoothX(pos, heading, latDir, projected, wallPoint);
        smoothY(pos, heading, latDir, projected, wallPoint);
        smoothX(pos, heading, latDir, projected, wallPoint);
        // Stores a copy of wallPoint for painting, only while painting is enabled and a collection
        // was given.
        if (paintEnabled && debugSticks != null) {
            debugSticks.add((Point2D) wallPoint.clone());
        }
    }

    private void smoothX(final @NotNull Point2D pos, final @NotNull Vec heading, final double latDir, final @NotNull Point2D projected, final @NotNull Point2D wallPoint) {
        projectHeading(pos, heading, projected);
        // Acts only when the probe leaves rect on x. The heading then points from pos to the spot
        // found on the nearer side wall.
        if (projected.getX() < rect.getMinX() || rect.getMaxX() < projected.getX()) {
            wallPoint.setLocation(pos);
            if (moveToWall(wallPoint, latDir, false)) {
                Vec.set(heading, wallPoint.getX() - pos.getX(), wallPoint.getY() - pos.getY());
                Vec.normalize(heading);
            }
        }
    }

    private void smoothY(final @NotNull Point2D pos, final @NotNull Vec heading, final double latDir, final @NotNull Point2D projected, final @NotNull Point2D wallPoint) {
        projectHeading(pos, heading, projected);
        // Same as smoothX, but for a probe leaving rect on y, against the top and bottom walls.
        if (projected.getY() < rect.getMinY() || rect.getMaxY() < projected.getY()) {
            wallPoint.setLocation(pos);
            if (moveToWall(wallPoint, latDir, true)) {
                Vec.set(heading, wallPoint.getX() - pos.getX(), wallPoint.getY() - pos.getY());
                Vec.normalize(heading);
            }
        }
    }

    private void projectHeading(final @NotNull Point2D pos, final @NotNull Vec heading, final @NotNull Point2D projected) {
        projected.setLocation(pos);
        Vec.project(projected, heading, wallStick);
    }

    /**
     * If the point is closer than the wall stick to a wall, moves it to where the stick meets that wall.
     * Returns whether the point was moved.
     */
    private boolean moveToWall(final @NotNull Point2D point, final double latDir, final boolean isHorizontalWall) {
        final double min, max, across, along;
        if (isHorizontalWall) {
            // Walls are taken 1 unit inside rect, so target points stay strictly inside it.
            min = rect.getMinY() + 1;
            max = rect.getMaxY() - 1;
            across = point.getY();
            along = point.getX();
        } else {
            min = rect.getMinX() + 1;
            max = rect.getMaxX() - 1;
            across = point.getX();
            along = point.getY();
        }
        // across is the coordinate across the wall and along the one along it. On a tie, the max
        // wall is used.
        final double distToMin = across - min;
        final double distToMax = max - across;
        final double minDist = Math.min(distToMin, distToMax);
        if (minDist < wallStick) {
            if (isHorizontalWall) {
                // These signs make one latDir run the same way round the field on every wall. With
                // latDir 1, the min-x wall moves +y and the min-y wall moves -x.
                final double wallLatDir = distToMin < distToMax ? -1 : 1;
                point.setLocation(along + wallLatDir * latDir * offsetAlongWall(minDist), distToMin < distToMax ? min : max);
                return true;
            } else {
                final double wallLatDir = distToMin < distToMax ? 1 : -1;
                point.setLocation(distToMin < distToMax ? min : max, along + wallLatDir * latDir * offsetAlongWall(minDist));
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Offset along the wall at which a stick of wallStick length reaches a wall at distance d.
     */
    private double offsetAlongWall(final double d) {
        // Example: wallStick 120 and d 72 give sqrt(14400 - 5184) = 96.
        return Math.sqrt(U.sq(wallStick) - U.sq(d));
    }

    public void setPaintEnabled(final boolean paintEnabled) {
        this.paintEnabled = paintEnabled;
    }
}
