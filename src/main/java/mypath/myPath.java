/*
 * Returns the folder named by a system property, or the working directory when that property is
 * unset.
 */
package mypath;

/**
 * データと画像のフォルダ
 */
public class myPath {
	/**
	 * その名前のシステムプロパティ(-Ddpath=..., -Dcpath=...)が示すフォルダ、無ければ作業フォルダ
	 */
	public static String init(String name) {
		return System.getProperty(name, System.getProperty("user.dir"));
	}
}
