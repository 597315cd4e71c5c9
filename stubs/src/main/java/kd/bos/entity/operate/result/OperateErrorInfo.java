// Stand-in of the platform: one refusal of an operation, "billno:text".
package kd.bos.entity.operate.result;

public class OperateErrorInfo {

	private final String message;

	public OperateErrorInfo(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
