// Stand-in of the platform: a form view with no screen, its entries' rows by entry key; the host makes
// it from a JSON object such as {"entryentity": [{"material": "M1"}]}.
package kd.bos.form;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;

public class FormView extends LinkedHashMap<String, DynamicObjectCollection> implements IFormView, IDataModel {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unchecked")
	public FormView(Map<String, Object> entries) {
		entries.forEach((key, rows) -> {
			DynamicObjectCollection entry = new DynamicObjectCollection(null);
			for (Object row : (List<?>) rows) {
				entry.add(DynamicObject.of(null, (Map<String, Object>) row));
			}
			put(key, entry);
		});
	}

	@Override
	public IDataModel getModel() {
		return this;
	}

	@Override
	public DynamicObjectCollection getEntryEntity(String entryKey) {
		return get(entryKey);
	}
}
