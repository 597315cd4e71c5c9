// Stand-in of the platform: one row of a form (a bill, a basedata row or an entry row), its values by field key.
// A basedata field holds the referenced row or its id; reading it gives the row, and a dotted key
// ("material.number") follows it.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.db.MemoryDB;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.EntryProp;

public class DynamicObject {

	private final MainEntityType type;

	private final Map<String, Object> values = new LinkedHashMap<>();

	/**
	 * @param type 表单或分录的元数据，视图的行为 null
	 */
	public DynamicObject(MainEntityType type) {
		this.type = type;
		if (type != null) {
			type.getFields().forEach((key, prop) -> {
				if (prop instanceof EntryProp) {
					values.put(key, new DynamicObjectCollection(((EntryProp) prop).getRowType()));
				}
			});
		}
	}

	/**
	 * 由数据文件或请求中的一行生成：日期文本转为日期，整数转为 long，分录逐行生成
	 */
	public static DynamicObject of(MainEntityType type, Map<String, Object> row) {
		DynamicObject obj = new DynamicObject(type);
		row.forEach((key, value) -> {
			IDataEntityProperty prop = type == null ? null : type.getFields().get(key);
			if (prop instanceof EntryProp) {
				for (Object entryRow : (List<?>) value) {
					obj.getDynamicObjectCollection(key).add(of(((EntryProp) prop).getRowType(), castMap(entryRow)));
				}
				return;
			}
			if (prop instanceof DateTimeProp && value instanceof String) {
				try {
					value = new SimpleDateFormat("yyyy-MM-dd").parse((String) value);
				} catch (ParseException e) {
					throw new IllegalArgumentException(key + ": " + value, e);
				}
			}
			obj.set(key, value instanceof Integer ? Long.valueOf((Integer) value) : value);
		});
		return obj;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> castMap(Object row) {
		return (Map<String, Object>) row;
	}

	public MainEntityType getDataEntityType() {
		return type;
	}

	/** 存储的值（基础资料为引用的行或其 id） */
	public Map<String, Object> getValues() {
		return values;
	}

	public Object getPkValue() {
		return values.get("id");
	}

	public Object get(String key) {
		int dot = key.indexOf('.');
		String head = dot < 0 ? key : key.substring(0, dot);
		Object value = values.get(head);
		IDataEntityProperty prop = type == null ? null : type.getFields().get(head);
		if (prop instanceof BasedataProp && value != null && !(value instanceof DynamicObject)) {
			value = MemoryDB.table(((BasedataProp) prop).getBaseEntityId()).get(((Number) value).longValue());
		}
		return dot < 0 || value == null ? value : ((DynamicObject) value).get(key.substring(dot + 1));
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}

	public String getString(String key) {
		Object value = get(key);
		return value == null ? null : value.toString();
	}

	public long getLong(String key) {
		Object value = get(key);
		value = value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value;
		return value == null ? 0L : ((Number) value).longValue();
	}

	public BigDecimal getBigDecimal(String key) {
		Object value = get(key);
		return value == null ? BigDecimal.ZERO : new BigDecimal(value.toString());
	}

	public Date getDate(String key) {
		return (Date) get(key);
	}

	public DynamicObjectCollection getDynamicObjectCollection(String key) {
		return (DynamicObjectCollection) get(key);
	}
}
