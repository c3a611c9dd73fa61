/*
 * Tests the wtime clock window. Started with -lt and a zone ID, it selects that zone, formats the
 * time and shows the zone offset, the difference from the default zone and a DST colour. Other
 * tests set the starting zone directly, or choose one in the combo box. UI steps run on the event
 * thread through invokeAndWait, and close stops the shared timer and disposes the frame after
 * every test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** The build runs the tests in Asia/Tokyo (+9.0). */
public class WtimeTest {
	@After
	public void close() throws Exception {
		// The timer stops first so no further tick runs against a disposed frame.
		wtime.timer.stop();
		SwingUtilities.invokeAndWait(() -> wtime.frame.dispose());
	}

	@Test
	public void startsInTheGivenZoneOnTop() throws Exception {
		File set = File.createTempFile("wtime", ".set");
		set.deleteOnExit();
		Files.write(set.toPath(), "myBounds_java.awt.Rectangle[x=37,y=42,width=300,height=150]".getBytes());
		wtime.settingsFile = set; // -l reads it; X with no window manager may move the frame, so the location is not checked
		wtime.main(new String[] {"-lt", "Asia/Kolkata"});
		wtime w = (wtime) wtime.frame;
		SwingUtilities.invokeAndWait(() -> w.actionPerformed(null));
		assertEquals("Asia/Kolkata", w.comboBox.getSelectedItem());
		assertTrue(w.label_t.getText().matches("\\d{4}/\\d\\d/\\d\\d (Sun|Mon|Tue|Wed|Thu|Fri|Sat) \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("ZONE_OFFSET: +5.5", w.label_z.getText());
		// Kolkata at +5.5 against Tokyo at +9.0 gives -3.5.
		assertEquals("Difference_In_Time: -3.5", w.label_d.getText());
		assertEquals(Color.gray, w.label_s.getForeground());
		assertTrue(w.isAlwaysOnTop());
	}

	@Test
	public void choosingAZoneSwitchesTheClock() throws Exception {
		wtime.currentZoneId = "UTC";
		wtime w = new wtime("wtime");
		wtime.frame = w;
		SwingUtilities.invokeAndWait(() -> {
			w.comboBox.setSelectedItem("Australia/Sydney");
			w.actionPerformed(null);
		});
		// DST is read for today, so the expectation matches whichever season the test runs in.
		boolean dst = TimeZone.getTimeZone("Australia/Sydney").inDaylightTime(new Date());
		assertEquals("ZONE_OFFSET: +10.0", w.label_z.getText());
		// Gray when the chosen zone is outside DST, red when inside.
		assertEquals(dst ? Color.red : Color.gray, w.label_s.getForeground());
		// Sydney's DST hour counts against Tokyo, which has none.
		assertEquals("Difference_In_Time: +" + (dst ? "2.0" : "1.0"), w.label_d.getText());
	}

	@Test
	public void startingInAZoneInDstCountsItsHour() throws Exception {
		// On any day one of the two is in DST: Sydney +11.0, New York -4.0.
		boolean sydney = TimeZone.getTimeZone("Australia/Sydney").inDaylightTime(new Date());
		wtime.currentZoneId = sydney ? "Australia/Sydney" : "America/New_York";
		wtime w = new wtime("wtime");
		wtime.frame = w;
		SwingUtilities.invokeAndWait(() -> w.actionPerformed(null));
		assertEquals(Color.red, w.label_s.getForeground());
		// New York in DST is -4.0 against +9.0, giving -13.0; Sydney at +11.0 gives +2.0.
		assertEquals("Difference_In_Time: " + (sydney ? "+2.0" : "-13.0"), w.label_d.getText());
	}
}
