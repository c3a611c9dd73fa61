/*
 * Turns a date and time on the default time zone's clock into a Julian day in UT. It takes epoch
 * milliseconds from a lenient GregorianCalendar, so hour 24 rolls into the next day, and divides
 * them by a day's milliseconds before adding the Julian day of the epoch.
 */
package mytime;

import java.util.GregorianCalendar;

/**
 * 日時の変換
 */
public class henkan {
	/**
	 * 既定のタイムゾーンの日時をユリウス日(UT)にする. 24時は翌日の0時になる.
	 */
	public static double YMDT2JD(int nen, int tuki, int hi, int ji, int fun, int byou) {
		GregorianCalendar cal = new GregorianCalendar(nen, tuki - 1, hi, ji, fun, byou);
		return cal.getTimeInMillis() / 86400000.0 + 2440587.5;
	}
}
