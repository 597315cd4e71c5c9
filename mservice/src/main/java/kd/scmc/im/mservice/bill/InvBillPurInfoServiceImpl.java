/*
 * Reports, for purchase receipt or purchase inbound bills picked by number, each entry whose
 * quantity still exceeds its verified quantity. The entity name is checked against the two
 * accepted forms first. The bills are then loaded with their entries, and each entry with a
 * positive remainder becomes one row keyed by its entry id.
 */
package kd.scmc.im.mservice.bill;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scmc.im.mservice.api.bill.InvBillPurInfoService;

/**
 * 采购收货单、采购入库单的未核销数量
 */
public class InvBillPurInfoServiceImpl implements InvBillPurInfoService {

	/**
	 * @param filter entity：im_purreceivebill 或 im_purinbill；billno：单据编号，多个用","隔开
	 * @return 分录 id → billno、material（物料编码）、unverifyqty（数量 − 已核销数量），只含未核销数量大于零的分录
	 */
	@Override
	public Map<String, Map<String, String>> getRecOrInBillUnVerifyQty(Map<String, String> filter) throws KDBizException {
		String entity = filter.get("entity");
		// Any other entity is refused before anything is loaded, and so is a missing one, since
		// null fails both equality checks.
		if (!"im_purreceivebill".equals(entity) && !"im_purinbill".equals(entity)) {
			throw new KDBizException(String.format(ResManager.loadKDString("不支持的单据“%s”。",
					"InvBillPurInfoServiceImpl_0", "scmc-im-mservice", new Object[0]), entity));
		}
		Map<String, Map<String, String>> result = new LinkedHashMap<>();
		// The billno text is split on commas with no trimming, so "PR-001,PR-002" gives two exact
		// numbers to match.
		DynamicObject[] bills = BusinessDataServiceHelper.load(entity, "billno,billentry",
				new QFilter("billno", "in", Arrays.asList(String.valueOf(filter.get("billno")).split(","))).toArray());
		for (DynamicObject bill : bills) {
			for (DynamicObject entry : bill.getDynamicObjectCollection("billentry")) {
				BigDecimal unverifyQty = entry.getBigDecimal("qty").subtract(entry.getBigDecimal("verifiedqty"));
				// Only a positive remainder is kept. For example, qty 10 with verifiedqty 4 gives
				// 6, while a fully verified or zero-quantity entry gives 0 or less and is skipped.
				if (unverifyQty.signum() > 0) {
					Map<String, String> row = new HashMap<>(4);
					row.put("billno", bill.getString("billno"));
					row.put("material", entry.getString("material.number"));
					// toPlainString keeps the quantity in plain digits without exponent notation.
					row.put("unverifyqty", unverifyQty.toPlainString());
					// Rows are keyed by the entry id as text, and the LinkedHashMap keeps them in
					// load order.
					result.put(String.valueOf(entry.getPkValue()), row);
				}
			}
		}
		return result;
	}
}
