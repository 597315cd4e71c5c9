/*
 * Removes inventory bills downstream of given source bills. For each form named in key1, it loads
 * every bill and keeps those with at least one entry whose srcbillid is among the key2 ids. It
 * runs the delete operation on them and gathers the validation messages of all forms into one
 * result.
 */
package kd.scmc.im.mservice.inv;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.validate.ValidateResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.scmc.im.mservice.api.inv.InvDeleteByScmCancelService;

/**
 * 供应链取消审核或删除时，删除下游库存单据
 */
public class InvDeleteByScmCancelServiceImpl implements InvDeleteByScmCancelService {

	/**
	 * 删除各库存单据中有分录来源于所列单据的单据
	 * 
	 * @return success：是否全部删除；message：删除操作的提示
	 */
	@Override
	public Map<String, Object> deleteScmDownInvBill(Map<String, Object> param) {
		// The key2 ids may be of any Number type, since each is compared through longValue.
		Collection<?> srcBillIds = (Collection<?>) param.get("key2");
		boolean success = true;
		StringBuilder message = new StringBuilder();
		for (String form : ((String) param.get("key1")).split(",")) {
			List<DynamicObject> bills = new ArrayList<>();
			for (DynamicObject bill : BusinessDataServiceHelper.load(form, "billno,billstatus,billentry", null)) {
				if (bill.getDynamicObjectCollection("billentry").stream().anyMatch(entry -> srcBillIds.stream()
						.anyMatch(id -> ((Number) id).longValue() == entry.getLong("srcbillid")))) {
					bills.add(bill);
				}
			}
			OperationResult result = OperationServiceHelper.executeOperate("delete", form,
					bills.toArray(new DynamicObject[0]), null);
			// success stays false once any form's delete fails, but later forms are still
			// processed.
			success = success && result.isSuccess();
			for (ValidateResult validateResult : result.getValidateResult().getValidateErrors()) {
				for (OperateErrorInfo errorInfo : validateResult.getAllErrorInfo()) {
					// Each validation error of each form adds one line, so several failing bills
					// give several lines.
					message.append(errorInfo.getMessage()).append('\n');
				}
			}
		}
		Map<String, Object> result = new HashMap<>(2);
		result.put("success", success);
		// trim removes the final newline, so a single error yields exactly its own text and no
		// error yields an empty string.
		result.put("message", message.toString().trim());
		return result;
	}
}
