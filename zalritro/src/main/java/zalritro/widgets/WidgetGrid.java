/*
 * Stores CellLabel objects column by column: the outer vector is indexed by x and each inner
 * vector by y.
 */
package zalritro.widgets;

import java.util.Vector;

import zalritro.CellLabel;

/**
 * Two-dimensional table of cells that grows on demand; missing cells are null.
 */
class WidgetGrid {
  Vector cells = new Vector();
  
  CellLabel getCell(int x, int y) {
    ensureSize(x, y);
    return (CellLabel)((Vector)cells.get(x)).get(y);
  }
  void setCell(CellLabel cell, int x, int y) {
    ensureSize(x, y);
    ((Vector)cells.get(x)).set(y, cell);
  }
  /**
   * getCell(2,3) on an empty grid builds three columns of four nulls; every column, old ones
   * included, is padded.
   */
  void ensureSize(int x, int y) {
    while(cells.size() <= x)
      cells.add(new Vector());
    for(int u = 0; u < cells.size(); u++) {
      Vector list = (Vector)cells.get(u);
      while(list.size() <= y)
        list.add(null);
    }
  }
}
