/*
 * Checks price derivation on receipt bills, and the lookup of the latest audited price for two
 * materials.
 */
package kd.scmc.im.mservice.calcost;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scmc.im.mservice.api.calcost.CalCostService;
import kd.scmc.im.servicehelper.ServiceFactory;

public class CalCostServiceImplTest {

	private final CalCostService service = ServiceFactory.getService(CalCostService.class);

	@Test
	public void setsPriceFromAmountAndQty() {
		Map<String, Object> params = new HashMap<>();
		params.put("entity", "im_purreceivebill");
		params.put("billids", Arrays.asList(201L, 204L));
		service.setCalCost(params);
		StringBuilder prices = new StringBuilder();
		for (DynamicObject bill : BusinessDataServiceHelper.load("im_purreceivebill", "billentry",
				new QFilter("id", "in", Arrays.asList(201L, 204L)).toArray())) {
			// Prices of every entry of both bills are joined with spaces, in load order.
			bill.getDynamicObjectCollection("billentry").forEach(entry -> prices.append(entry.getBigDecimal("price").toPlainString()).append(' '));
		}
		// 数量为零的分录（206）不变
		assertEquals("2.5 0 0 9 ", prices.toString());
	}

	@Test
	public void queriesThePriceOnTheLatestAuditedInbound() {
		Map<String, Object> query = new HashMap<>();
		query.put("material", "M001");
		service.priceQuery(query);
		// The price of M001 comes from the audited inbound bill with the latest biztime.
		assertEquals("3.5", query.get("price").toString());
		// PI-102 未审核，不取
		query.put("material", "M002");
		// The same map is reused; its price is overwritten only because an audited M002 entry is
		// found.
		service.priceQuery(query);
		assertEquals("1", query.get("price").toString());
	}
}
