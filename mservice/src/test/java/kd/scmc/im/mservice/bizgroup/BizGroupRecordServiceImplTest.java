/*
 * Walks record creation, completion and deletion for one root, and override behaviour for another.
 * Each step is checked by reading the stored records back through BusinessDataServiceHelper.
 */
package kd.scmc.im.mservice.bizgroup;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scmc.im.mservice.api.bizgroup.BizGroupRecordService;
import kd.scmc.im.servicehelper.ServiceFactory;

public class BizGroupRecordServiceImplTest {

	private final BizGroupRecordService service = ServiceFactory.getService(BizGroupRecordService.class);

	static Map<String, Set<Long>> group(String rootId, Long... srcBillIds) {
		// The root id is given as text, as the service expects, and LinkedHashSet keeps the listed
		// order.
		return Collections.singletonMap(rootId, new LinkedHashSet<>(Arrays.asList(srcBillIds)));
	}

	/** 根的记录：上游单据 → 是否完成 */
	static String records(long rootId) {
		// TreeMap sorts by upstream id, so the text form is stable.
		Map<Long, Object> records = new TreeMap<>();
		for (DynamicObject record : BusinessDataServiceHelper.load("im_bizgrouprecord", "srcbillid,completed",
				new QFilter("rootid", "=", rootId).toArray())) {
			records.put(record.getLong("srcbillid"), record.get("completed"));
		}
		return records.toString();
	}

	@Test
	public void createsCompletesAndDeletesRecords() {
		Set<Long> created = service.createRecord(group("100", 1L, 2L), false);
		assertEquals(2, created.size());
		// 已记录的上游单据跳过
		created.addAll(service.createRecord(group("100", 2L, 3L), false));
		assertEquals(3, created.size());
		service.setBizGroupCompleted(Collections.singleton(100L), Collections.singleton(1L), Collections.singleton(3L));
		// The chargeoff variant marks 2, so together with 1 and 3 every record of the root is
		// completed.
		service.setBizGroupCompleted4Chargeoff(Collections.singleton(100L), Collections.singleton(2L));
		assertEquals("{1=true, 2=true, 3=true}", records(100));
		// Deleting without override returns exactly the three ids created above.
		assertEquals(created, service.deleteRecord(group("100", 1L, 2L, 3L), false));
		assertEquals("{}", records(100));
	}

	@Test
	public void overrideReplacesOrDeletesTheWholeRoot() {
		service.createRecord(group("200", 1L, 2L), false);
		// Override clears 1 and 2 before creating 3.
		service.createRecord(group("200", 3L), true);
		assertEquals("{3=false}", records(200));
		service.createRecord(group("200", 4L), false);
		// Override deletes the whole root, so both 3 and 4 go even though only 4 is listed.
		assertEquals(2, service.deleteRecord(group("200", 4L), true).size());
		assertEquals("{}", records(200));
	}
}
