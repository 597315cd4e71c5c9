package kd.scmc.im.utils;

import java.util.LinkedHashSet;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Field;

/**
 * 仓存公共方法
 */
public class CommonUtils {

	/**
	 * 获取数据集的字段，不消耗数据集的行
	 * 
	 * @param dataSet  数据集
	 * @param useAlias 是否取别名（Row.get 所用的名称），否则取查询的字段
	 * @return 数据集的字段
	 */
	public static Set<String> getDataSetField(DataSet dataSet, boolean useAlias) {
		// A LinkedHashSet keeps the fields in row meta order and drops any repeated name.
		Set<String> fields = new LinkedHashSet<>();
		for (Field field : dataSet.getRowMeta().getFields()) {
			fields.add(useAlias ? field.getAlias() : field.getName());
		}
		return fields;
	}
}
