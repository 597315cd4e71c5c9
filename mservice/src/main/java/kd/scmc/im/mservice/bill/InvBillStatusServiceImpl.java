/*
 * Answers status questions about inventory bills. It finds which bills of an organization within a
 * date range are not yet in status C, groups bills by status, tells whether each bill's entries
 * are fully verified, and lists opening purchase inbound bills in a period. The two id-based
 * checks share BillHelper.loadBills, which takes the entity and bill ids from the parameter map;
 * the other two build their own filters.
 */
package kd.scmc.im.mservice.bill;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scmc.im.mservice.api.bill.InvBillStatusService;
import kd.scmc.im.mservice.helper.BillHelper;

/**
 * 根据条件判断单据状态
 */
public class InvBillStatusServiceImpl implements InvBillStatusService {

	/**
	 * 仓存单据
	 */
	private static final String[] BILL_FORMS = { "im_purreceivebill", "im_purinbill", "im_productinbill" };

	/**
	 * @return 组织在期间内未审核的仓存单据：单据编号 → 单据状态
	 */
	@Override
	public Map<String, String> invBizBillStatusCheck(Long org, Date startDate, Date endDate) throws KDException {
		Map<String, String> result = new LinkedHashMap<>();
		for (String form : BILL_FORMS) {
			// Both date bounds are inclusive, and the filter is built anew for each form.
			QFilter filter = new QFilter("org", "=", org).and("biztime", ">=", startDate).and("biztime", "<=", endDate);
			for (DynamicObject bill : BusinessDataServiceHelper.load(form, "billno,billstatus", filter.toArray())) {
				// Status C counts as done; every other status, including a null one, is reported.
				if (!"C".equals(bill.getString("billstatus"))) {
					// Bill numbers key the map, so a number repeated across forms keeps the status
					// of the last form in BILL_FORMS order.
					result.put(bill.getString("billno"), bill.getString("billstatus"));
				}
			}
		}
		return result;
	}

	/**
	 * @param queryParams entity：单据标识；billids：单据 id 集合
	 * @return 单据状态 → 单据 id
	 */
	@Override
	public Map<String, Set<Long>> bizBillStatusCheck(Map<String, Object> queryParams) throws KDException {
		Map<String, Set<Long>> result = new HashMap<>();
		for (DynamicObject bill : BillHelper.loadBills(queryParams)) {
			// Ids are grouped under their status, and LinkedHashSet keeps load order within a
			// status. A status with no bills is absent from the map.
			result.computeIfAbsent(bill.getString("billstatus"), status -> new LinkedHashSet<>()).add(bill.getLong("id"));
		}
		return result;
	}

	/**
	 * @param queryParams entity：单据标识；billids：单据 id 集合
	 * @return settled：每行已核销数量不小于数量的单据 id；unsettled：其余
	 */
	@Override
	public Map<String, Set<Long>> bizBillSettleCheck(Map<String, Object> queryParams) throws KDException {
		Map<String, Set<Long>> result = new HashMap<>();
		// Both keys are present even when no bill is loaded, so callers can read either set
		// without a null check.
		result.put("settled", new LinkedHashSet<>());
		result.put("unsettled", new LinkedHashSet<>());
		for (DynamicObject bill : BillHelper.loadBills(queryParams)) {
			// allMatch is true for a bill with no entries, so such a bill counts as settled. An
			// entry with qty 5 passes when verifiedqty is 5 or more, while verifiedqty 4 makes the
			// whole bill unsettled.
			boolean settled = bill.getDynamicObjectCollection("billentry").stream()
					.allMatch(entry -> entry.getBigDecimal("verifiedqty").compareTo(entry.getBigDecimal("qty")) >= 0);
			result.get(settled ? "settled" : "unsettled").add(bill.getLong("id"));
		}
		return result;
	}

	/**
	 * 期初采购入库单
	 * 
	 * @param stock 采购入库单无对应字段，未使用
	 * @return 单据 id → billno、org（组织 id）、biztime
	 */
	@Override
	public Map<Long, Map<String, Object>> chechOsPurinBill(Date firstDay, Date lastDay, List<Long> orgList, int stock) {
		Map<Long, Map<String, Object>> result = new LinkedHashMap<>();
		// Only opening bills (isinitbill true) of the listed organizations with biztime inside the
		// inclusive range are returned.
		QFilter filter = new QFilter("isinitbill", "=", true).and("org", "in", orgList).and("biztime", ">=", firstDay)
				.and("biztime", "<=", lastDay);
		for (DynamicObject bill : BusinessDataServiceHelper.load("im_purinbill", "billno,org,biztime", filter.toArray())) {
			Map<String, Object> row = new HashMap<>(4);
			row.put("billno", bill.getString("billno"));
			row.put("org", bill.getLong("org"));
			row.put("biztime", bill.getDate("biztime"));
			// Rows are keyed by bill id, in load order.
			result.put(bill.getLong("id"), row);
		}
		return result;
	}
}
