/*
 * Checks calendar lookups by passing a Gregorian year, month and day to kyureki.init or
 * sinreki.getReki and comparing single entries of the returned string table with expected text.
 * The kyureki tests cover the six-day labels around a leap month, the day and month cyclic signs,
 * and the stars near the solstice and at seasonal boundaries. The sinreki tests cover an era
 * change, weekday, leap-year marker and age.
 */
package mytime;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.util.Hashtable;

import org.junit.Test;

public class CalendarTest {
	/**
	 * Looks up one key for a date; a misspelt key yields null, so the assertion fails rather than
	 * throwing.
	 */
	static String kyu(int nen, int tuki, int hi, String key) {
		return kyureki.init(nen, tuki, hi).get(key);
	}

	@Test
	public void rokuyouFollowsTheLunisolarMonthAndItsLeapMonth() {
		assertEquals("先勝", kyu(2026, 2, 17, "rokuStr")); // 1月1日
		assertEquals("赤口", kyu(2025, 7, 25, "rokuStr")); // 閏6月1日
		assertEquals("仏滅", kyu(2025, 8, 22, "rokuStr")); // 閏6月29日
		assertEquals("先勝", kyu(2025, 8, 23, "rokuStr")); // 7月1日: 処暑 and the new moon on one day
		assertEquals("先勝", kyu(2026, 12, 17, "rokuStr")); // 11月9日
	}

	@Test
	public void dayKanshiKuubouAndStar() {
		assertEquals("壬戌", kyu(2026, 2, 17, "dEtoStr"));
		// One table serves several keys for the same date.
		Hashtable<String, String> ht = kyureki.init(2026, 12, 17);
		assertEquals("乙丑", ht.get("dEtoStr"));
		assertEquals("戌亥", ht.get("tentyuStr"));
		assertEquals("二黒土星", ht.get("dKyuseiStr"));
		// Before the 甲子 day nearest the winter solstice the stars still fall.
		assertEquals("一白水星", kyu(2026, 12, 6, "dKyuseiStr"));
		assertEquals("九紫火星", kyu(2026, 12, 7, "dKyuseiStr"));
	}

	@Test
	public void yearAndMonthChangeAtRisshunAndEachSetsu() {
		Hashtable<String, String> ht = kyureki.init(2026, 1, 15);
		assertEquals("乙巳 己丑 二黒土星", ht.get("yEtoStr") + " " + ht.get("mEtoStr") + " " + ht.get("yKyuseiStr"));
		// Together with the mid-January check, this fixes that the old year and month signs still
		// hold the day before.
		ht = kyureki.init(2026, 2, 3);
		assertEquals("乙巳 己丑 二黒土星", ht.get("yEtoStr") + " " + ht.get("mEtoStr") + " " + ht.get("yKyuseiStr"));
		ht = kyureki.init(2026, 2, 4); // 立春 05:02
		assertEquals("丙午 庚寅 一白水星 八白土星",
				ht.get("yEtoStr") + " " + ht.get("mEtoStr") + " " + ht.get("yKyuseiStr") + " " + ht.get("mKyuseiStr"));
		ht = kyureki.init(2026, 6, 1);
		assertEquals("丙午 癸巳 一白水星 五黄土星",
				ht.get("yEtoStr") + " " + ht.get("mEtoStr") + " " + ht.get("yKyuseiStr") + " " + ht.get("mKyuseiStr"));
		assertEquals("甲午", kyu(2026, 6, 6, "mEtoStr")); // 芒種 01:00
	}

	@Test
	public void eraWeekdayLeapYearAndAge() {
		Hashtable<String, String> ht = sinreki.getReki(1989, 1, 7);
		// 1989-01-07 is year 64 of one era, and 1989-01-08 is year 1 of the next.
		assertEquals("昭和 64 土", ht.get("gengouStr") + " " + ht.get("gengou") + " " + ht.get("youbiStr"));
		ht = sinreki.getReki(1989, 1, 8);
		assertEquals("平成 1 日", ht.get("gengouStr") + " " + ht.get("gengou") + " " + ht.get("youbiStr"));
		ht = sinreki.getReki(1868, 1, 24);
		// The era name comes back empty here, so the joined text starts with a space.
		assertEquals(" 1868", ht.get("gengouStr") + " " + ht.get("gengou"));
		// 2000 is divisible by 400 and is marked as a leap year; 1900 is divisible by 100 but not
		// 400, so its marker is empty.
		assertEquals("閏", sinreki.getReki(2000, 3, 1).get("uruStr"));
		assertEquals("", sinreki.getReki(1900, 3, 1).get("uruStr"));
		// Age is measured from today: a birth date exactly 30 years back gives 30, and one day
		// later gives 29.
		LocalDate born = LocalDate.now().minusYears(30);
		assertEquals("30", sinreki.getReki(born.getYear(), born.getMonthValue(), born.getDayOfMonth()).get("nenrei"));
		born = born.plusDays(1);
		assertEquals("29", sinreki.getReki(born.getYear(), born.getMonthValue(), born.getDayOfMonth()).get("nenrei"));
	}
}
