/*
 * Reads a settings file line by line and pulls the saved window x and y out of any bounds lines. A
 * later matching line overwrites an earlier one, and a read failure returns an empty table.
 */
package myset;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 設定ファイルの読み込み
 */
public class mySet {
	/**
	 * "myBounds_java.awt.Rectangle[x=10,y=20,width=300,height=150]"の行から
	 * "locationx"と"locationy"を取り出す. 読めない時は空のHashtableを返す.
	 */
	public static Hashtable<String, String> init(File f) {
		Hashtable<String, String> settings = new Hashtable<String, String>();
		// The match is anchored at the start of the line and allows negative numbers, so
		// "myBounds_java.awt.Rectangle[x=-8,y=20,..." gives "-8" and "20"; width and height are
		// ignored.
		Pattern bounds = Pattern.compile("^myBounds_.*\\[x=(-?\\d+),y=(-?\\d+),");
		try {
			for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
				Matcher m = bounds.matcher(line.trim());
				if (m.find()) {
					settings.put("locationx", m.group(1));
					settings.put("locationy", m.group(2));
				}
			}
		} catch (IOException e) {
			// 空のまま返す
		}
		return settings;
	}
}
