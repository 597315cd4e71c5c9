// Stand-in of the platform: what an operation passed and what it refused.
package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.validate.ValidateResult;
import kd.bos.entity.validate.ValidateResultCollection;

public class OperationResult {

	private final List<Object> successPkIds = new ArrayList<>();

	private final Map<Object, String> billNos = new LinkedHashMap<>();

	private final ValidateResultCollection validateResult = new ValidateResultCollection();

	public List<Object> getSuccessPkIds() {
		return successPkIds;
	}

	/** 通过的单据：id 到单据编号 */
	public Map<Object, String> getBillNos() {
		return billNos;
	}

	public ValidateResultCollection getValidateResult() {
		return validateResult;
	}

	public boolean isSuccess() {
		return validateResult.getValidateErrors().isEmpty();
	}

	public void addSuccess(Object pk, String billno) {
		successPkIds.add(pk);
		billNos.put(pk, billno);
	}

	public void addError(String message) {
		if (validateResult.getValidateErrors().isEmpty()) {
			validateResult.getValidateErrors().add(new ValidateResult());
		}
		validateResult.getValidateErrors().get(0).getAllErrorInfo().add(new OperateErrorInfo(message));
	}
}
