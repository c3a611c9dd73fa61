/*
 * Checks the astronomy code against fixed values for Tokyo and relies on the default zone being
 * Asia/Tokyo. It covers Julian days from the local clock, and on two dates the Sun and Moon
 * longitudes, phase angle, illuminated fraction and age. It also covers the wrap of phase and age
 * at a new moon, and rise, transit and set times with day and night lengths. Times are compared in
 * minutes, within 2 for the Sun and 5 for the Moon.
 */
package mytime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

/** The build runs the tests in Asia/Tokyo. */
public class AstronomyTest {
	static final double LAT = 35.6895, LON = 139.6917, ALT = 40;

	@Test
	public void julianDayIsUniversalTimeOfTheLocalClock() {
		// 21:00 in UTC+9 is 12:00 UT on 2000-01-01, which is Julian day 2451545.0.
		assertEquals(2451545.0, henkan.YMDT2JD(2000, 1, 1, 21, 0, 0), 1e-9);
		// Hour 24 rolls into the next day's midnight.
		assertEquals(henkan.YMDT2JD(2026, 12, 18, 0, 0, 0), henkan.YMDT2JD(2026, 12, 17, 24, 0, 0), 1e-9);
	}

	@Test
	public void longitudesPhaseFractionAndAge() {
		double[] k = koukei.getKoukei(henkan.YMDT2JD(2026, 12, 17, 12, 0, 0));
		assertEquals(265.17, k[0], 0.01);
		assertEquals(353.86, k[1], 0.1);
		assertEquals(88.68, k[2], 0.1);
		assertEquals(0.490, k[3], 0.002);
		assertEquals(8.09, koukei.getGeturei(henkan.YMDT2JD(2026, 12, 17, 12, 0, 0)), 0.01);
		k = koukei.getKoukei(henkan.YMDT2JD(2026, 2, 17, 12, 0, 0));
		assertEquals(328.45, k[0], 0.01);
		assertEquals(323.90, k[1], 0.1);
		assertEquals(355.44, k[2], 0.1);
		// An age of 29.30 days, just before a new moon, so getGeturei must reach back to the
		// previous month's new moon.
		assertEquals(29.30, koukei.getGeturei(henkan.YMDT2JD(2026, 2, 17, 12, 0, 0)), 0.01);
	}

	@Test
	public void phaseAngleAndAgeWrapAtTheNewMoon() {
		// New moon 2026-12-09 09:52 JST.
		double before = henkan.YMDT2JD(2026, 12, 9, 9, 40, 0);
		double after = henkan.YMDT2JD(2026, 12, 9, 10, 5, 0);
		assertTrue(koukei.getKoukei(before)[2] > 359.5);
		assertTrue(koukei.getKoukei(after)[2] < 0.5);
		assertTrue(koukei.getGeturei(before) > 29.0);
		// 13 minutes after the 09:52 new moon, within 5 minutes.
		assertEquals(13.0 / 1440, koukei.getGeturei(after), 5.0 / 1440);
	}

	@Test
	public void sunAndMoonRiseTransitSetInTokyo() {
		assertTimes(riseset.suninit(2026, 12, 17, LAT, LON, ALT), "sde", "06:43", "snantyu", "11:37", "sbotu", "16:30");
		assertTimes(riseset.suninit(2026, 6, 21, LAT, LON, ALT), "sde", "04:24", "snantyu", "11:42", "sbotu", "19:01");
		assertTimes(riseset.mooninit(2026, 6, 21, LAT, LON, ALT), "mde", "10:55", "mnantyu", "17:15", "mbotu", "23:24");
		assertTimes(riseset.mooninit(2026, 2, 17, LAT, LON, ALT), "mde", "06:16", "mnantyu", "11:38", "mbotu", "17:09");
		Hashtable<String, String> sun = riseset.suninit(2026, 6, 21, LAT, LON, ALT);
		// Day length must equal set minus rise, and night length must be the rest of 1440 minutes.
		assertEquals(minutes(sun.get("sbotu")) - minutes(sun.get("sde")), minutes(sun.get("shiruma")));
		assertEquals(24 * 60 - minutes(sun.get("shiruma")), minutes(sun.get("syoruma")));
	}

	@Test
	public void aMoonsetAfterMidnightIsMissingThatDay() {
		Hashtable<String, String> moon = riseset.mooninit(2026, 12, 17, LAT, LON, ALT);
		assertTimes(moon, "mde", "11:30", "mnantyu", "17:41");
		// This date's moonset falls after midnight, so mbotu is missing for the day.
		assertEquals("--:--", moon.get("mbotu"));
	}

	static void assertTimes(Hashtable<String, String> ht, String... keyAndTime) {
		for (int i = 0; i < keyAndTime.length; i += 2) {
			int diff = minutes(ht.get(keyAndTime[i])) - minutes(keyAndTime[i + 1]);
			// The tolerance depends on whether the table has an sde key, so Sun tables allow 2
			// minutes and Moon tables 5.
			assertTrue(keyAndTime[i] + " " + ht.get(keyAndTime[i]), Math.abs(diff) <= (ht.containsKey("sde") ? 2 : 5));
		}
	}

	static int minutes(String hhmm) {
		return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
	}
}
