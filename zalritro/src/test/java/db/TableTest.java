/*
 * Checks a two-column Table kept in a file under a JUnit temporary folder: a query whose found
 * rows are addressed from 0, growth when writing past the end, and a save read back by a new
 * Table.
 */
package db;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TableTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Table table() throws Exception {
		Table t = new Table(new File(folder.getRoot(), "t").getPath(), 2);
		t.insertRow(0, new String[] { "a", "1" });
		t.insertRow(1, new String[] { "b", "2" });
		// The empty second field lets the reload test check that an empty value survives a save.
		t.insertRow(2, new String[] { "c", "" });
		return t;
	}

	@Test
	public void queryAddressesFoundRow() throws Exception {
		Table t = table();
		t.beginQuery();
		t.setValue(0, "b", 1);
		t.executeQuery();
		assertEquals(1, t.foundCount());
		assertEquals("2", t.getRow(0)[1]);
		// After the query, row 0 means the found row, table row 1, so the write lands there and
		// table row 0 keeps "1".
		t.setRow(0, new String[] { "b", "9" });
		assertEquals("1", t.getString(0, 1));
		assertEquals("9", t.getString(1, 1));
		assertEquals(3, t.rowCount());
	}

	@Test
	public void missingFileIsEmptyAndSetStringGrows() throws Exception {
		Table t = new Table(new File(folder.getRoot(), "none").getPath(), 2);
		assertEquals(0, t.rowCount());
		// Writing to row 2 of an empty table fills rows 0 and 1 with empty strings, giving three
		// rows.
		t.setString(2, 1, "x");
		assertEquals(3, t.rowCount());
		assertEquals("", t.getString(0, 0));
		assertEquals("x", t.getString(2, 1));
	}

	@Test
	public void saveThenReloadGivesSameRows() throws Exception {
		table().save();
		Table t = new Table(new File(folder.getRoot(), "t").getPath(), 2);
		assertEquals(3, t.rowCount());
		assertEquals("b", t.getString(1, 0));
		assertEquals(2, t.getInt(1, 1));
		assertEquals("", t.getString(2, 1));
	}
}
