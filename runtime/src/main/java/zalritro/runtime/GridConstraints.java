/*
 * Holds one element's grid placement: cell position, span, integer weights, fill, anchor and
 * insets, all zero by default. toString prints every field, and compareTo tests only for equality.
 */
package zalritro.runtime;

import java.awt.Insets;

public class GridConstraints
    implements Comparable {
      public int gridx, gridy,
		gridwidth, gridheight,weightx, weighty,fill,
		anchor;
	public Insets insets= new Insets(0, 0, 0, 0);

	/**
	 * Writes top,left,bottom,right separated by commas, the same order
	 * ComponentElement.parseInsets reads back.
	 */
	public static String insetsToString(Insets i) {
		return ""+i.top+","+i.left+","+i.bottom+","+i.right;
	}

	public GridConstraints() {
	}

	public int getGridx() {return gridx;}
	public int getGridy() {return gridy;}
	public int getGridwidth() {return gridwidth;}
	public int getGridheight() {return gridheight;}
	public int getWeightx() {return weightx;}
	public int getWeighty() {return weighty;}
	public int getFill() {return fill;}
	public int getAnchor() {return anchor;}
	public Insets getInsets() {return insets;}

	@Override
	public String toString() {
		return ""+
			"X:"+gridx+
			"Y:"+gridy+
			"DX:"+gridwidth+
			"DY:"+gridheight+
			"WX:"+weightx+
			"WY:"+weighty+
			"F:"+fill+
			"A:"+anchor+
			"Insets:"+insetsToString(insets);
	}

	/**
	 * Returns 0 when all eight ints and the four inset sides match, else 1, never a negative
	 * value; a non-GridConstraints argument throws ClassCastException.
	 */
	public int compareTo(Object g) {
		if (gridx == ((GridConstraints) g).gridx &&
				gridy == ((GridConstraints) g).gridy &&
				gridwidth == ((GridConstraints) g).gridwidth &&
				gridheight == ((GridConstraints) g).gridheight &&
				weightx == ((GridConstraints) g).weightx &&
				weighty == ((GridConstraints) g).weighty &&
				fill == ((GridConstraints) g).fill &&
				anchor == ((GridConstraints) g).anchor &&
				insets.top == ((GridConstraints) g).insets.top &&
				insets.left == ((GridConstraints) g).insets.left &&
				insets.bottom == ((GridConstraints) g).insets.bottom &&
				insets.right == ((GridConstraints) g).insets.right) return(0);
		return(1);
	}
}
