/*
 * Stores the links between a bill type and its business flow types in im_billtypebiztype. Each
 * listed bill type's links are replaced wholesale: its existing rows are deleted, then one new row
 * per listed type is saved in list order.
 */
package kd.scmc.im.mservice.inv;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.scmc.im.mservice.api.inv.BillTypeWithEASBizTypeService;

/**
 * 库存单据类型与单据业务流程类型关联关系
 */
public class BillTypeWithEASBizTypeServiceImpl implements BillTypeWithEASBizTypeService {

	private static final String FORM = "im_billtypebiztype";

	/**
	 * 每个单据类型的关联替换为所列的业务流程类型，一个一行
	 */
	@Override
	public void saveBillType(Map<String, List<Long>> inpdutParam) {
		for (Map.Entry<String, List<Long>> billType : inpdutParam.entrySet()) {
			// The delete runs before the save for the same bill type, so old and new links are
			// never both left. An empty list leaves the bill type with no links.
			OperationServiceHelper.executeOperate("delete", FORM, BusinessDataServiceHelper.load(FORM, "id",
					new QFilter("billtype", "=", billType.getKey()).toArray()), null);
			DynamicObject[] rows = new DynamicObject[billType.getValue().size()];
			for (int i = 0; i < rows.length; i++) {
				rows[i] = BusinessDataServiceHelper.newDynamicObject(FORM);
				rows[i].set("billtype", billType.getKey());
				rows[i].set("biztype", billType.getValue().get(i));
			}
			OperationServiceHelper.executeOperate("save", FORM, rows, null);
		}
	}
}
