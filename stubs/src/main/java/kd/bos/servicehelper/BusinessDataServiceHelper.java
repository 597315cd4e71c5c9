// Stand-in of the platform: new and stored rows of a form (the stored objects themselves).
package kd.bos.servicehelper;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.MemoryDB;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

	public static DynamicObject newDynamicObject(String entityName) {
		return new DynamicObject(MainEntityType.get(entityName));
	}

	/**
	 * @param selectProperties 字段，本替身返回整行
	 */
	public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
		return MemoryDB.query(entityName, filters).toArray(new DynamicObject[0]);
	}

	/** 第一条满足条件的行，没有时为 null */
	public static DynamicObject loadSingleFromCache(String entityName, String selectProperties, QFilter[] filters) {
		// Like load, this returns whole rows, ignoring selectProperties.
		List<DynamicObject> rows = MemoryDB.query(entityName, filters);
		return rows.isEmpty() ? null : rows.get(0);
	}
}
