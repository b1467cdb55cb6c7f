/*
 * Builds a form in the designer, generates Java source for it, compiles that with the JDK's system
 * compiler into a temporary folder, then loads and constructs the class through Designer.run. The
 * class form is checked against the widgets and properties set on it; the runtime form is compiled
 * against the runtime classes and given the saved XML. The preview window and the source
 * formatting options are checked as well.
 */
package zalritro;

import static org.junit.Assert.*;

import java.awt.Container;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zalritro.runtime.JVDComponent;
import zalritro.widgets.GridPanel;

/**
 * Generate menu: the class form and the runtime form of a form holding every widget compile and
 * run; the preview shows the form.
 */
public class GenerateTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Every palette widget in the root grid, and a button in the nested panel. */
	static void buildEveryWidget() throws Exception {
		Designer.start();
		// Six widgets to a row: tool i goes to column i % 6 and row i / 6, so tool 7 lands in cell
		// 1,1.
		for(int i = 0; i < gui.toolNames.length; i++)
			Designer.insert(gui.toolNames[i], gui.rootPanel, i % 6, i / 6);
		// Children keep their insertion order, so child 5 is the sixth tool, the grid placed at
		// cell 5,0.
		Designer.insert("Button", (GridPanel)gui.rootPanel.childAt(5), 0, 0);
	}

	/** Writes the source into dir and compiles it there; true when javac succeeds. */
	static boolean compile(File dir, String className, String source, String classPath) throws Exception {
		File file = new File(dir, className + ".java");
		gui.writeFile(file, source);
		// run returns 0 on success; null streams mean the console streams, and -d puts the class
		// file beside its source.
		return ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", dir.getPath(),
			"-cp", classPath, file.getPath()) == 0;
	}

	static Object create(File dir, String className) throws Exception {
		// The loader's parent is the test's own loader, so the generated class finds the Swing and
		// designer classes.
		ClassLoader loader = new URLClassLoader(new URL[] { dir.toURI().toURL() }, GenerateTest.class.getClassLoader());
		Object[] result = new Object[1];
		// Running the constructor through Designer.run passes any exception it throws back to the
		// test.
		Designer.run(() -> result[0] = loader.loadClass(className).getDeclaredConstructor().newInstance());
		return result[0];
	}

	@Test
	public void classFormCompilesWithTheJdkAloneAndBuildsTheForm() throws Exception {
		buildEveryWidget();
		// Properties are set on the widgets' bodies through their text form, so the generated code
		// has to carry them over.
		Bean.setPropertyFromText(gui.rootPanel.childAt(0).body, "alignmentX", "0.5");
		Bean.setPropertyFromText(gui.rootPanel.childAt(0).body, "background", "#ff0000");
		Bean.setPropertyFromText(gui.rootPanel.childAt(11).body, "lineWrap", "true");
		File dir = folder.getRoot();
		assertTrue(compile(dir, "Form", gui.generateSource("Form", true, ""), dir.getPath()));

		// The form's first component is expected to hold the root grid's components, one per
		// palette tool.
		Container root = (Container)((Container)create(dir, "Form")).getComponent(0);
		assertEquals(gui.toolNames.length, root.getComponentCount());
		assertEquals(0.5f, root.getComponent(0).getAlignmentX(), 0);
		assertTrue(((JTextArea)root.getComponent(11)).getLineWrap());
		assertEquals(5, ((JTextField)root.getComponent(12)).getColumns());
	}

	@Test
	public void runtimeFormCompilesAgainstTheRuntimeAndLoadsTheSavedForm() throws Exception {
		buildEveryWidget();
		File form = folder.newFile("form.xml");
		Designer.run(() -> gui.instance.save(form));
		// The runtime classpath is wherever JVDComponent was loaded from, a folder or a jar.
		String runtime = new File(JVDComponent.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		File dir = folder.getRoot();
		// The saved form's path goes into the source, so the runtime form can read it when
		// constructed.
		assertTrue(compile(dir, "RuntimeForm", gui.generateSource("RuntimeForm", false, form.getPath()), runtime));

		// the constructor finds every widget with listeners by its name
		assertTrue(create(dir, "RuntimeForm") instanceof JVDComponent);
	}

	@Test
	public void previewShowsTheFormAsAtRunTime() throws Exception {
		Designer.start();
		Widget button = Designer.insert("Button", gui.rootPanel, 1, 1);
		JFrame[] frame = new JFrame[1];
		Designer.run(() -> {
			button.setTitle("Hello");
			// preview returns the frame it shows; finally disposes it, so a failed assertion
			// leaves no window open.
			frame[0] = gui.preview();
		});
		try {
			assertTrue(frame[0].isVisible());
			Container form = (Container)frame[0].getContentPane().getComponent(0);
			assertEquals("Hello", ((JButton)form.getComponent(0)).getText());
		} finally {
			Designer.run(() -> frame[0].dispose());
		}
	}

	/**
	 * Extra spaces, { on a new line, tab size 2, the variable prefix and the java-doc header
	 * together: the braces sit at their block's indent and the class still compiles.
	 */
	@Test
	public void sourceOptionsShapeTheCodeThatStillCompiles() throws Exception {
		// These settings are static and shared by every test, so they are saved here and restored
		// in finally.
		int[] old = { gui.sourceExtraSpace, gui.sourceNewLine, gui.indentStep, gui.codeVarPrefix, gui.commentStyle };
		gui.sourceExtraSpace = gui.sourceNewLine = gui.codeVarPrefix = 1;
		gui.indentStep = gui.commentStyle = 2;
		try {
			Designer.start();
			Widget button = Designer.insert("Button", gui.rootPanel, 0, 0);
			Designer.insert("ToolBar", gui.rootPanel, 1, 0);
			String source = gui.generateSource("Options", true, "");
			// With tab size 2 and the brace on a new line, the constructor's brace sits at its own
			// two-space indent.
			assertTrue(source.contains("  public Options()\n  {\n"));
			assertTrue(source.contains("  static class GridPane extends JPanel\n  {\n"));
			// The extra space shows inside the parentheses, and the bt prefix goes before the
			// widget's name.
			assertTrue(source.contains("    bt" + button.name + " = new JButton( \"\" );"));
			assertTrue(compile(folder.getRoot(), "Options", source, folder.getRoot().getPath()));
		} finally {
			gui.sourceExtraSpace = old[0];
			gui.sourceNewLine = old[1];
			gui.indentStep = old[2];
			gui.codeVarPrefix = old[3];
			gui.commentStyle = old[4];
		}
	}
}
