/*
 * A frame of which only one is open at a time: constructing one disposes the previous frame and
 * records the new one in current, and closing it disposes it and clears current.
 */
package zalritro;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import zalritro.utils.ResourceUtils;

class SingletonFrame extends JFrame implements WindowListener {
  static JFrame current = null;

  public SingletonFrame(String title) {
    super(title);
    setIconImage(ResourceUtils.loadIcon("img/icon.png").getImage());
    if (current != null) {
      current.dispose();
    }
    current = this;
    // The window stays open until windowClosing disposes it, so current is cleared whenever the
    // frame is closed from its window.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(this);
  }

  public void windowActivated(WindowEvent we) { }
  public void windowClosed(WindowEvent we) { }
  public void windowClosing(WindowEvent we) {
    dispose();
    current = null;
  }
  public void windowDeactivated(WindowEvent we) { }
  public void windowDeiconified(WindowEvent we) { }
  public void windowIconified(WindowEvent we) { }
  public void windowOpened(WindowEvent we) { }
}
