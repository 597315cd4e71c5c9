// Stand-in of the platform: the rows of one query, read once from the first to the last.
package kd.bos.algo;

import java.util.Iterator;
import java.util.List;

public class DataSet implements Iterator<Row> {

	private final RowMeta rowMeta;

	private final Iterator<Row> rows;

	public DataSet(RowMeta rowMeta, List<Row> rows) {
		this.rowMeta = rowMeta;
		this.rows = rows.iterator();
	}

	/** 字段信息，不消耗数据行 */
	public RowMeta getRowMeta() {
		return rowMeta;
	}

	@Override
	public boolean hasNext() {
		return rows.hasNext();
	}

	@Override
	public Row next() {
		return rows.next();
	}
}
