/*
 * Extends inventory queries by reading and writing one field of a form's entry rows. It turns a
 * row's value into a filter or an update field, and it inserts blank rows after a row and fills
 * them with that row's value. It also adds a notice when a query result has no rows. All row
 * access goes through the view's model, by entry key and zero-based row index.
 */
package kd.scmc.im.mservice.invquery;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.IFormView;
import kd.bos.orm.query.QFilter;
import kd.scmc.im.mservice.api.invquery.InvqueryService;

/**
 * 库存查询的扩展：按分录行的字段值过滤、更新与复制
 */
public class InvqueryServiceImpl implements InvqueryService {

	/**
	 * @return fieldKey = 该行的值；值为空时为 null
	 */
	@Override
	public QFilter getExpandFilter(IFormView view, String entityKey, int rowId, String fieldKey) {
		Object value = row(view, entityKey, rowId).get(fieldKey);
		// Both null and empty text count as no value, so no filter is returned rather than one
		// that matches empty.
		return value == null || "".equals(value) ? null : new QFilter(fieldKey, "=", value);
	}

	/**
	 * @return 一项：fieldKey → 该行的值（文本）
	 */
	@Override
	public List<Map<String, String>> getExpandUpdateFields(IFormView view, String entityKey, int rowId,
			String fieldKey) {
		// The value is read as text, so the single map holds whatever getString returns for that
		// row.
		return Collections.singletonList(Collections.singletonMap(fieldKey, row(view, entityKey, rowId).getString(fieldKey)));
	}

	/**
	 * 在 rowId 行之后插入 rowCount 个新行
	 */
	@Override
	public void beforeCreateRow(IFormView view, String entityKey, int rowId, int rowCount, String fieldKey) {
		DynamicObjectCollection rows = view.getModel().getEntryEntity(entityKey);
		for (int i = 0; i < rowCount; i++) {
			// Each new row is inserted at rowId + 1, pushing the rows after rowId down by
			// rowCount. New rows take the type of the first row; an empty entry gives rows created
			// with a null type.
			rows.add(rowId + 1, new DynamicObject(rows.isEmpty() ? null : rows.get(0).getDataEntityType()));
		}
	}

	/**
	 * rowId 行之后的 rowCount 行取 rowId 行的 fieldKey 值
	 */
	@Override
	public void afterReturnRow(IFormView view, String entityKey, int rowId, int rowCount, String fieldKey) {
		DynamicObjectCollection rows = view.getModel().getEntryEntity(entityKey);
		// After beforeCreateRow with the same rowId and rowCount, rows rowId+1 to rowId+rowCount
		// are the inserted blanks. For example, rowId 0 and rowCount 2 copy row 0's value into
		// rows 1 and 2.
		for (int i = 1; i <= rowCount; i++) {
			rows.get(rowId + i).set(fieldKey, rows.get(rowId).get(fieldKey));
		}
	}

	/**
	 * 查询结果 rows 为空时，加入提示 message
	 */
	@Override
	public JSONObject dealReturnData(IFormView view, JSONObject returnData) {
		JSONArray rows = returnData.getJSONArray("rows");
		// A missing rows array counts as empty, and a non-empty result is returned untouched.
		if (rows == null || rows.isEmpty()) {
			returnData.put("message", ResManager.loadKDString("没有符合条件的库存。", "InvqueryServiceImpl_0",
					"scmc-im-mservice", new Object[0]));
		}
		return returnData;
	}

	private DynamicObject row(IFormView view, String entityKey, int rowId) {
		return view.getModel().getEntryEntity(entityKey).get(rowId);
	}
}
