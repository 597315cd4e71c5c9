/*
 * Checks the unverified-quantity query: which receipt entries come back, and with what values. It
 * also checks that an unsupported or missing entity is refused with the formatted message. The
 * service instance comes from ServiceFactory.
 */
package kd.scmc.im.mservice.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import kd.bos.exception.KDBizException;
import kd.scmc.im.mservice.api.bill.InvBillPurInfoService;
import kd.scmc.im.servicehelper.ServiceFactory;

public class InvBillPurInfoServiceImplTest {

	private final InvBillPurInfoService service = ServiceFactory.getService(InvBillPurInfoService.class);

	static Map<String, String> filter(String entity, String billno) {
		Map<String, String> filter = new HashMap<>();
		filter.put("entity", entity);
		filter.put("billno", billno);
		return filter;
	}

	@Test
	public void answersTheEntriesLeftToVerify() {
		// TreeMap sorts the entry ids, so the assertion does not depend on load order.
		Map<String, Map<String, String>> result = service.getRecOrInBillUnVerifyQty(filter("im_purreceivebill", "PR-001,PR-002"));
		// 203 已核销完，206 数量为零
		assertEquals("[202, 205]", new TreeMap<>(result).keySet().toString());
		// The row map is sorted as well, which fixes the field order in its text form.
		assertEquals("{billno=PR-001, material=M001, unverifyqty=6}", new TreeMap<>(result.get("202")).toString());
		assertEquals("3", result.get("205").get("unverifyqty"));
	}

	@Test
	public void refusesAMissingOrOtherEntity() {
		// A null entity fails the equality checks just as an unknown one does.
		assertThrows(KDBizException.class, () -> service.getRecOrInBillUnVerifyQty(filter(null, "PR-001")));
		KDBizException other = assertThrows(KDBizException.class,
				() -> service.getRecOrInBillUnVerifyQty(filter("im_productinbill", "PI-0001")));
		// The entity name is filled into the localized message.
		assertEquals("不支持的单据“im_productinbill”。", other.getMessage());
	}
}
