/*
 * Scans a folder for .jar files, creating the folder if it is absent, and collects the classes
 * that each JAR's manifest marks as beans and that are also AWT components. The constructor runs
 * the whole scan, so every later lookup through beanCount, getBean and findBean reads the finished
 * list. Each JAR gets its own class loader, which is also set as the current thread's context
 * loader.
 */
package zalritro.runtime;

import java.awt.Component;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class BeanLoader {
	
	String dir;
	Vector beans;

	FilenameFilter jarFilter = new FilenameFilter() {
		public boolean accept(File dir, String name) {
			// Names of four characters or fewer, such as ".jar" alone, are rejected; the suffix
			// test ignores case, so "X.JAR" passes.
			if (name.length()>4) {
				return (name.substring(name.length()-4).compareToIgnoreCase(".jar")==0);
			}
			else
				return false;
		}
	};


	@SuppressWarnings("unchecked")
	public BeanLoader(String dir) {
		this.dir = dir;
		beans = new Vector();
		loadBeans();
	}
	
	private void loadBeans() {
		File d = new File(dir);
		if (!d.exists())
			d.mkdirs();
		String[] jars = d.list(jarFilter);
		for (String jar:jars) {
			String fullJarPath = dir+"/"+jar;
			loadJar(fullJarPath);
		}
	}

	@SuppressWarnings("unchecked")
    private void loadJar(String fullJarPath) {

		JarFile jar = null;
		BeanEntry bean;

    	File fjar = new File(fullJarPath);
    	
    	URL[] jarUrls = new URL[1];

    	System.out.println("Loading bean JAR: " + fullJarPath);
    	
    	try {
    		jarUrls[0] = fjar.toURI().toURL();
    	}
    	catch (MalformedURLException e) {
    		e.printStackTrace();
    	}

		// Classes are loaded through this URL loader; the JarFile below is used only to read the
		// entry list and the manifest attributes.
		ClassLoader cl = new URLClassLoader(jarUrls);
		Thread.currentThread().setContextClassLoader(cl);

		try {
			jar = new JarFile(fullJarPath);

			Enumeration entries = jar.entries();
			while(entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry)entries.nextElement();
				JarEntry jarEntry = jar.getJarEntry(entry.getName());
				boolean isBean = false;
				// An entry counts as a bean only when its manifest section sets Java-Bean to true,
				// in any letter case.
				if (jarEntry.getAttributes()!=null) {
					String javaBean = jarEntry.getAttributes().getValue("Java-Bean");
					if (javaBean!=null) {
						if (javaBean.compareToIgnoreCase("True")==0) {
							isBean = true;
							System.out.println("Loading bean: " + entry.getName());
						}
							
					}
				}
			    
				if (isBean) {
					try {
						// Turns an entry path into a class name: "a/b/Gauge.class" becomes
						// "a.b.Gauge" once the six-character ".class" suffix is cut.
						String className = jarEntry.getName().replace('/','.');
						className = className.replace('\\','.');
						if (className.length()>6) {
							className = className.substring(0,className.length()-6);
						}
						bean = new BeanEntry(cl.loadClass(className));
						// Beans that are not Component subclasses are loaded but not added to the
						// list.
						if (Component.class.isAssignableFrom(bean.beanClass))
							beans.add(bean);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
			jar.close();
		} catch (IOException e) {
			System.out.println("Exception");
			e.printStackTrace();
		}
	}
		    
	public int beanCount() {
		return beans.size();
	}
	
	public BeanEntry getBean(int index) {
		return (BeanEntry)beans.get(index);
	}

	public BeanEntry findBean(String className) {
		for (int i=0; i<beanCount(); i++) {
			BeanEntry bean = getBean(i);
			if (bean.className.compareTo(className)==0)
				return bean;
		}
		// No match yields a fresh placeholder entry rather than null, so callers get a usable
		// entry in every case.
		return new BeanEntry();
	}
}
