/*
 * Works the options, help and registration windows through their buttons and reads back what they
 * leave behind. Each action runs in Designer.run, and the windows are found by title with window,
 * which polls because dialogs can appear after the call returns. The options test also checks that
 * the settings file reads back into gui's fields. The help test uses the help/auto file as the
 * switch for the start-up dialog, and the registration test checks that a refused key writes no
 * license file.
 */
package zalritro;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Before;
import org.junit.Test;

import zalritro.dialogs.HelpDialog;

/**
 * Tools > Options, Help > Help and Help > Register, used as a user uses them.
 */
public class OptionsHelpTest {

	@Before
	public void start() throws Exception {
		Designer.start();
	}

	@Test
	public void optionsTakeEffectAndAreStored() throws Exception {
		Designer.run(() -> gui.instance.optionsItem.doClick());
		Window options = window("zalritro - Options");
		Designer.run(() -> {
			button(options, "Motif").doClick();
			button(options, "Use Extra Spaces at ()").doClick();
			button(options, "Apply").doClick();
		});
		assertEquals("Motif", UIManager.getLookAndFeel().getID());
		// The extra-spaces option makes the space indent a single space.
		assertEquals(" ", gui.getSpaceIndent());
		assertTrue(settings().contains("LookAndFeel\t5\n"));
		// Zeroing both fields first proves that readOptions restores them from the settings file:
		// 5 and 1.
		gui.lookAndFeel = gui.sourceExtraSpace = 0;
		gui.readOptions();
		assertEquals(5, gui.lookAndFeel);
		assertEquals(1, gui.sourceExtraSpace);

		// back to the shipped options with OK, which also closes the window
		Designer.run(() -> {
			button(options, "Java").doClick();
			button(options, "Use Extra Spaces at ()").doClick();
			// Ok both applies and closes the window, and the settings go back to the values the
			// assertion checks.
			button(options, "Ok").doClick();
		});
		assertFalse(options.isDisplayable());
		assertEquals("Metal", UIManager.getLookAndFeel().getID());
		assertTrue(settings().contains("LookAndFeel\t1\nSourceExtraSpace\t0\n"));
	}

	@Test
	public void helpNavigatesAndRemembersTheStartupChoice() throws Exception {
		File auto = new File("help/auto");
		// Deleting the file first gives the test a known starting point.
		auto.delete();
		Designer.run(() -> gui.instance.helpItem.doClick());
		Window help = window("zalritro Help");
		String main = "zalritro on the web", second = "Back to the main page";
		Designer.run(() -> button(help, "Using the designer").doClick());
		assertTrue(shows(help, second));
		Designer.run(() -> button(help, "<<").doClick());
		assertTrue(shows(help, main));
		Designer.run(() -> button(help, ">>").doClick());
		assertTrue(shows(help, second));
		Designer.run(() -> button(help, "Main").doClick());
		assertTrue(shows(help, main));

		// the start-up dialog shows only while the "auto" file is there
		Designer.run(() -> button(help, "Show on next startup").doClick());
		assertTrue(auto.exists());
		HelpDialog[] atStart = new HelpDialog[1];
		// With help/auto present, the new dialog shows at once and the earlier help window is no
		// longer displayable.
		Designer.run(() -> atStart[0] = new HelpDialog(gui.instance, "help/", "Help", true, true, true, 480, 360));
		assertTrue(atStart[0].isShowing());
		assertFalse(help.isDisplayable());
		Designer.run(() -> button(atStart[0], "Show on next startup").doClick());
		assertFalse(auto.exists());
		Designer.run(() -> atStart[0] = new HelpDialog(gui.instance, "help/", "Help", true, true, true, 480, 360));
		assertFalse(atStart[0].isShowing());
	}

	@Test
	public void aKeyIsRefusedAndTheDesignerStaysInEvaluationMode() throws Exception {
		File license = new File("config/license");
		Files.write(license.toPath(), "Jane Doe\r\nABCD-1234".getBytes());
		// The license file is read and then deleted, so its key alone decides isLicensed.
		gui.readLicense();
		license.delete();
		assertFalse(gui.isLicensed());

		Designer.run(() -> gui.instance.registerItem.doClick());
		Window dialog = window("zalritro - Registration");
		Designer.run(() -> {
			List<Component> fields = parts(dialog, JTextField.class);
			((JTextField)fields.get(0)).setText("Jane Doe");
			((JTextField)fields.get(1)).setText("ABCD-1234");
		});
		// Ok opens a modal error dialog, so it is clicked later on the event thread; Designer.run
		// would otherwise block, and window then waits for "Error".
		SwingUtilities.invokeLater(() -> button(dialog, "Ok").doClick());
		Window error = window("Error");
		assertTrue(shows(error, "The License Key is not valid"));
		Designer.run(() -> button(error, "OK").doClick());
		assertFalse(gui.isLicensed());
		// A refused key writes no license file.
		assertFalse(license.exists());
		Designer.run(() -> button(dialog, "Cancel").doClick());

		Designer.run(() -> gui.instance.helpItem.doClick());
		Window help = window("zalritro Help");
		assertTrue(shows(help, "Evaluation Mode"));
		Designer.run(() -> button(help, "Close").doClick());
	}

	static String settings() throws Exception {
		return new String(Files.readAllBytes(new File("config/settings").toPath()), "UTF-8");
	}

	/**
	 * The showing window with this title; a modal dialog opened by invokeLater is waited for.
	 */
	static Window window(String title) throws InterruptedException {
		// Tries 50 times, 100 ms apart, so it waits about five seconds before failing.
		for(int i = 0; i < 50; i++) {
			for(Window w : Window.getWindows()) {
				String t = w instanceof Frame ? ((Frame)w).getTitle() : w instanceof Dialog ? ((Dialog)w).getTitle() : null;
				if(w.isShowing() && title.equals(t)) return w;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + title);
	}

	/** The components of a container of a type, depth first. */
	static List<Component> parts(Container c, Class type) {
		List<Component> list = new ArrayList<>();
		for(Component child : c.getComponents()) {
			// Checks the child and then descends into it, so nested matches follow their parents.
			if(type.isInstance(child)) list.add(child);
			if(child instanceof Container) list.addAll(parts((Container)child, type));
		}
		return list;
	}

	static AbstractButton button(Container c, String text) {
		for(Component b : parts(c, AbstractButton.class))
			if(((AbstractButton)b).getText().contains(text)) return (AbstractButton)b;
		throw new AssertionError("no button " + text);
	}

	/** A label or a button of the container shows the text. */
	static boolean shows(Container c, String text) {
		for(Component l : parts(c, JLabel.class))
			if(((JLabel)l).getText() != null && ((JLabel)l).getText().contains(text)) return true;
		for(Component b : parts(c, AbstractButton.class))
			if(((AbstractButton)b).getText().contains(text)) return true;
		return false;
	}
}
