/*
 * Supplies Gregorian calendar fields as strings. getNow returns the current clock fields in the
 * default time zone. getReki returns, for a date, the completed years up to today, the weekday
 * character, the era name with the year within it, and a leap-year mark.
 */
package mytime;

import java.time.LocalDate;
import java.time.Period;
import java.time.Year;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * 新暦(グレゴリオ暦)
 */
public class sinreki {
	static final String[] GENGOU = { "明治", "大正", "昭和", "平成", "令和" };
	/**
	 * Start dates in ascending order; getReki keeps the last start not after the date, so the
	 * order must hold.
	 */
	static final LocalDate[] GENGOU_START = { LocalDate.of(1868, 1, 25), LocalDate.of(1912, 7, 30),
			LocalDate.of(1926, 12, 25), LocalDate.of(1989, 1, 8), LocalDate.of(2019, 5, 1) };

	/**
	 * 現在の日時(既定のタイムゾーン): nen, tuki, hi, ji, fun, byou
	 */
	public static Hashtable<String, String> getNow() {
		GregorianCalendar cal = new GregorianCalendar();
		Hashtable<String, String> ht = new Hashtable<String, String>();
		ht.put("nen", String.valueOf(cal.get(GregorianCalendar.YEAR)));
		// Calendar months are 0-based, so one is added.
		ht.put("tuki", String.valueOf(cal.get(GregorianCalendar.MONTH) + 1));
		ht.put("hi", String.valueOf(cal.get(GregorianCalendar.DAY_OF_MONTH)));
		ht.put("ji", String.valueOf(cal.get(GregorianCalendar.HOUR_OF_DAY)));
		ht.put("fun", String.valueOf(cal.get(GregorianCalendar.MINUTE)));
		ht.put("byou", String.valueOf(cal.get(GregorianCalendar.SECOND)));
		return ht;
	}

	/**
	 * その日に生まれた人の今日の満年齢(nenrei)、曜日(youbiStr)、元号(gengouStr)とその年(gengou)、閏年(uruStr)
	 */
	public static Hashtable<String, String> getReki(int nen, int tuki, int hi) {
		LocalDate date = LocalDate.of(nen, tuki, hi);
		Hashtable<String, String> ht = new Hashtable<String, String>();
		// Period.between counts whole years, so the count is one lower before this year's
		// birthday, and a future date gives a negative number.
		ht.put("nenrei", String.valueOf(Period.between(date, LocalDate.now()).getYears()));
		// getDayOfWeek runs from 1 for Monday to 7 for Sunday, and % 7 turns Sunday into 0, the
		// first character.
		ht.put("youbiStr", String.valueOf("日月火水木金土".charAt(date.getDayOfWeek().getValue() % 7)));
		String gengouStr = "";
		// Dates before the first start keep an empty era name and the plain year.
		int gengou = nen;
		for (int i = 0; i < GENGOU.length; i++) {
			if (!date.isBefore(GENGOU_START[i])) {
				gengouStr = GENGOU[i];
				// The first year of an era counts as 1, so 2020 in the era starting 2019 gives 2.
				gengou = nen - GENGOU_START[i].getYear() + 1;
			}
		}
		ht.put("gengouStr", gengouStr);
		ht.put("gengou", String.valueOf(gengou));
		ht.put("uruStr", Year.isLeap(nen) ? "閏" : "");
		return ht;
	}
}
