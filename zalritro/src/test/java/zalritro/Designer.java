package zalritro;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import zalritro.widgets.GridPanel;

/**
 * Test helper: one designer window for the whole test run, started as main starts it, and mouse
 * presses delivered to its components as the window delivers them.
 */
public class Designer {

	public interface Step {
		void run() throws Exception;
	}

	/**
	 * Opens the main window once, then gives each caller an empty form.
	 */
	public static void start() throws Exception {
		run(() -> {
			if(gui.instance == null) new gui();
			else gui.instance.newForm();
		});
	}

	/** Runs a step on the event thread and hands on what it throws. */
	public static void run(Step step) throws Exception {
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch(Exception ex) {
				failure[0] = ex;
			}
		});
		if(failure[0] != null) throw failure[0];
	}

	public static JToggleButton tool(String name) {
		for(int i = 0; i < gui.tools.size(); i++) {
			JToggleButton tool = (JToggleButton)gui.tools.get(i);
			if(tool.getText().equals(name)) return tool;
		}
		throw new IllegalArgumentException(name);
	}

	/** The cell of a grid at a column and row. */
	public static CellLabel cell(GridPanel grid, int column, int row) {
		Container body = (Container)grid.body;
		for(int i = 0; i < body.getComponentCount(); i++) {
			Component c = body.getComponent(i);
			if(c instanceof CellLabel && ((CellLabel)c).column == column && ((CellLabel)c).row == row)
				return (CellLabel)c;
		}
		throw new IllegalArgumentException(column + "," + row);
	}

	/** Chooses a palette tool and clicks a cell, as a user inserts a widget. */
	public static Widget insert(String tool, GridPanel grid, int column, int row) throws Exception {
		run(() -> {
			tool(tool).doClick();
			press(cell(grid, column, row), MouseEvent.BUTTON1);
		});
		return gui.selection;
	}

	/** A press and release of one button in the middle of a component. */
	public static void press(Component c, int button) {
		int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_MASK : InputEvent.BUTTON1_MASK;
		int x = c.getWidth() / 2, y = c.getHeight() / 2;
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, mask, x, y, 1, button == MouseEvent.BUTTON3, button));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, mask, x, y, 1, false, button));
	}

	/** Presses a component, drags by dx, dy pixels and releases, one event a cell. */
	public static void drag(Component c, int dx, int dy) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, 1, 1, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_MASK, 1 + dx, 1 + dy, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, 1 + dx, 1 + dy, 1, false, MouseEvent.BUTTON1));
	}
}
