/*
 * Checks zero padding to a minimum width, including input already wide enough, and decimal
 * formatting that truncates, keeps the point and accepts exponent notation.
 */
package myketa;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class myKetaTest {
	@Test
	public void addZeroPadsToTheWidthOnly() {
		assertEquals("07", myKeta.addZero("7", 2));
		assertEquals("2026", myKeta.addZero("2026", 4));
		assertEquals("12345", myKeta.addZero("12345", 4));
	}

	@Test
	public void addZeroPCutsAndAlwaysKeepsThePoint() {
		assertEquals("8.089", myKeta.addZeroP("8.08912", 1, 3));
		assertEquals("353.800", myKeta.addZeroP("353.8", 1, 3));
		assertEquals("0.000", myKeta.addZeroP("1.0E-4", 1, 3));
		// 5.9999 is cut to 5.999 instead of being rounded up to 6.000.
		assertEquals("005.999", myKeta.addZeroP("5.9999", 3, 3));
	}
}
