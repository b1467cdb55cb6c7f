package zalritro;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.junit.Test;

import zalritro.runtime.BeanLoader;
import zalritro.runtime.JVDComponent;
import zalritro.widgets.BeanWidget;

/**
 * A JAR in beans/ whose manifest marks TestBean as a bean gives a palette tool; the bean inserts,
 * saves as bean:zalritro.TestBean and loads again in the designer and in the runtime.
 */
public class UserBeanTest {

	@Test
	public void aJarBeanInsertsSavesAndLoadsAgain() throws Exception {
		Designer.start();
		writeJar(new File("beans/testbean.jar"));
		// the window may have been built before the JAR was there: load the beans again, as gui does
		Designer.run(() -> {
			gui.beanRegistry = new BeanLoader("beans");
			Container content = gui.instance.getContentPane();
			content.remove(((BorderLayout)content.getLayout()).getLayoutComponent(BorderLayout.WEST));
			content.add(gui.instance.buildPalette(), BorderLayout.WEST);
		});
		Widget bean = Designer.insert("TestBean", gui.rootPanel, 1, 1);
		assertTrue(bean instanceof BeanWidget);
		Designer.run(() -> {
			gui.captionField.setText("Hi");
			gui.captionField.postActionEvent();
			gui.scrollbarsCheckBox.doClick();
		});
		assertEquals("Hi", ((TestBean)bean.body).getText());

		File file = new File("bean.xml");
		Designer.run(() -> gui.instance.save(file));
		String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(xml.contains("<bean:zalritro.TestBean name=\"" + bean.name + "\" title=\"Hi\" scrollbars=\"1\""));
		assertTrue(xml.contains("</bean>"));
		Designer.run(() -> gui.instance.open(file));
		BeanWidget loaded = (BeanWidget)gui.rootPanel.childAt(0);
		assertEquals("Hi", ((TestBean)loaded.body).getText());
		assertTrue(loaded.scrollable);

		// the preview and the runtime give the title to the bean inside its scroll pane
		JFrame[] preview = new JFrame[1];
		JVDComponent[] form = new JVDComponent[1];
		Designer.run(() -> {
			preview[0] = gui.preview();
			form[0] = new JVDComponent(file.getPath());
		});
		assertEquals("Hi", ((TestBean)OptionsHelpTest.parts(preview[0], TestBean.class).get(0)).getText());
		Designer.run(() -> preview[0].dispose());
		JScrollPane pane = (JScrollPane)form[0].get(bean.name);
		assertEquals("Hi", ((TestBean)pane.getViewport().getView()).getText());
	}

	/**
	 * beans/testbean.jar holds TestBean with a manifest section marking it Java-Bean: True.
	 */
	static void writeJar(File jar) throws Exception {
		String entry = "zalritro/TestBean.class";
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		Attributes marked = new Attributes();
		marked.putValue("Java-Bean", "True");
		manifest.getEntries().put(entry, marked);
		jar.getParentFile().mkdirs();
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest);
		out.putNextEntry(new JarEntry(entry));
		out.write(TestBean.class.getResourceAsStream("TestBean.class").readAllBytes());
		out.close();
	}
}
