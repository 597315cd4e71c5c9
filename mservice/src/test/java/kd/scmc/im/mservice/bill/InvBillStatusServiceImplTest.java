/*
 * Exercises all four status checks of InvBillStatusService, with dates parsed as yyyy-MM-dd in the
 * default time zone.
 */
package kd.scmc.im.mservice.bill;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import kd.scmc.im.mservice.api.bill.InvBillStatusService;
import kd.scmc.im.servicehelper.ServiceFactory;

public class InvBillStatusServiceImplTest {

	private final InvBillStatusService service = ServiceFactory.getService(InvBillStatusService.class);

	/**
	 * Parses to midnight at the start of the day. An inclusive upper bound made this way admits
	 * only that midnight of the last day, not later times that day.
	 */
	static Date day(String day) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd").parse(day);
	}

	static Map<String, Object> bills(Long... billids) {
		Map<String, Object> params = new HashMap<>();
		params.put("entity", "im_purinbill");
		params.put("billids", Arrays.asList(billids));
		return params;
	}

	@Test
	public void checksStatusSettlementAndOpeningBills() throws ParseException {
		// 组织 1 十一月未审核的单据
		assertEquals("{PI-102=A, PR-002=B}",
				new TreeMap<>(service.invBizBillStatusCheck(1L, day("2026-11-01"), day("2026-11-30"))).toString());
		// TreeMap orders the statuses, and each status lists its ids in load order.
		assertEquals("{A=[303], C=[301, 305]}", new TreeMap<>(service.bizBillStatusCheck(bills(301L, 303L, 305L))).toString());
		// Both keys are always present; 301 is the only bill whose every entry is fully verified.
		assertEquals("{settled=[301], unsettled=[303, 305]}",
				new TreeMap<>(service.bizBillSettleCheck(bills(301L, 303L, 305L))).toString());
		// 期初单据，组织与日期都在范围内
		assertEquals("[303]", service.chechOsPurinBill(day("2026-11-01"), day("2026-11-30"), Arrays.asList(1L), 0).keySet().toString());
		// The two calls differ in start date and organization list, and each must select exactly
		// one opening bill.
		assertEquals("[305]", service.chechOsPurinBill(day("2026-11-11"), day("2026-11-30"), Arrays.asList(1L, 2L), 0).keySet().toString());
	}
}
