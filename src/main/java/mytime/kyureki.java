/*
 * Derives, for a civil date in Japan Standard Time, the ROKUYOU entry from the lunisolar month,
 * the sexagenary names of the year, month and day, the KUUBOU pair and the year, month and day
 * KYUSEI entries, all returned as strings. koukei supplies the new moon that starts the month, the
 * next new moon, the principal solar term and the solstices. Days are epoch-day numbers, converted
 * to and from Julian days at midnight in UTC+9 by jd and day.
 */
package mytime;

import java.time.LocalDate;
import java.util.Hashtable;

/**
 * 旧暦(日本標準時)の六曜、干支、空亡、九星
 */
public class kyureki {
	static final String[] ROKUYOU = { "大安", "赤口", "先勝", "友引", "先負", "仏滅" };
	static final String KAN = "甲乙丙丁戊己庚辛壬癸";
	static final String SHI = "子丑寅卯辰巳午未申酉戌亥";
	static final String[] KUUBOU = { "戌亥", "申酉", "午未", "辰巳", "寅卯", "子丑" };
	static final String[] KYUSEI = { "一白水星", "二黒土星", "三碧木星", "四緑木星", "五黄土星", "六白金星", "七赤金星", "八白土星", "九紫火星" };
	/** 1970-01-01から2000-01-01(戊午、六十干支の54番)までの日数 */
	static final long DAY_2000 = 10957;

	public static Hashtable<String, String> init(int nen, int tuki, int hi) {
		long day = LocalDate.of(nen, tuki, hi).toEpochDay();
		// end is the Julian day of the following midnight, so a new moon at any time on the given
		// day counts as that month's first day.
		double end = jd(day + 1);
		Hashtable<String, String> ht = new Hashtable<String, String>();

		// 旧暦の月は朔の日に始まり、その月の中気(太陽黄経が30度の倍数)で月の数が決まる. 中気の無い月は閏月.
		double saku = end - koukei.getGeturei(end);
		long first = day(saku);
		long next = day(koukei.crossing(saku + 29.53, 2, 0.0));
		double lon = koukei.sun(jd(first));
		// Rounds the Sun's longitude at the month start up to the next multiple of 30, so 265.4
		// gives 270; an exact multiple stays as it is.
		double target = Math.ceil(lon / 30.0) * 30.0;
		// Starts from a linear estimate of when the Sun reaches target; target % 360 turns 360
		// into 0 so crossing aims at the wrapped value.
		long tyuki = day(koukei.crossing(jd(first) + (target - lon) / 0.9856, 0, target % 360.0));
		// A term at 30k degrees gives month (k % 12 + 1) % 12 + 1: 270 gives 11, 300 gives 12, 330
		// gives 1 and 0 gives 2.
		int month = ((int) (target / 30.0) % 12 + 1) % 12 + 1;
		// If the term falls on or after the next new moon's day, this month holds none, so it
		// takes the previous number: (month + 10) % 12 + 1 turns 5 into 4 and 1 into 12.
		if (tyuki >= next) {
			month = (month + 10) % 12 + 1;
		}
		// Index is month plus day of month (day - first + 1), mod 6; the 1st of month 1 gives
		// index 2.
		ht.put("rokuStr", ROKUYOU[(int) ((month + day - first + 1) % 6)]);

		// 節月(立春から0が寅)と立春で変わる年
		int setu = (int) (koukei.norm(koukei.sun(end) - 315.0) / 30.0);
		// setu counts 30-degree steps of the Sun from longitude 315 (0 to 11); in January or
		// February with setu 10 or 11 the year still counts as the previous one.
		int year = nen - (tuki <= 2 && setu >= 10 ? 1 : 0);
		// floorMod keeps the number in 0..59 even for years below 4; year 4 gives 0.
		int yEto = Math.floorMod(year - 4, 60);
		int mEto = (2 + 12 * (yEto % 5) + setu) % 60;
		int dEto = eto(day);
		ht.put("yEtoStr", etoStr(yEto));
		ht.put("mEtoStr", etoStr(mEto));
		ht.put("dEtoStr", etoStr(dEto));
		// dEto / 10 picks one of six ten-day blocks of the 60-day cycle.
		ht.put("tentyuStr", KUUBOU[dEto / 10]);

		// floorMod keeps the index in 0..8: 2026 gives 0 and 2025 gives 1.
		int yStar = Math.floorMod(2026 - year, 9);
		int mStar = Math.floorMod(new int[] { 7, 1, 4 }[yStar % 3] - setu, 9);
		ht.put("yKyuseiStr", KYUSEI[yStar]);
		ht.put("mKyuseiStr", KYUSEI[mStar]);
		ht.put("dKyuseiStr", KYUSEI[dayStar(nen, day)]);
		return ht;
	}

	/**
	 * 日の九星: 冬至に最も近い甲子の日から一白で一つずつ進み、夏至に最も近い甲子の日から九紫で一つずつ戻る.
	 */
	static int dayStar(int nen, long day) {
		long start = Long.MIN_VALUE;
		boolean winter = false;
		// Checks the June and December solstices of the previous and the given year, keeping the
		// latest nearby eto-0 day on or before day and which solstice it came from.
		for (int y = nen - 1; y <= nen; y++) {
			for (int s = 0; s < 2; s++) {
				// s = 0 uses 21 June and longitude 90; s = 1 uses 21 December and longitude 270.
				double near = jd(LocalDate.of(y, 6 + 6 * s, 21).toEpochDay());
				long sekki = day(koukei.crossing(near, 0, 90.0 + 180.0 * s));
				int off = eto(sekki);
				// Picks the eto-0 day nearest the solstice: an offset of 30 or less steps back
				// that many days, a larger one steps forward 60 - off, so 45 moves 15 days on.
				long kousi = off <= 30 ? sekki - off : sekki + 60 - off;
				if (kousi <= day && kousi > start) {
					start = kousi;
					winter = s == 1;
				}
			}
		}
		int n = (int) ((day - start) % 9);
		// After a winter start the index rises 0, 1, 2 and so on; after a summer start it falls 8,
		// 7, 6 and so on, wrapping every nine days.
		return winter ? n : 8 - n;
	}

	/** 日の干支の番号(甲子が0) */
	static int eto(long day) {
		// The epoch day DAY_2000 has number 54, and each later day adds one, mod 60.
		return (int) Math.floorMod(54 + day - DAY_2000, 60L);
	}

	static String etoStr(int n) {
		// n % 10 and n % 12 pick the KAN and SHI characters; 10 and 12 share the factor 2, so 60
		// pairs occur.
		return "" + KAN.charAt(n % 10) + SHI.charAt(n % 12);
	}

	/** 日本標準時の日(1970-01-01からの日数)の0時のユリウス日 */
	static double jd(long day) {
		// Subtracting 0.375 day (9 hours) makes this the UT instant of midnight in UTC+9; day()
		// undoes it.
		return day + 2440587.5 - 0.375;
	}

	/** ユリウス日の日本標準時での日(1970-01-01からの日数) */
	static long day(double jd) {
		return (long) Math.floor(jd - 2440587.5 + 0.375);
	}
}
