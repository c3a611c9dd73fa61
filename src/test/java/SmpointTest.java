/*
 * Drives the smpoint window, started with no arguments and with -lt 47. It checks the title and
 * always-on-top, the colours in the painted diagram, and the 更新 and 地平座標 buttons. A separate test
 * checks the dialog's horizontal-coordinate labels for a fixed time in Tokyo against expected
 * angles within 0.5 degrees.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.Test;

import mytime.subwin.tihei;

/** The build runs the tests in Asia/Tokyo. */
public class SmpointTest {
	@Test
	public void diagramForAPointWithItsButtons() throws Exception {
		// dpath and cpath are set before main runs, so the frame sees them from the start.
		System.setProperty("dpath", "smpoint");
		System.setProperty("cpath", "smpoint");
		File set = File.createTempFile("smpoint", ".set");
		set.deleteOnExit();
		Files.write(set.toPath(), "myBounds_java.awt.Rectangle[x=37,y=42,width=348,height=374]".getBytes());
		smpoint.settingsFile = set; // -l reads it; X with no window manager may move the frame, so the location is not checked
		smpoint.main(new String[0]);
		assertTrue(smpoint.frame.getTitle().endsWith(" - 東京 35.6895-139.6917"));
		smpoint.frame.dispose();

		smpoint.main(new String[] {"-lt", "47"});
		smpoint s = (smpoint) smpoint.frame;
		assertTrue(s.getTitle().endsWith(" - 那覇 26.2124-127.6809"));
		assertTrue(s.isAlwaysOnTop());

		BufferedImage img = new BufferedImage(s.isqp.getWidth(), s.isqp.getHeight(), BufferedImage.TYPE_INT_RGB);
		s.isqp.paint(img.getGraphics());
		// Each of yellow, cyan and red must appear in at least one pixel of the rendered panel.
		assertTrue(count(img, Color.yellow) > 0 && count(img, Color.cyan) > 0 && count(img, Color.red) > 0);

		// nen is set to 2000, so a title starting with the current year shows that 更新 reset the
		// date.
		smpoint.nen = 2000;
		click(s, "更新");
		assertTrue(s.getTitle().startsWith(Calendar.getInstance().get(Calendar.YEAR) + "/"));
		click(s, "地平座標");
		assertEquals("地平座標", ((JDialog) s.getOwnedWindows()[0]).getTitle());
		s.dispose();
	}

	@Test
	public void horizontalCoordinatesOfSunAndMoon() {
		JFrame owner = new JFrame();
		// Noon local time on 2026-12-17 at Tokyo's coordinates, 40 m high.
		tihei.init(owner, 2026, 12, 17, 12, 0, 0, 35.6895, 139.6917, 40, "東京");
		Window w = owner.getOwnedWindows()[0];
		List<String> texts = new ArrayList<String>();
		for (Component c : ((Container) ((JDialog) w).getContentPane().getComponent(0)).getComponents())
			texts.add(((JLabel) c).getText());
		assertEquals("東京 35.6895-139.6917", texts.get(0));
		assertEquals("2026/12/17 12:00:00", texts.get(1));
		assertAngles(texts.get(2), "太陽", 186.1, 30.7);
		assertAngles(texts.get(3), "月", 94.2, 5.1);
		owner.dispose();
	}

	static void assertAngles(String text, String body, double azimuth, double altitude) {
		// With the degree signs removed, the label splits into name, 方位角, azimuth, 高度 and
		// altitude, so parts 2 and 4 are the numbers.
		String[] parts = text.replace("°", "").split(" ");
		assertEquals(body, parts[0]);
		assertEquals(azimuth, Double.parseDouble(parts[2]), 0.5);
		assertEquals(altitude, Double.parseDouble(parts[4]), 0.5);
	}

	static int count(BufferedImage img, Color color) {
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == color.getRGB())
					n++;
		return n;
	}

	static void click(Container c, String text) {
		for (Component child : c.getComponents()) {
			// Dispatches a click to every matching button found depth-first.
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
				child.dispatchEvent(new MouseEvent(child, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			else if (child instanceof Container)
				click((Container) child, text);
		}
	}
}
