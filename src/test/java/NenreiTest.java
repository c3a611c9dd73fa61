/*
 * Builds the nenrei window from a temporary nenrei.xml and checks the table it shows. The table
 * has a first row for now and one row per person with computed calendar fields. A header click
 * sorts by age, and F5 reloads while keeping the sort and setting a time title. user.dir is
 * pointed at the temp folder while the window is built.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import org.junit.Test;

public class NenreiTest {
	@Test
	public void tableFromNenreiXmlSortsByHeaderAndReloadsOnF5() throws Exception {
		File dir = Files.createTempDirectory("nenrei").toFile();
		// The first name is wrapped in full-width spaces and the second is spread over indented
		// lines, so the expected "Ａ" and "B" show that node text is trimmed.
		Files.write(new File(dir, "nenrei.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<list>\n"
				+ " <p><name>\u3000Ａ\u3000</name><nen>2020</nen><tuki>1</tuki><hi>1</hi></p>\n"
				+ " <p>\n  <name>B</name>\n  <nen>1990</nen>\n  <tuki>5</tuki>\n  <hi>5</hi>\n </p>\n</list>\n").getBytes("UTF-8"));
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.getPath());
		nenrei n;
		try {
			n = new nenrei("nenrei");
		} finally {
			// Restored in finally, so a failing constructor does not leave user.dir pointing at
			// the temp folder for later tests.
			System.setProperty("user.dir", userDir);
		}
		nenrei.frame = n;
		TableModel rows = n.table.getModel();
		assertEquals(3, rows.getRowCount());
		assertEquals("現在", rows.getValueAt(0, 1));
		String[] a = { "1", "Ａ", "", "2020", "01/01", "水", "令和02年", "閏", "赤口", "己亥", "丙子", "癸卯", "八白土星", "一白水星", "", "磨羯", "辰巳" };
		// Age changes with today's date and the day's kyusei is taken from kyureki itself, so both
		// are computed rather than fixed.
		a[2] = String.valueOf(Period.between(LocalDate.of(2020, 1, 1), LocalDate.now()).getYears());
		a[14] = mytime.kyureki.init(2020, 1, 1).get("dKyuseiStr");
		for (int c = 0; c < a.length; c++)
			assertEquals(a[c], String.valueOf(rows.getValueAt(1, c)));

		clickHeader(n, 2); // 年齢, numbers as numbers: 0 < 6 < 36
		assertEquals("現在 Ａ B", names(rows));
		// A second click on the same column reverses the order.
		clickHeader(n, 2);
		assertEquals("B Ａ 現在", names(rows));

		for (KeyListener l : n.table.getKeyListeners())
			l.keyPressed(new KeyEvent(n.table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED));
		// The order stays descending after the reload, so the sort survives the refresh.
		assertEquals("B Ａ 現在", names(rows));
		assertTrue(n.getTitle().matches("更新 - \\d\\d:\\d\\d:\\d\\d"));
		n.dispose();
	}

	static void clickHeader(nenrei n, int column) {
		JTableHeader header = n.table.getTableHeader();
		Rectangle r = header.getHeaderRect(column);
		// Clicks the middle of the column's header rectangle so the header resolves the x position
		// to that column.
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + r.width / 2, r.y + 2, 1, false));
	}

	static String names(TableModel rows) {
		String s = "";
		for (int r = 0; r < rows.getRowCount(); r++)
			s += (r > 0 ? " " : "") + rows.getValueAt(r, 1);
		return s;
	}
}
