/*
 * Checks that the version counters match, and that base quantities are summed per order entry for
 * receipts and inbound bills.
 */
package kd.scmc.im.mservice.botp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import kd.scmc.im.mservice.api.botp.PoToReceiveBotpService;
import kd.scmc.im.servicehelper.ServiceFactory;

public class PoToReceiveBotpServiceImplTest {

	@Test
	public void checksVersionsAndSumsBaseQtyByOrderEntry() {
		PoToReceiveBotpService service = ServiceFactory.getService(PoToReceiveBotpService.class);
		assertTrue(service.checkVerUpdate());
		// Order entry 1 has no matching entries yet still appears with 0, and the keys keep the
		// request order.
		assertEquals("{9011={baseqty=13}, 9012={baseqty=5}, 1={baseqty=0}}",
				service.getMainSumBaseQty(Collections.singletonMap("srcbillentryid", "9011,9012,1")).toString());
		assertEquals("{9011={baseqty=6}}",
				service.getStockSumBaseQty(Collections.singletonMap("srcbillentryid", "9011")).toString());
	}
}
