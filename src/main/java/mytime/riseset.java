/*
 * Finds the rise, transit and set of the Sun or the Moon within a day on the default zone's clock
 * and formats them as "hh:mm" strings. times samples two functions every ten minutes from midnight
 * to the next midnight: the altitude minus the rise/set altitude and the hour angle. It brackets
 * each sign change and refines it with bisect, and values supplies both functions from
 * koukei.tihei. An event not found in the day stays -1 and prints as NONE.
 */
package mytime;

import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * 日の出入り、月の出入りと南中(既定のタイムゾーンの0時から24時まで、"hh:mm")
 */
public class riseset {
	/** 見つからない時 */
	static final String NONE = "--:--";

	/**
	 * 日の出(sde)、南中(snantyu)、日の入り(sbotu)、昼間(shiruma)、夜間(syoruma).
	 * 上辺が大気差と眼高差を含む地平線に接する時を出入りとする.
	 */
	public static Hashtable<String, String> suninit(int nen, int tuki, int hi, double lat, double lon, double alt) {
		double[] t = times(nen, tuki, hi, lat, lon, alt, false);
		Hashtable<String, String> ht = table(t, "s");
		// Either time missing means no length can be formed, so both day and night lengths are
		// marked missing.
		if (t[0] < 0.0 || t[2] < 0.0) {
			ht.put("shiruma", NONE);
			ht.put("syoruma", NONE);
		} else {
			// 地点と既定のタイムゾーンが離れていて日の入りが日の出より前に来る日も、昼間の長さにする
			int day = Math.floorMod(minutes(t[2]) - minutes(t[0]), 24 * 60);
			ht.put("shiruma", hhmm(day));
			ht.put("syoruma", hhmm(24 * 60 - day));
		}
		return ht;
	}

	/**
	 * 月の出(mde)、南中(mnantyu)、月の入り(mbotu). その日に起きないものは"--:--".
	 */
	public static Hashtable<String, String> mooninit(int nen, int tuki, int hi, double lat, double lon, double alt) {
		return table(times(nen, tuki, hi, lat, lon, alt, true), "m");
	}

	/** 出、南中、入りの時刻の表: prefix + "de", "nantyu", "botu" */
	static Hashtable<String, String> table(double[] t, String prefix) {
		Hashtable<String, String> ht = new Hashtable<String, String>();
		ht.put(prefix + "de", hhmm(t[0]));
		ht.put(prefix + "nantyu", hhmm(t[1]));
		ht.put(prefix + "botu", hhmm(t[2]));
		return ht;
	}

	/**
	 * その日の出、南中、入りのユリウス日を10分ごとの値から二分法で求める. 無い時は-1.
	 */
	static double[] times(int nen, int tuki, int hi, double lat, double lon, double alt, boolean isMoon) {
		double start = henkan.YMDT2JD(nen, tuki, hi, 0, 0, 0);
		double end = henkan.YMDT2JD(nen, tuki, hi, 24, 0, 0);
		// 144 ten-minute steps per day; rounding also fits a 23- or 25-hour day at a clock change,
		// such as 138 steps for 23 hours.
		int steps = (int) Math.round((end - start) * 144);
		double[] found = { -1.0, -1.0, -1.0 };
		double t0 = start;
		double[] f0 = values(t0, lat, lon, alt, isMoon);
		for (int i = 1; i <= steps; i++) {
			double t1 = start + (end - start) * i / steps;
			double[] f1 = values(t1, lat, lon, alt, isMoon);
			// A sign change between samples brackets an event. Equal values are skipped so two
			// zeros do not count, and for the hour angle a jump of 180 degrees or more is the wrap
			// at ±180, not a transit.
			for (int k = 0; k < 2; k++) {
				// k = 0: 高度、k = 1: 時角(±180度の折り返しは除く)
				if (f0[k] * f1[k] <= 0.0 && f0[k] != f1[k] && (k == 0 || Math.abs(f0[k] - f1[k]) < 180.0)) {
					// The hour angle crossing 0 is the transit; altitude rising through the
					// threshold is a rise, and falling is a set.
					int slot = k == 1 ? 1 : (f1[0] > f0[0] ? 0 : 2);
					// Only the first crossing of each kind in the day is kept.
					if (found[slot] < 0.0) {
						found[slot] = bisect(t0, t1, f0[k], k, lat, lon, alt, isMoon);
					}
				}
			}
			t0 = t1;
			f0 = f1;
		}
		return found;
	}

	/** {高度 - 出入りの高度, 時角} */
	static double[] values(double jd, double lat, double lon, double alt, boolean isMoon) {
		double[] h = koukei.tihei(jd, lat, lon, isMoon);
		// Dip grows with the square root of the height alt, with negative heights counted as 0;
		// alt 40 gives about 0.185 degrees, which makes a rise earlier and a set later.
		double dip = 0.0293 * Math.sqrt(Math.max(alt, 0.0));
		// The Moon's threshold depends on its parallax, so it changes with distance; the Sun's is
		// fixed.
		double h0 = isMoon ? 0.7275 * h[3] - 0.5667 : -0.8333;
		return new double[] { h[1] - h0 + dip, h[2] };
	}

	/** faはaでの値(values(a)[k]) */
	static double bisect(double a, double b, double fa, int k, double lat, double lon, double alt, boolean isMoon) {
		for (int i = 0; i < 20; i++) {
			double m = (a + b) / 2.0;
			double fm = values(m, lat, lon, alt, isMoon)[k];
			// Keeps the half where the sign changes; 20 halvings of a ten-minute bracket leave
			// about 0.6 ms.
			if (fa * fm <= 0.0) {
				b = m;
			} else {
				a = m;
				fa = fm;
			}
		}
		return (a + b) / 2.0;
	}

	/** ユリウス日をその日の0時からの分(既定のタイムゾーン、1分未満は四捨五入)にする */
	static int minutes(double jd) {
		GregorianCalendar cal = new GregorianCalendar();
		// Rounds to whole minutes before the calendar is built, so 11:37:40 becomes 11:38.
		cal.setTimeInMillis(Math.round((jd - 2440587.5) * 1440.0) * 60000L);
		return cal.get(GregorianCalendar.HOUR_OF_DAY) * 60 + cal.get(GregorianCalendar.MINUTE);
	}

	static String hhmm(double jd) {
		// A negative value marks an event that was not found.
		return jd < 0.0 ? NONE : hhmm(minutes(jd));
	}

	static String hhmm(int min) {
		return String.format("%02d:%02d", min / 60, min % 60);
	}
}
