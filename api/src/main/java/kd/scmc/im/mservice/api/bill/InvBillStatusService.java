/*
 * Declares bill status checks that take either an organization with a date range or a
 * query-parameter map, returning results keyed by string or by ID.
 */
package kd.scmc.im.mservice.api.bill;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.exception.KDException;

/**
 * 根据条件判断单据状态
 */
public interface InvBillStatusService {

	/**
	 * Unlike the map-based checks, this takes the organization and date bounds as separate
	 * arguments.
	 */
	Map<String,String> invBizBillStatusCheck(Long org,Date startDate,Date endDate)throws KDException;
	
	Map<String,Set<Long>> bizBillStatusCheck(Map<String,Object> queryParams)throws KDException;
	/**
	 * 根据收款条件判断单据的收款状态
	 */
	Map<String,Set<Long>> bizBillSettleCheck(Map<String,Object> queryParams)throws KDException;
	//校验是否已存在期初采购入库单
	Map<Long,Map<String,Object>> chechOsPurinBill(Date firstDay,Date lastDay,List<Long> orgList,int stock);
}
