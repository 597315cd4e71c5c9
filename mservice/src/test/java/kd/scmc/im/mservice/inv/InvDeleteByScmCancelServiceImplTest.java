/*
 * Checks that deleting bills downstream of one source bill removes a deletable bill and keeps an
 * audited one. The audited bill's validation message must be reported, with success false.
 */
package kd.scmc.im.mservice.inv;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scmc.im.mservice.api.inv.InvDeleteByScmCancelService;
import kd.scmc.im.servicehelper.ServiceFactory;

public class InvDeleteByScmCancelServiceImplTest {

	@Test
	public void deletesSavedDownstreamBillsAndReportsTheAuditedOne() {
		Map<String, Object> param = new HashMap<>();
		param.put("key1", "im_purreceivebill,im_purinbill");
		param.put("key2", Arrays.asList(7001L));
		Map<String, Object> result = ServiceFactory.getService(InvDeleteByScmCancelService.class).deleteScmDownInvBill(param);
		// One failed delete makes the overall result false, even though another bill was deleted.
		assertEquals(false, result.get("success"));
		// The message is the single validation line, without the trailing newline that the service
		// trims.
		assertEquals("PI-202:只有暂存的单据才能删除。", result.get("message"));
		// 暂存的 PI-201 已删除，已审核的 PI-202 仍在
		DynamicObject[] left = BusinessDataServiceHelper.load("im_purinbill", "billno",
				new QFilter("billno", "in", Arrays.asList("PI-201", "PI-202")).toArray());
		assertEquals(1, left.length);
		assertEquals("PI-202", left[0].getString("billno"));
	}
}
