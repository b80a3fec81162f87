package aaa;

import robocode.AdvancedRobot;

/**
 * A robot outside any battle that answers from these fields: it stands still, gun cool and turned,
 * on an 800x600 field. It keeps the last distance it was told to go.
 */
class FixedRobot extends AdvancedRobot {
	double x = 400;
	double y = 300;
	double heading;
	long time;
	double ahead;

	@Override public double getX() { return x; }
	@Override public double getY() { return y; }
	@Override public double getBattleFieldWidth() { return 800; }
	@Override public double getBattleFieldHeight() { return 600; }
	@Override public long getTime() { return time; }
	@Override public double getEnergy() { return 100; }
	@Override public int getOthers() { return 1; }
	@Override public double getHeadingRadians() { return heading; }
	@Override public double getVelocity() { return 0; }
	@Override public double getTurnRemainingRadians() { return 0; }
	@Override public double getDistanceRemaining() { return 0; }
	@Override public double getGunHeadingRadians() { return Math.PI / 2; }
	@Override public double getGunHeat() { return 0; }
	@Override public double getGunTurnRemainingRadians() { return 0; }
	@Override public void setTurnRightRadians(double radians) { }
	@Override public void setAhead(double distance) { ahead = distance; }
	@Override public void setMaxVelocity(double maxVelocity) { }
	@Override public void setTurnGunRightRadians(double radians) { }
	@Override public void setFire(double power) { }
}
