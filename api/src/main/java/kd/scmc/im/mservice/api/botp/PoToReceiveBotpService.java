/*
 * Declares a version check and two queries that turn a string condition map into nested string
 * maps for receipt conversion.
 */
package kd.scmc.im.mservice.api.botp;

import java.util.Map;

public interface PoToReceiveBotpService {
	/**
	 * 库存表版本和业务日志版本是否一致
	 */
	boolean checkVerUpdate();

	/**
	 * 获取收货单转单所需表体数据
	 */
	Map<String, Map<String, String>> getMainSumBaseQty(Map<String, String> condition);

	/**
	 * 获取收货单转单所需表体数据(从out参数表获取mop相关数据)
	 */
	Map<String, Map<String, String>> getStockSumBaseQty(Map<String, String> condition);
}
