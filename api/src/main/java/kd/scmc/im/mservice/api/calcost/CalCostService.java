/*
 * Declares cost-price setting and querying, both taking parameter maps and returning nothing.
 */
package kd.scmc.im.mservice.api.calcost;

import java.util.Map;

/**
 * 计算成本价接口
 */
public interface CalCostService {
	 
	void setCalCost(Map<String,Object> params);
	
	void priceQuery(Map<String,Object> queryParam);
}
