/*
 * Declares operations that create and delete linkage-group records from maps of source bill ID
 * sets keyed by group root ID, and that mark groups completed.
 */
package kd.scmc.im.mservice.api.bizgroup;

import java.util.Map;
import java.util.Set;

public interface BizGroupRecordService {

	/**
	 * 创建联动组
	 * @param sourceBillGroup 上游单据：key为联动组根ID
	 * @return 创建联动组ID
	 */
    Set<Long> createRecord(Map<String, Set<Long>> sourceBillGroup,boolean override);

    /**
     * 删除联动组
     * @param sourceBillGroup 上游单据：key为联动组根ID
     * @return 删除联动组ID
     */
    Set<Long> deleteRecord(Map<String, Set<Long>> sourceBillGroup,boolean override);

    void setBizGroupCompleted(Set<Long> processedBillGroup, Set<Long> completedSourceBillIds, Set<Long> completedSrcBillIds);

    /**
     * This charge-off variant takes only two ID sets, not three.
     */
    void setBizGroupCompleted4Chargeoff(Set<Long> processedBillGroup, Set<Long> completedSourceBillIds);
}
