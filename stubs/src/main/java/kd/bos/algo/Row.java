// Stand-in of the platform: one row of a data set, its values by field alias.
package kd.bos.algo;

import java.util.Map;

public class Row {

	private final Map<String, Object> values;

	public Row(Map<String, Object> values) {
		this.values = values;
	}

	public Object get(String field) {
		return values.get(field);
	}
}
