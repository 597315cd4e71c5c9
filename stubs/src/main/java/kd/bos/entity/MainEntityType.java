// Stand-in of the platform: the metadata of a form, read from every "kd-forms.json" on the class path.
// A field is "text", "decimal", "long", "boolean", "date" or the form it refers to; "!" at the end
// means it must be filled in; an object is an entry with its own fields.
package kd.bos.entity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FieldProp;

public class MainEntityType {

	private static final List<String> PLAIN_TYPES = Arrays.asList("text", "decimal", "long", "boolean");

	private static final Map<String, MainEntityType> TYPES = new HashMap<>();

	static {
		try {
			for (URL url : Collections.list(MainEntityType.class.getClassLoader().getResources("kd-forms.json"))) {
				try (InputStream in = url.openStream()) {
					JSONObject forms = JSON.parseObject(in, JSONObject.class, Feature.OrderedField);
					forms.forEach((name, def) -> TYPES.put(name, new MainEntityType((Map<?, ?>) def)));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** 本层字段 */
	private final Map<String, IDataEntityProperty> fields = new LinkedHashMap<>();

	/** 表头与分录的全部字段 */
	private final Map<String, IDataEntityProperty> allFields = new LinkedHashMap<>();

	private MainEntityType(Map<?, ?> def) {
		def.forEach((key, type) -> {
			IDataEntityProperty prop;
			if (type instanceof Map) {
				EntryProp entry = new EntryProp(new MainEntityType((Map<?, ?>) type));
				allFields.putAll(entry.getRowType().allFields);
				prop = entry;
			} else {
				String t = (String) type;
				boolean must = t.endsWith("!");
				t = must ? t.substring(0, t.length() - 1) : t;
				prop = "date".equals(t) ? new DateTimeProp(must)
						: PLAIN_TYPES.contains(t) ? new FieldProp(must) : new BasedataProp(t, must);
			}
			fields.put((String) key, prop);
			allFields.put((String) key, prop);
		});
	}

	public static MainEntityType get(String name) {
		MainEntityType type = TYPES.get(name);
		if (type == null) {
			throw new IllegalArgumentException("unknown form " + name);
		}
		return type;
	}

	public Map<String, IDataEntityProperty> getFields() {
		return fields;
	}

	public Map<String, IDataEntityProperty> getAllFields() {
		return allFields;
	}
}
