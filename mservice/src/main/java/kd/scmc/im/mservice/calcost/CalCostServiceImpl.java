/*
 * Works out entry prices. setCalCost derives each entry's price from its amount and quantity and
 * then saves the bills. priceQuery looks up a material's price on the latest audited purchase
 * inbound bill and writes it back into the caller's map.
 */
package kd.scmc.im.mservice.calcost;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.scmc.im.mservice.api.calcost.CalCostService;
import kd.scmc.im.mservice.helper.BillHelper;

/**
 * 计算成本价
 */
public class CalCostServiceImpl implements CalCostService {

	/**
	 * 单价 = 金额 ÷ 数量（数量为零的分录不变），并保存单据
	 * 
	 * @param params entity：单据标识；billids：单据 id 集合
	 */
	@Override
	public void setCalCost(Map<String, Object> params) {
		DynamicObject[] bills = BillHelper.loadBills(params);
		for (DynamicObject bill : bills) {
			for (DynamicObject entry : bill.getDynamicObjectCollection("billentry")) {
				BigDecimal qty = entry.getBigDecimal("qty");
				// Zero-quantity entries keep their old price, which also avoids dividing by zero.
				if (qty.signum() != 0) {
					// The price is divided to ten decimals rounded half up, then trailing zeros
					// are stripped. For example, amount 25 over qty 10 gives 2.5000000000, stored
					// as 2.5.
					entry.set("price", entry.getBigDecimal("amount").divide(qty, 10, RoundingMode.HALF_UP).stripTrailingZeros());
				}
			}
		}
		// The bills are saved under the entity named in params, and the operation result is not
		// returned.
		OperationServiceHelper.executeOperate("save", (String) params.get("entity"), bills, null);
	}

	/**
	 * 放入 price：物料在最近一张已审核采购入库单上的单价
	 * 
	 * @param queryParam material：物料编码
	 */
	@Override
	public void priceQuery(Map<String, Object> queryParam) {
		Date latest = null;
		// Every status C bill is scanned, and its entries are compared by material number.
		for (DynamicObject bill : BusinessDataServiceHelper.load("im_purinbill", "biztime,billentry",
				new QFilter("billstatus", "=", "C").toArray())) {
			for (DynamicObject entry : bill.getDynamicObjectCollection("billentry")) {
				if (queryParam.get("material").equals(entry.getString("material.number"))
						&& (latest == null || bill.getDate("biztime").after(latest))) {
					latest = bill.getDate("biztime");
					queryParam.put("price", entry.getBigDecimal("price"));
				}
			}
		}
	}
}
