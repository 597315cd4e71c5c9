/*
 * Drives the entry-row helpers on a form view built from JSON with three rows. It checks filters,
 * update fields, row insertion and copying, and the empty-result notice.
 */
package kd.scmc.im.mservice.invquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.form.FormView;
import kd.scmc.im.mservice.api.invquery.InvqueryService;
import kd.scmc.im.servicehelper.ServiceFactory;

public class InvqueryServiceImplTest {

	@Test
	public void expandsFiltersAndCopiesRowsOfTheEntry() {
		InvqueryService service = ServiceFactory.getService(InvqueryService.class);
		FormView view = new FormView(JSON.parseObject("{\"entry\": [{\"material\": \"M1\"}, {\"material\": \"\"}, {\"material\": \"M2\"}]}"));
		assertEquals("material = M1", service.getExpandFilter(view, "entry", 0, "material").toString());
		// Row 1 holds empty text, so no filter is returned.
		assertNull(service.getExpandFilter(view, "entry", 1, "material"));
		assertEquals("[{material=M2}]", service.getExpandUpdateFields(view, "entry", 2, "material").toString());
		service.beforeCreateRow(view, "entry", 0, 2, "material");
		service.afterReturnRow(view, "entry", 0, 2, "material");
		// Two blank rows are inserted after row 0 and given its M1, pushing the old rows 1 and 2
		// to positions 3 and 4.
		assertEquals("[M1, M1, M1, , M2]", view.getEntryEntity("entry").stream().map(row -> row.getString("material")).toList().toString());
		// A JSON object without rows counts as empty and gets the notice.
		assertEquals("没有符合条件的库存。", service.dealReturnData(view, new JSONObject()).get("message"));
		assertNull(service.dealReturnData(view, JSON.parseObject("{\"rows\": [{}]}")).get("message"));
	}
}
