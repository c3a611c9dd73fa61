/*
 * Pads digit strings with leading zeros to a minimum width, and formats decimals with a
 * zero-padded integer part and a fixed count of truncated fraction digits.
 */
package myketa;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 桁揃え
 */
public class myKeta {
	/**
	 * 左を0で埋めてketa桁にする. 既にketa桁以上ならそのまま返す.
	 */
	public static String addZero(String s, int keta) {
		StringBuilder sb = new StringBuilder(s);
		while (sb.length() < keta) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}

	/**
	 * 小数を整数部intKeta桁以上(0埋め)、小数部decKeta桁(切り捨て)にする. "1.0E-4"のような指数表記も受け付ける.
	 */
	public static String addZeroP(String s, int intKeta, int decKeta) {
		String plain = new BigDecimal(s).setScale(decKeta, RoundingMode.DOWN).toPlainString();
		int dot = plain.indexOf('.');
		// decKeta must be at least 1, because the split depends on a point being in the plain
		// string.
		return addZero(plain.substring(0, dot), intKeta) + plain.substring(dot);
	}
}
