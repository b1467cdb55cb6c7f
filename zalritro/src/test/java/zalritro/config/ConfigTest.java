package zalritro.config;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void addHistoryKeepsFiveNewestFirst() throws Exception {
		// A temp table stands in for config/filehist, so the shipped file is not written.
		Config.history = new db.Table(new File(folder.getRoot(), "filehist").getPath(), 1);
		for (int i = 1; i <= 6; i++)
			Config.addHistory("f" + i);
		Config.addHistory("f6");
		assertEquals(5, Config.historyCount());
		assertEquals("f6", Config.historyItem(0));
		assertEquals("f2", Config.historyItem(4));
	}
}
