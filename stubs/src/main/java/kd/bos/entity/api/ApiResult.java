// Stand-in of the platform: what a web API plug-in answers; the host writes it as JSON.
package kd.bos.entity.api;

public class ApiResult {

	private boolean success = true;

	private String errorCode;

	private String message;

	private Object data;

	public static ApiResult success(Object data) {
		ApiResult result = new ApiResult();
		result.setData(data);
		return result;
	}

	public static ApiResult fail(String message, String errorCode) {
		ApiResult result = new ApiResult();
		result.setSuccess(false);
		result.message = message;
		result.setErrorCode(errorCode);
		return result;
	}

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
