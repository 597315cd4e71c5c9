/*
 * Supports pushing purchase orders down to receipts. One check compares two version counters on
 * the inventory version record. Two queries total the base quantity that receipt or inbound
 * entries already carry for given order entry ids, and both go through sumBaseQty, differing only
 * in the form they read.
 */
package kd.scmc.im.mservice.botp;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scmc.im.mservice.api.botp.PoToReceiveBotpService;

/**
 * 采购订单下推收货：版本校验与已收数量
 */
public class PoToReceiveBotpServiceImpl implements PoToReceiveBotpService {

	/**
	 * 库存表版本和业务日志版本是否一致
	 */
	@Override
	public boolean checkVerUpdate() {
		// The filter 1 = 1 matches any record, so loadSingleFromCache returns the single version
		// record; its two counters must be equal for the check to pass.
		DynamicObject version = BusinessDataServiceHelper.loadSingleFromCache("im_invversion", "invversion,logversion",
				new QFilter("1", "=", 1).toArray());
		return version.getLong("invversion") == version.getLong("logversion");
	}

	/**
	 * @param condition srcbillentryid：订单分录 id，多个用","隔开
	 * @return 订单分录 id → baseqty：收货单分录的基本数量合计
	 */
	@Override
	public Map<String, Map<String, String>> getMainSumBaseQty(Map<String, String> condition) {
		return sumBaseQty("im_purreceivebill", condition);
	}

	/**
	 * @param condition srcbillentryid：订单分录 id，多个用","隔开
	 * @return 订单分录 id → baseqty：入库单分录的基本数量合计
	 */
	@Override
	public Map<String, Map<String, String>> getStockSumBaseQty(Map<String, String> condition) {
		return sumBaseQty("im_purinbill", condition);
	}

	private Map<String, Map<String, String>> sumBaseQty(String form, Map<String, String> condition) {
		Map<String, BigDecimal> sums = new LinkedHashMap<>();
		// Every requested id starts at zero, so an id with no matching entry still appears with
		// baseqty 0. Ids are trimmed, and the map keeps the request order.
		for (String entryId : condition.get("srcbillentryid").split(",")) {
			sums.put(entryId.trim(), BigDecimal.ZERO);
		}
		// Bills of the form are read with no filter. Entries are matched by their source entry id
		// in text form, and computeIfPresent ignores entries whose source is not requested.
		for (DynamicObject bill : BusinessDataServiceHelper.load(form, "billentry", null)) {
			for (DynamicObject entry : bill.getDynamicObjectCollection("billentry")) {
				sums.computeIfPresent(String.valueOf(entry.getLong("srcbillentryid")),
						(id, sum) -> sum.add(entry.getBigDecimal("baseqty")));
			}
		}
		Map<String, Map<String, String>> result = new LinkedHashMap<>();
		sums.forEach((id, sum) -> result.put(id, Collections.singletonMap("baseqty", sum.toPlainString())));
		return result;
	}
}
