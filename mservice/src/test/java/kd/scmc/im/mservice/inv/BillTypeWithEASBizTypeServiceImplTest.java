/*
 * Checks that saving links for a bill type leaves exactly the listed business flow types, in list
 * order.
 */
package kd.scmc.im.mservice.inv;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scmc.im.mservice.api.inv.BillTypeWithEASBizTypeService;
import kd.scmc.im.servicehelper.ServiceFactory;

public class BillTypeWithEASBizTypeServiceImplTest {

	@Test
	public void replacesTheLinksOfTheBillType() {
		ServiceFactory.getService(BillTypeWithEASBizTypeService.class)
				.saveBillType(Collections.singletonMap("im_purinbill", Arrays.asList(5L, 6L)));
		List<Long> bizTypes = new ArrayList<>();
		for (DynamicObject row : BusinessDataServiceHelper.load("im_billtypebiztype", "biztype",
				new QFilter("billtype", "=", "im_purinbill").toArray())) {
			bizTypes.add(row.getLong("biztype"));
		}
		// Exactly 5 and 6 means no row other than the ones just saved remains for this bill type.
		assertEquals("[5, 6]", bizTypes.toString());
	}
}
