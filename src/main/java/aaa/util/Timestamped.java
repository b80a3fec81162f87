/*
 * Exposes a long timestamp, used by Recent.Timed to look entries up by time.
 */
package aaa.util;

public interface Timestamped {
	long getTime();
}
