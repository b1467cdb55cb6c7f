package zalritro.utils;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class BrowserLauncher {

	/**
	 * Opens url in the user's browser: through java.awt.Desktop where it can browse, else with
	 * xdg-open. A malformed url is reported as an IOException.
	 */
	public static void openURL(String url) throws IOException {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			try {
				Desktop.getDesktop().browse(new URI(url));
			} catch (URISyntaxException e) {
				throw new IOException(e.getMessage());
			}
		} else
			Runtime.getRuntime().exec(new String[] { "xdg-open", url });
	}
}
