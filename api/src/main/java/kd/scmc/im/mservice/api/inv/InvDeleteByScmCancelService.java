package kd.scmc.im.mservice.api.inv;

import java.util.Map;

/**
 * The result map reports success and any error message instead of throwing.
 */
public interface InvDeleteByScmCancelService {
	/**
	 * 由供应链取消审核事件或业务单据删除时触发，删除库存
	 * @param param 参数：根据业务规则删除不同的已生产库存单据
	 *        key1: 库存类型，多个字段用","隔开
	 *        key2: 单据id集合
	 * @return 返回执行结果  是否成功，错误消息
	 */
	Map<String ,Object> deleteScmDownInvBill(Map<String ,Object> param);
}
