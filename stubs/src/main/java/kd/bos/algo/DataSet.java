// Stand-in of the platform: the rows of one query, read once from the first to the last.
package kd.bos.algo;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DataSet implements Iterator<Row> {

	private final RowMeta rowMeta;

	private Iterator<Row> rows;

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

	/** 释放数据集，余下的行不再可读 */
	public void close() {
		rows = Collections.emptyIterator();
	}
}
