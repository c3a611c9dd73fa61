/*
 * Opens a modeless dialog next to the owner frame. It shows a site's name and coordinates, the
 * given date and time, and the azimuth and altitude of the Sun and the Moon at that instant. The
 * Julian day comes from henkan, both bodies go through koukei.tihei, and the altitude is moved
 * from geocentric to the site's view.
 */
package mytime.subwin;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import mytime.henkan;
import mytime.koukei;

/**
 * 地平座標ウィンドウ: その時刻、地点での太陽と月の方位角(北から東回り)と高度(視差を含む)
 */
public class tihei {
	public static void init(JFrame owner, int nen, int tuki, int hi, int ji, int fun, int byou,
			double lat, double lon, double alt, String titenName) {
		double jd = henkan.YMDT2JD(nen, tuki, hi, ji, fun, byou);
		JPanel panel = new JPanel(new GridLayout(0, 1));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// lat and lon are joined with a hyphen, as in "東京 35.6895-139.6917".
		panel.add(new JLabel(titenName + " " + lat + "-" + lon));
		panel.add(new JLabel(String.format("%04d/%02d/%02d %02d:%02d:%02d", nen, tuki, hi, ji, fun, byou)));
		String[] names = { "太陽", "月" };
		for (int i = 0; i < 2; i++) {
			double[] h = koukei.tihei(jd, lat, lon, i == 1);
			// Subtracts parallax times cos(altitude); a Moon at 5 degrees with 0.95 degrees of
			// parallax drops by about 0.95.
			double topo = h[1] - h[3] * Math.cos(Math.toRadians(h[1]));
			panel.add(new JLabel(String.format("%s 方位角 %.1f° 高度 %.1f°", names[i], h[0], topo)));
		}
		JDialog dialog = new JDialog(owner, "地平座標");
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.getContentPane().add(panel);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}
}
