// Stand-in of the platform: queries a form's rows into a data set; "a as b" names the column b,
// a basedata field yields the referenced id.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Field;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.MemoryDB;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

	/**
	 * @param orderBys 排序，本替身不排序，按存储顺序返回
	 */
	public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters,
			String orderBys) {
		List<Field> fields = new ArrayList<>();
		for (String select : selectFields.split(",")) {
			String[] nameAlias = select.trim().split("\\s+as\\s+");
			fields.add(new Field(nameAlias[0], nameAlias[nameAlias.length - 1]));
		}
		List<Row> rows = new ArrayList<>();
		for (DynamicObject obj : MemoryDB.query(entityName, filters)) {
			Map<String, Object> values = new LinkedHashMap<>();
			for (Field field : fields) {
				Object value = obj.get(field.getName());
				values.put(field.getAlias(), value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
			}
			rows.add(new Row(values));
		}
		return new DataSet(new RowMeta(fields.toArray(new Field[0])), rows);
	}
}
