/*
 * Trims leading and trailing whitespace from DOM node text, including full-width spaces.
 */
package mynode;

/**
 * DOMのノード値
 */
public class myNode {
	/**
	 * 前後の空白(改行、タブ、半角・全角スペース)を除く. 要素の間の空白だけのテキストは""になる.
	 */
	public static String init(String s) {
		return s.strip();
	}
}
