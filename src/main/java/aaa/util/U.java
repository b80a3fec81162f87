/*
 * Small numeric helpers: square, minimum of three, clamping, array formatting and an approximate
 * power.
 */
package aaa.util;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
public final class U {
	public static double sq(double u) {
		return u * u;
	}

	public static double min(double a, double b, double c) {
		return a < b ? a < c ? a : c : b < c ? b : c;
	}

	// Clamps u into [min, max]; a NaN u fails both comparisons and is returned as is.
	public static double limit(double min, double u, double max) {
		return u < min ? min : u > max ? max : u;
	}

	public static String doublesToString(@NotNull double[] arr) {
		final String[] strings = new String[arr.length];
		for (int i = 0; i < arr.length; i++) {
			// %g prints six significant digits, so close values can format the same.
			strings[i] = String.format("%g", arr[i]);
		}
		return Arrays.toString(strings);
	}

	/**
	 * Fast pow implementation (inexact)
	 * @param a basis
	 * @param b exponent
	 * @return {@code a} ** {@code b}
	 */
	public static double pow(double a, double b) {
		// Works on the raw IEEE 754 bits: the distance of a's bits from a fixed constant is scaled
		// by b and the constant is added back, giving only a rough result.
		long bits = Double.doubleToLongBits(a);
		long powBits = (long) (b * (bits - 4606921280493453312L)) + 4606921280493453312L;
		return Double.longBitsToDouble(powBits);
	}
}
