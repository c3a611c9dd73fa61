/*
 * Wraps another table model and shows its rows through an index array that maps each shown row to
 * a source row. A change event from the source model, a newly set model, or a header click each
 * rebuilds the array through sort and fires a full data-changed event, so attached views repaint.
 * Cell reads and edit checks go through the array, while column count, names and classes pass
 * straight through to the source model.
 */
package mytablesorter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * 別のTableModelの行を並べ替えて見せるTableModel. 列見出しのクリックで昇順、同じ列の再クリックで逆順にする.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {
	TableModel model;
	/**
	 * Position i holds the source row shown at row i; its length is the source row count at the
	 * last sort.
	 */
	int[] indexes = new int[0];
	/**
	 * -1 means no sort column, so rows stay in source order.
	 */
	int sortColumn = -1;
	boolean ascending = true;

	public TableSorter(TableModel model) {
		setModel(model);
	}

	/**
	 * モデルを(再び)受け取り、今の並び順でその行を見せる. 列の構成は変わらないものとしてデータの変更だけを通知する.
	 */
	public void setModel(TableModel model) {
		// Detaches from the previous model so its events no longer trigger a sort here; the field
		// is null only on the first call, from the constructor.
		if (this.model != null) {
			this.model.removeTableModelListener(this);
		}
		this.model = model;
		model.addTableModelListener(this);
		sort();
	}

	public void tableChanged(TableModelEvent e) {
		sort();
	}

	void sort() {
		Integer[] rows = new Integer[model.getRowCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = i;
		}
		if (sortColumn >= 0) {
			// The rows always start as 0..n-1 and Arrays.sort on objects is stable, so rows with
			// equal keys keep their source order rather than the order of an earlier sort.
			Arrays.sort(rows, (a, b) -> compare(model.getValueAt(a, sortColumn), model.getValueAt(b, sortColumn)));
		}
		indexes = new int[rows.length];
		for (int i = 0; i < rows.length; i++) {
			indexes[i] = rows[i];
		}
		fireTableDataChanged();
	}

	/** 数値は数値として、それ以外は文字列として比べる */
	int compare(Object x, Object y) {
		// Mixed types fall back to string order, so 9 against "10" compares "9" with "10" and puts
		// "10" first; a null cell compares as "null".
		int c = (x instanceof Number && y instanceof Number)
				? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
				: String.valueOf(x).compareTo(String.valueOf(y));
		return ascending ? c : -c;
	}

	public void addMouseListenerToHeaderInTable(final JTable table) {
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Converts the clicked view column to a model column, so sorting follows the data
				// even after columns are dragged; getColumnIndexAtX gives -1 outside every column.
				int column = table.convertColumnIndexToModel(table.getColumnModel().getColumnIndexAtX(e.getX()));
				if (column >= 0) {
					// A different column starts ascending, and a repeat click on the same column
					// flips the order: two clicks on column 2 give ascending, then descending.
					ascending = column != sortColumn || !ascending;
					sortColumn = column;
					sort();
				}
			}
		});
	}

	public int getRowCount() {
		return indexes.length;
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public Object getValueAt(int row, int column) {
		// row must be below getRowCount(); the value is read from the source row that indexes maps
		// it to.
		return model.getValueAt(indexes[row], column);
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class<?> getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(indexes[row], column);
	}
}
