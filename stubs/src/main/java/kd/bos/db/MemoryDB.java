// Stand-in of the platform's database: the rows of each form in memory for the life of the process,
// each form's table filled from "kd-data.json" on its first use.
package kd.bos.db;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

public class MemoryDB {

	private static final JSONObject DATA;

	private static final Map<String, Map<Object, DynamicObject>> TABLES = new LinkedHashMap<>();

	/** 新行的 id，数据文件中的 id 均小于它 */
	private static final AtomicLong IDS = new AtomicLong(100000L);

	static {
		try (InputStream in = MemoryDB.class.getClassLoader().getResourceAsStream("kd-data.json")) {
			DATA = JSON.parseObject(in, JSONObject.class, Feature.OrderedField);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** 表单的全部行，按 id */
	public static synchronized Map<Object, DynamicObject> table(String form) {
		return TABLES.computeIfAbsent(form, name -> {
			Map<Object, DynamicObject> table = new LinkedHashMap<>();
			for (Object row : DATA.getJSONArray(name) == null ? new ArrayList<>() : DATA.getJSONArray(name)) {
				DynamicObject obj = DynamicObject.of(MainEntityType.get(name), ((JSONObject) row).getInnerMap());
				table.put(obj.getPkValue(), obj);
			}
			return table;
		});
	}

	public static synchronized List<DynamicObject> query(String form, QFilter[] filters) {
		List<DynamicObject> rows = new ArrayList<>();
		for (DynamicObject row : table(form).values()) {
			boolean match = true;
			for (QFilter filter : filters == null ? new QFilter[0] : filters) {
				match = match && filter.test(row);
			}
			if (match) {
				rows.add(row);
			}
		}
		return rows;
	}

	public static long newId() {
		return IDS.incrementAndGet();
	}
}
