/*
 * Loads the bills of the entity named by the entity key whose ids are in the billids collection.
 * Only id, billno, billstatus and the billentry entries are read; these are what the status,
 * settlement and cost services use.
 */
package kd.scmc.im.mservice.helper;

import java.util.Collection;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 按参数加载单据
 */
public class BillHelper {

	/**
	 * @param params entity：单据标识；billids：单据 id 集合
	 * @return 单据
	 */
	public static DynamicObject[] loadBills(Map<String, ?> params) {
		return BusinessDataServiceHelper.load((String) params.get("entity"), "id,billno,billstatus,billentry",
				new QFilter("id", "in", (Collection<?>) params.get("billids")).toArray());
	}
}
