/*
 * Writes a bounds line the way Rectangle.toString prints it, with a negative x, and reads the
 * location back through mySet. It then deletes the file to show that a missing file gives an empty
 * table.
 */
package myset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Test;

public class mySetTest {
	@Test
	public void readsTheLocationThatTheProgramsWrite() throws Exception {
		File f = File.createTempFile("mySet", ".set");
		f.deleteOnExit();
		// Rectangle.toString prints "java.awt.Rectangle[x=-8,y=20,width=300,height=150]", matching
		// the pattern mySet looks for.
		Files.write(f.toPath(), ("myBounds_" + new Rectangle(-8, 20, 300, 150)).getBytes());
		Hashtable<String, String> settings = mySet.init(f);
		assertEquals("-8", settings.get("locationx"));
		assertEquals("20", settings.get("locationy"));
		f.delete();
		assertTrue(mySet.init(f).isEmpty());
	}
}
