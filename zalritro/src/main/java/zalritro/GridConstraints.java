/*
 * Holds one component's grid-bag placement: grid position and span, integer weights, fill, anchor
 * and insets. It carries these values to the shared toolbar controls, to a key="value" attribute
 * string and to debug text. The copy constructor and setValues copy the Insets they are given,
 * while getInsets returns this object's own Insets. compareTo returns 0 only when all twelve
 * values match and 1 otherwise, so it tests equality and gives no ordering.
 */
package zalritro;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridConstraints implements Comparable {
	/**
	 * Weights are ints here, unlike the doubles in GridBagConstraints; the toolbar shows them only
	 * as zero or nonzero.
	 */
	public int gridX, gridY, gridWidth, gridHeight, weightX, weightY, fill, anchor;
	public Insets insets;

	/**
	 * gc and gc.insets must be non-null.
	 */
	public GridConstraints(GridConstraints gc) {
		gridX = gc.gridX;
		gridY = gc.gridY;
		gridWidth = gc.gridWidth;
		gridHeight = gc.gridHeight;
		weightX = gc.weightX;
		weightY = gc.weightY;
		fill = gc.fill;
		anchor = gc.anchor;
		insets = new Insets(gc.insets.top, gc.insets.left, gc.insets.bottom, gc.insets.right);
	}

	/**
	 * Example: x="0" y="1" dx="2" dy="1" wx="1" wy="0" fill="1" anchor="10" insets="…", where the
	 * insets text comes from Bean.insetsToString.
	 */
	public String toAttributes() {
		return 
			"x=\"" + gridX + "\"" +
			" y=\"" + gridY + "\"" +
			" dx=\"" + gridWidth + "\"" +
			" dy=\"" + gridHeight + "\"" +
			" wx=\"" + weightX + "\"" +
			" wy=\"" + weightY + "\"" +
			" fill=\"" + fill + "\"" +
			" anchor=\"" + anchor + "\"" +
			" insets=\"" + Bean.insetsToString(insets) + "\"";
	}

	/**
	 * Starts with every number at zero and zero insets.
	 */
	public GridConstraints() {
		insets = new Insets(0,0,0,0);
	}

	/**
	 * Mirrors these values into the shared toolbar. verticalFillToggle is on for BOTH or VERTICAL fill,
	 * weightXCheckBox for a nonzero weightX, and weightYCheckBox for a nonzero weightY.
	 */
	public void applyToControls() {
		// Fill is split across two toggles: BOTH turns both on, NONE turns both off.
		gui.verticalFillToggle.setSelected((fill == GridBagConstraints.BOTH) || (fill == GridBagConstraints.VERTICAL));
		gui.horizontalFillToggle.setSelected((fill == GridBagConstraints.BOTH) || (fill == GridBagConstraints.HORIZONTAL));
		// One toggle is on for each of the nine compass anchors; any other anchor value leaves all
		// nine off.
		gui.anchorNorthToggle.setSelected((anchor == GridBagConstraints.NORTH));
		gui.anchorSouthToggle.setSelected((anchor == GridBagConstraints.SOUTH));
		gui.anchorWestToggle.setSelected((anchor == GridBagConstraints.WEST));
		gui.anchorEastToggle.setSelected((anchor == GridBagConstraints.EAST));
		gui.anchorCenterToggle.setSelected((anchor == GridBagConstraints.CENTER));
		gui.anchorNorthWestToggle.setSelected((anchor == GridBagConstraints.NORTHWEST));
		gui.anchorNorthEastToggle.setSelected((anchor == GridBagConstraints.NORTHEAST));
		gui.anchorSouthWestToggle.setSelected((anchor == GridBagConstraints.SOUTHWEST));
		gui.anchorSouthEastToggle.setSelected((anchor == GridBagConstraints.SOUTHEAST));
		gui.weightXCheckBox.setSelected((weightX != 0));
		gui.weightYCheckBox.setSelected((weightY != 0));

		gui.insetsFields.topField.setText(String.valueOf(insets.top));
		gui.insetsFields.leftField.setText(String.valueOf(insets.left));
		gui.insetsFields.bottomField.setText(String.valueOf(insets.bottom));
		gui.insetsFields.rightField.setText(String.valueOf(insets.right));
	}

	/**
	 * Replaces every value at once; i is copied, so later changes to it do not reach this object.
	 */
	public void setValues(int gx, int gy, int gw, int gh, int wx, int wy, int f, int a, Insets i) {
		gridX = gx;
		gridY = gy;
		gridWidth = gw;
		gridHeight = gh;
		weightX = wx;
		weightY = wy;
		fill = f;
		anchor = a;
		insets = new Insets(i.top, i.left, i.bottom, i.right);
	}

	/**
	 * Changes only position and span, and keeps weights, fill, anchor and insets.
	 */
	public void setGridBounds(int gx, int gy, int gw, int gh) {
		gridX = gx;
		gridY = gy;
		gridWidth = gw;
		gridHeight = gh;
	}

	public int getGridX() {
		return gridX;
	}

	public int getGridY() {
		return gridY;
	}

	public int getGridWidth() {
		return gridWidth;
	}

	public int getGridHeight() {
		return gridHeight;
	}

	public int getWeightX() {
		return weightX;
	}

	public int getWeightY() {
		return weightY;
	}

	public int getFill() {
		return fill;
	}

	public int getAnchor() {
		return anchor;
	}

	public Insets getInsets() {
		return insets;
	}

	/**
	 * The labels run together without separators, for example X:0Y:1DX:2DY:1….
	 */
	public String toString() {
		return ("X:" + gridX) +
			("Y:" + gridY) +
			("DX:" + gridWidth) +
			("DY:" + gridHeight) +
			("WX:" + weightX) +
			("WY:" + weightY) +
			("F:" + fill) +
			("A:" + anchor) +
			("Insets:" + Bean.insetsToString(insets));
	}

	/**
	 * o must be a GridConstraints, or the cast throws ClassCastException. For two differing
	 * instances, both a.compareTo(b) and b.compareTo(a) return 1.
	 */
	public int compareTo(Object o) {
		if (
				(gridX == ((GridConstraints) o).gridX) &&
				(gridY == ((GridConstraints) o).gridY) &&
				(gridWidth == ((GridConstraints) o).gridWidth) &&
				(gridHeight == ((GridConstraints) o).gridHeight) &&
				(weightX == ((GridConstraints) o).weightX) &&
				(weightY == ((GridConstraints) o).weightY) &&
				(fill == ((GridConstraints) o).fill) &&
				(anchor == ((GridConstraints) o).anchor) &&
				(insets.top == ((GridConstraints) o).insets.top) &&
				(insets.left == ((GridConstraints) o).insets.left) &&
				(insets.bottom == ((GridConstraints) o).insets.bottom) &&
				(insets.right == ((GridConstraints) o).insets.right)) {
			return 0;
		}
		return 1;
	}
}
