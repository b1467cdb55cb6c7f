/*
 * Builds a square, opaque grid cell that remembers its column and row and carries a selection flag
 * that this class only stores.
 */
package zalritro;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class CellLabel extends JLabel {

	/**
	 * Side length in pixels shared by every cell; it is read only when a label is built, so
	 * changing it affects later labels only.
	 */
	static int cellSize = 15;
	public int column;
	public int row;
	private boolean selected = false;
	
	public CellLabel(int column, int row) {
		super("");
		this.column = column;
		this.row = row;
		setMinimumSize(new Dimension(CellLabel.cellSize, CellLabel.cellSize));
		setPreferredSize(new Dimension(CellLabel.cellSize, CellLabel.cellSize));
		setOpaque(true);
		setBorder(BorderFactory.createMatteBorder(1, 1, 0, 0, Color.lightGray));
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
