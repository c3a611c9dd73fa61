/*
 * Checks that the prop window shows one label per system property name, in strictly ascending
 * order, followed by one value label per name in the same order. collect walks the component tree
 * depth-first, gathering labels in layout order, so the first n labels are names and the next n
 * are values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

public class PropTest {
	@Test
	public void listsEveryPropertySortedBesideItsValue() {
		prop frame = new prop("prop");
		List<JLabel> labels = new ArrayList<JLabel>();
		collect(frame.getContentPane(), labels);
		int n = System.getProperties().size();
		assertEquals(2 * n, labels.size());
		for (int i = 0; i < n; i++) {
			String name = labels.get(i).getText();
			if (i > 0)
				assertTrue(labels.get(i - 1).getText().compareTo(name) < 0);
			assertEquals(System.getProperty(name), labels.get(n + i).getText());
		}
		frame.dispose();
	}

	static void collect(Container c, List<JLabel> out) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel)
				out.add((JLabel) child);
			else if (child instanceof Container)
				collect((Container) child, out);
		}
	}
}
