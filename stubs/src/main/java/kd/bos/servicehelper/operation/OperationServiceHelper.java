// Stand-in of the platform: the operations of a bill on the stored rows. save stores new and changed
// rows, refusing a row that lacks a field its form says must be filled in; submit takes saved (A)
// bills to B, audit B to C, unsubmit B to A; delete removes saved bills (and rows without a status).
package kd.bos.servicehelper.operation;

import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.db.MemoryDB;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.EntryProp;

public class OperationServiceHelper {

	/**
	 * @param dataEntities 单据（DynamicObject）或单据 id
	 */
	public static OperationResult executeOperate(String operationKey, String entityNumber, Object[] dataEntities,
			OperateOption option) {
		// The option is never read, so variables set on it have no effect here, while on the
		// platform the option is handed to the operation being run.
		OperationResult result = new OperationResult();
		Map<Object, DynamicObject> table = MemoryDB.table(entityNumber);
		synchronized (MemoryDB.class) {
			for (Object entity : dataEntities) {
				DynamicObject bill = entity instanceof DynamicObject ? (DynamicObject) entity
						: table.get(((Number) entity).longValue());
				if (!"save".equals(operationKey) && bill != null) {
					bill = table.get(bill.getPkValue());
				}
				String error = bill == null ? "单据不存在" : operate(operationKey, bill, table);
				String billno = bill == null ? String.valueOf(entity) : bill.getString("billno");
				if (error == null) {
					result.addSuccess(bill.getPkValue(), billno);
				} else {
					result.addError(billno + ":" + error);
				}
			}
		}
		return result;
	}

	/** 执行一张单据的操作，返回拒绝的原因，通过时为 null */
	private static String operate(String operationKey, DynamicObject bill, Map<Object, DynamicObject> table) {
		String status = bill.getString("billstatus");
		switch (operationKey) {
		case "save":
			String missing = missingField(bill);
			if (missing != null) {
				return String.format("请填写“%s”。", missing);
			}
			if (bill.getPkValue() == null) {
				assignIds(bill);
			}
			if (status == null && bill.getDataEntityType().getFields().containsKey("billstatus")) {
				bill.set("billstatus", "A");
			}
			table.put(bill.getPkValue(), bill);
			return null;
		case "submit":
			return changeStatus(bill, "A", "B", "只有暂存的单据才能提交。");
		case "audit":
			return changeStatus(bill, "B", "C", "只有已提交的单据才能审核。");
		case "unsubmit":
			return changeStatus(bill, "B", "A", "只有已提交的单据才能撤销。");
		case "delete":
			if (status != null && !"A".equals(status)) {
				return "只有暂存的单据才能删除。";
			}
			table.remove(bill.getPkValue());
			return null;
		// Any other key, such as unaudit, is refused here, while the platform runs whatever
		// operation the form defines.
		default:
			return "不支持的操作" + operationKey;
		}
	}

	private static String changeStatus(DynamicObject bill, String from, String to, String refusal) {
		if (!from.equals(bill.getString("billstatus"))) {
			return refusal;
		}
		bill.set("billstatus", to);
		return null;
	}

	/** 第一个必录而未填的字段，表头在前，分录逐行 */
	private static String missingField(DynamicObject row) {
		for (Map.Entry<String, IDataEntityProperty> field : row.getDataEntityType().getFields().entrySet()) {
			Object value = row.get(field.getKey());
			if (field.getValue().isMustInput() && (value == null || "".equals(value))) {
				return field.getKey();
			}
			if (field.getValue() instanceof EntryProp) {
				for (DynamicObject entryRow : (DynamicObjectCollection) value) {
					String missing = missingField(entryRow);
					if (missing != null) {
						return missing;
					}
				}
			}
		}
		return null;
	}

	private static void assignIds(DynamicObject row) {
		row.set("id", MemoryDB.newId());
		for (Map.Entry<String, IDataEntityProperty> field : row.getDataEntityType().getFields().entrySet()) {
			if (field.getValue() instanceof EntryProp) {
				((DynamicObjectCollection) row.get(field.getKey())).forEach(OperationServiceHelper::assignIds);
			}
		}
	}
}
