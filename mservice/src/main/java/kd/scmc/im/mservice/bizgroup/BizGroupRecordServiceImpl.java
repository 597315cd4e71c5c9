/*
 * Keeps records that tie a root id to each of its upstream bill ids, each with a completed flag.
 * Creation, deletion and completion all work through two private helpers. load reads
 * im_bizgrouprecord rows by filter, and operate runs a platform operation on them and returns only
 * the ids that succeeded. Map keys carry the root id as text and are parsed to Long in each call.
 */
package kd.scmc.im.mservice.bizgroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.scmc.im.mservice.api.bizgroup.BizGroupRecordService;

/**
 * 联动组记录：根 id 与其上游单据
 */
public class BizGroupRecordServiceImpl implements BizGroupRecordService {

	private static final String FORM = "im_bizgrouprecord";

	/**
	 * 每个根 id 与上游单据各建一条记录；覆盖时先删除该根的记录，否则跳过已记录的上游单据
	 */
	@Override
	public Set<Long> createRecord(Map<String, Set<Long>> sourceBillGroup, boolean override) {
		Set<Long> ids = new LinkedHashSet<>();
		for (Entry<String, Set<Long>> group : sourceBillGroup.entrySet()) {
			// Long.valueOf throws NumberFormatException for a key that is not a number, before
			// anything for that root is touched.
			Long rootId = Long.valueOf(group.getKey());
			Set<Long> recorded = new HashSet<>();
			if (override) {
				// With override, deleteRecord in override mode clears every record of the root
				// first, and recorded stays empty. Every listed upstream id is therefore written
				// anew.
				deleteRecord(Collections.singletonMap(group.getKey(), group.getValue()), true);
			} else {
				// Without override, the upstream ids already recorded for the root are collected
				// so they are skipped below. For example, root 100 holding 1 and 2, asked for 2
				// and 3, creates only 3.
				for (DynamicObject record : load(new QFilter("rootid", "=", rootId))) {
					recorded.add(record.getLong("srcbillid"));
				}
			}
			List<DynamicObject> records = new ArrayList<>();
			for (Long srcBillId : group.getValue()) {
				// Set.add returns false for an id already recorded, which is what skips existing
				// records.
				if (recorded.add(srcBillId)) {
					DynamicObject record = BusinessDataServiceHelper.newDynamicObject(FORM);
					record.set("rootid", rootId);
					record.set("srcbillid", srcBillId);
					record.set("completed", false);
					records.add(record);
				}
			}
			// Only ids that the save operation reports as successful are returned; a root with
			// nothing new saves an empty array.
			ids.addAll(operate("save", records.toArray(new DynamicObject[0])));
		}
		return ids;
	}

	/**
	 * 覆盖时删除每个根的全部记录，否则只删所列上游单据的记录
	 */
	@Override
	public Set<Long> deleteRecord(Map<String, Set<Long>> sourceBillGroup, boolean override) {
		Set<Long> ids = new LinkedHashSet<>();
		for (Entry<String, Set<Long>> group : sourceBillGroup.entrySet()) {
			QFilter filter = new QFilter("rootid", "=", Long.valueOf(group.getKey()));
			if (!override) {
				// The filter is narrowed in place to the listed upstream ids. Without this step
				// every record of the root matches.
				filter.and("srcbillid", "in", group.getValue());
			}
			ids.addAll(operate("delete", load(filter)));
		}
		return ids;
	}

	/**
	 * 所列根 id 中上游单据在任一集合内的记录置为完成
	 */
	@Override
	public void setBizGroupCompleted(Set<Long> processedBillGroup, Set<Long> completedSourceBillIds,
			Set<Long> completedSrcBillIds) {
		// The two id sets are merged so that one query marks both. Records already completed are
		// saved again unchanged.
		Set<Long> srcBillIds = new HashSet<>(completedSourceBillIds);
		srcBillIds.addAll(completedSrcBillIds);
		DynamicObject[] records = load(new QFilter("rootid", "in", processedBillGroup).and("srcbillid", "in", srcBillIds));
		for (DynamicObject record : records) {
			record.set("completed", true);
		}
		// The operate result is discarded, so a record whose save fails is not reported to the
		// caller.
		operate("save", records);
	}

	/**
	 * Same as setBizGroupCompleted with a single set of upstream ids.
	 */
	@Override
	public void setBizGroupCompleted4Chargeoff(Set<Long> processedBillGroup, Set<Long> completedSourceBillIds) {
		setBizGroupCompleted(processedBillGroup, completedSourceBillIds, Collections.emptySet());
	}

	private DynamicObject[] load(QFilter filter) {
		return BusinessDataServiceHelper.load(FORM, "id,rootid,srcbillid,completed", filter.toArray());
	}

	/** 执行操作，返回通过的记录 id */
	private List<Long> operate(String operationKey, DynamicObject[] records) {
		List<Long> ids = new ArrayList<>();
		// getSuccessPkIds yields the primary keys as Object, and each is cast to Long.
		for (Object id : OperationServiceHelper.executeOperate(operationKey, FORM, records, null).getSuccessPkIds()) {
			ids.add((Long) id);
		}
		return ids;
	}
}
