/*
 * Computes, from Julian days in UT, the apparent ecliptic longitudes of the Sun and the Moon, the
 * Moon's latitude and parallax, their horizontal coordinates at a site, the phase angle, the
 * illuminated fraction and the Moon's age. century shifts each Julian day to TT centuries. sun
 * uses a short equation of center, and moon sums the periodic term tables LR and B. crossing
 * solves for the time the Sun's longitude or the phase angle reaches a target, and getGeturei and
 * the calendar code use it to find new moons and solar terms. All angles are in degrees.
 */
package mytime;

/**
 * 太陽と月の位置(Meeus, Astronomical Algorithms 第25章、第47章の略算式)
 */
public class koukei {
	/** ΔT = TT - UT、2020年代の値(約69秒) */
	static final double DELTA_T = 69.0 / 86400.0;

	/** 月の黄経と距離の項: D, M, M', F, Σl, Σr (表47.A、0.001°未満の項を除く) */
	static final int[] LR = {
		0, 0, 1, 0, 6288774, -20905355, 2, 0, -1, 0, 1274027, -3699111, 2, 0, 0, 0, 658314, -2955968,
		0, 0, 2, 0, 213618, -569925, 0, 1, 0, 0, -185116, 48888, 0, 0, 0, 2, -114332, -3149,
		2, 0, -2, 0, 58793, 246158, 2, -1, -1, 0, 57066, -152138, 2, 0, 1, 0, 53322, -170733,
		2, -1, 0, 0, 45758, -204586, 0, 1, -1, 0, -40923, -129620, 1, 0, 0, 0, -34720, 108743,
		0, 1, 1, 0, -30383, 104755, 2, 0, 0, -2, 15327, 10321, 0, 0, 1, 2, -12528, 0,
		0, 0, 1, -2, 10980, 79661, 4, 0, -1, 0, 10675, -34782, 0, 0, 3, 0, 10034, -23210,
		4, 0, -2, 0, 8548, -21636, 2, 1, -1, 0, -7888, 24208, 2, 1, 0, 0, -6766, 30824,
		1, 0, -1, 0, -5163, -8379, 1, 1, 0, 0, 4987, -16675, 2, -1, 1, 0, 4036, -12831,
		2, 0, 2, 0, 3994, -10445, 4, 0, 0, 0, 3861, -11650, 2, 0, -3, 0, 3665, 14403,
		0, 1, -2, 0, -2689, -7003, 2, 0, -1, 2, -2602, 0, 2, -1, -2, 0, 2390, 10056,
		1, 0, 1, 0, -2348, 6322, 2, -2, 0, 0, 2236, -9884, 0, 1, 2, 0, -2120, 5751,
		0, 2, 0, 0, -2069, 0, 2, -2, -1, 0, 2048, -4950, 2, 0, 1, -2, -1773, 4130,
		2, 0, 0, 2, -1595, 0, 4, -1, -1, 0, 1215, -3958, 0, 0, 2, 2, -1110, 0 };
	/** 月の黄緯の項: D, M, M', F, Σb (表47.B、0.001°未満の項を除く) */
	static final int[] B = {
		0, 0, 0, 1, 5128122, 0, 0, 1, 1, 280602, 0, 0, 1, -1, 277693, 2, 0, 0, -1, 173237,
		2, 0, -1, 1, 55413, 2, 0, -1, -1, 46271, 2, 0, 0, 1, 32573, 0, 0, 2, 1, 17198,
		2, 0, 1, -1, 9266, 0, 0, 2, -1, 8822, 2, -1, 0, -1, 8216, 2, 0, -2, -1, 4324,
		2, 0, 1, 1, 4200, 2, 1, 0, -1, -3359, 2, -1, -1, 1, 2463, 2, -1, 0, 1, 2211,
		2, -1, -1, -1, 2065, 0, 1, -1, -1, -1870, 4, 0, -1, -1, 1828, 0, 1, 0, 1, -1794,
		0, 0, 0, 3, -1749, 0, 1, -1, 1, -1565, 1, 0, 0, 1, -1491, 0, 1, 1, 1, -1475,
		0, 1, 1, -1, -1410, 0, 1, 0, -1, -1344, 1, 0, 0, -1, -1335, 0, 0, 3, 1, 1107,
		4, 0, 0, -1, 1021 };

	static double sin(double deg) {
		return Math.sin(Math.toRadians(deg));
	}

	static double cos(double deg) {
		return Math.cos(Math.toRadians(deg));
	}

	/** 0 <= x < 360 にする */
	static double norm(double deg) {
		// Java's % keeps the sign of the dividend, so -30 % 360 is -30, which is then lifted to
		// 330.
		double x = deg % 360.0;
		return x < 0.0 ? x + 360.0 : x;
	}

	/** J2000.0からのユリウス世紀(TT) */
	static double century(double jd) {
		return (jd + DELTA_T - 2451545.0) / 36525.0;
	}

	/** 章動(黄経) */
	static double nutation(double t) {
		// A single sine term, so the nutation in longitude never exceeds 0.00478 degrees in size.
		return -0.00478 * sin(125.04 - 1934.136 * t);
	}

	/** 太陽の視黄経 */
	static double sun(double jd) {
		double t = century(jd);
		double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
		double m = 357.52911 + 35999.05029 * t - 0.0001537 * t * t;
		double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * sin(m) + (0.019993 - 0.000101 * t) * sin(2 * m)
				+ 0.000289 * sin(3 * m);
		// l0 + c is the true longitude; the constant and the nutation term turn it into the
		// apparent one, and norm keeps it in [0, 360).
		return norm(l0 + c - 0.00569 + nutation(t));
	}

	/** 月の視黄経、黄緯、赤道地平視差 {λ, β, π} */
	static double[] moon(double jd) {
		double t = century(jd);
		double lp = 218.3164477 + 481267.88123421 * t - 0.0015786 * t * t;
		double[] arg = {
			297.8501921 + 445267.1114034 * t - 0.0018819 * t * t,
			357.5291092 + 35999.0502909 * t - 0.0001536 * t * t,
			134.9633964 + 477198.8675055 * t + 0.0087414 * t * t,
			93.2720950 + 483202.0175233 * t - 0.0036539 * t * t };
		// Terms containing M are multiplied by e raised to the size of their M multiplier, so a
		// term with M of ±2 gets e squared.
		double e = 1.0 - 0.002516 * t - 0.0000074 * t * t;
		double a1 = 119.75 + 131.849 * t, a2 = 53.09 + 479264.290 * t, a3 = 313.45 + 481266.484 * t;
		// Extra longitude terms kept outside the table, in the same millionths of a degree as the
		// table's sine coefficients.
		double sl = 3958 * sin(a1) + 1962 * sin(lp - arg[3]) + 318 * sin(a2);
		double sr = 0.0;
		// LR holds six ints per term: the multipliers of D, M, M' and F, then a sine coefficient
		// for longitude and a cosine coefficient for distance, so its length must stay a multiple
		// of 6.
		for (int i = 0; i < LR.length; i += 6) {
			double a = LR[i] * arg[0] + LR[i + 1] * arg[1] + LR[i + 2] * arg[2] + LR[i + 3] * arg[3];
			double f = Math.pow(e, Math.abs(LR[i + 1]));
			sl += f * LR[i + 4] * sin(a);
			sr += f * LR[i + 5] * cos(a);
		}
		double sb = -2235 * sin(lp) + 382 * sin(a3) + 175 * sin(a1 - arg[3]) + 175 * sin(a1 + arg[3])
				+ 127 * sin(lp - arg[2]) - 115 * sin(lp + arg[2]);
		// B holds five ints per term: the four multipliers and a latitude sine coefficient in
		// millionths of a degree, so its length must stay a multiple of 5.
		for (int i = 0; i < B.length; i += 5) {
			double a = B[i] * arg[0] + B[i + 1] * arg[1] + B[i + 2] * arg[2] + B[i + 3] * arg[3];
			sb += Math.pow(e, Math.abs(B[i + 1])) * B[i + 4] * sin(a);
		}
		// sr is in thousandths of a km, so dividing by 1000 gives km added to the mean distance;
		// the parallax is the asin of the Earth radius over that distance.
		double distance = 385000.56 + sr / 1000.0;
		return new double[] { norm(lp + sl / 1e6 + nutation(t)), sb / 1e6, Math.toDegrees(Math.asin(6378.14 / distance)) };
	}

	/**
	 * 黄経を求める.
	 * @return {太陽視黄経, 月視黄経, 位相角(月 - 太陽), 輝面比}
	 */
	public static double[] getKoukei(double jd) {
		double s = sun(jd);
		double m = moon(jd)[0];
		// norm keeps the phase in [0, 360), so just before a new moon it is near 360 and just
		// after it is near 0.
		double phase = norm(m - s);
		// (1 - cos phase) / 2 is 0 at new moon, 1 at full moon and 0.5 at quarter; a phase of
		// 88.68 gives about 0.49.
		return new double[] { s, m, phase, (1.0 - cos(phase)) / 2.0 };
	}

	/**
	 * 月齢: jd以前で最後の朔(位相角0)からの日数
	 */
	public static double getGeturei(double jd) {
		// The phase grows about 12.19 degrees a day, so phase / 12.19 estimates how many days ago
		// the new moon was; for a phase of 88.68 the first guess is about 7.3 days back, and
		// crossing refines it.
		double saku = crossing(jd - getKoukei(jd)[2] / 12.19, 2, 0.0);
		// If the refined new moon lands after jd, the search went forward to the next one, so it
		// steps back one mean month of 29.53 days and searches again; the result is the new moon
		// at or before jd.
		if (saku > jd) {
			saku = crossing(saku - 29.53, 2, 0.0);
		}
		return jd - saku;
	}

	/**
	 * getKoukei(jd)[k]がtarget度になる時刻を、jdの近くからニュートン法で求める(k = 0: 太陽黄経、2: 位相角).
	 */
	static double crossing(double jd, int k, double target) {
		// The fixed slope for each step is the mean daily motion in degrees: 0.9856 for the Sun
		// and 12.19 for the phase.
		double rate = k == 0 ? 0.9856 : 12.19;
		for (int i = 0; i < 20; i++) {
			// Adding 180, normalising and subtracting 180 wraps the difference into [-180, 180),
			// so a target of 0 from a phase of 359 gives d = 1, not -359.
			double d = norm(target - (k == 0 ? sun(jd) : getKoukei(jd)[k]) + 180.0) - 180.0;
			jd += d / rate;
			// jd has already been moved by this step; the loop stops once the step is under 1e-6
			// degrees, or after 20 steps with the estimate it has reached.
			if (Math.abs(d) < 1e-6) {
				break;
			}
		}
		return jd;
	}

	/**
	 * 地平座標.
	 * @return {方位角(北から東回り), 地心高度, 時角(-180 < H <= 180), 地平視差}
	 */
	public static double[] tihei(double jd, double lat, double lon, boolean isMoon) {
		double t = century(jd);
		// For the Sun the latitude is taken as 0 and the parallax as a fixed 0.0024 degrees.
		double[] m = isMoon ? moon(jd) : new double[] { sun(jd), 0.0, 0.0024 };
		double eps = 23.4392911 - 0.0130042 * t + 0.00256 * cos(125.04 - 1934.136 * t);
		double ra = Math.toDegrees(Math.atan2(sin(m[0]) * cos(eps) - Math.tan(Math.toRadians(m[1])) * sin(eps), cos(m[0])));
		double dec = Math.toDegrees(Math.asin(sin(m[1]) * cos(eps) + cos(m[1]) * sin(eps) * sin(m[0])));
		// Mean sidereal angle at Greenwich from the UT Julian day; adding the east longitude and
		// subtracting the right ascension gives the hour angle, wrapped the same way as in
		// crossing.
		double gmst = 280.46061837 + 360.98564736629 * (jd - 2451545.0);
		double h = norm(gmst + lon - ra + 180.0) - 180.0;
		// Geocentric altitude: the parallax is returned in the last slot and not applied here, so
		// riseset and the dialog in subwin each handle it.
		double alt = Math.toDegrees(Math.asin(sin(lat) * sin(dec) + cos(lat) * cos(dec) * cos(h)));
		// The atan2 arguments measure azimuth from north toward east, and norm maps negative
		// results into [0, 360).
		double az = Math.toDegrees(Math.atan2(-cos(dec) * sin(h), sin(dec) * cos(lat) - cos(dec) * sin(lat) * cos(h)));
		return new double[] { norm(az), alt, h, m[2] };
	}
}
