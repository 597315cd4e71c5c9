/*
 * Answers a serial number status query from the "data" map. It checks that "material" and "org"
 * are present, and adds an "in" filter on their comma-separated "number" lists. Then it adds
 * optional filters for lot number, serial range and status to the shared structureQFilter. It
 * queries the serial master file with that filter and returns one map per row. The keys of each
 * map come from the data set's own fields. Validation must run before the query, because it is
 * what fills the filter.
 */
package kd.scmc.im.webapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.bill.IBillWebApiPlugin;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.api.ApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scmc.im.utils.CommonUtils;

/**
 * API:查询序列号状态<br>
 * kd.scmc.im.webapi.InvQuerySnStatusApiService
 */
public class InvQuerySnStatusApiService implements IBillWebApiPlugin {

	/**
	 * SN主档某些字段的查询条件
	 */
	private QFilter structureQFilter = new QFilter("1", "=", 1);

	/**
	 * 唯一算法对象key
	 */
	private static final String ALGOKEY = InvQuerySnStatusApiService.class.getName();

	/**
	 * SN状态查询的必填字段
	 */
	private static final String[] MUST_INPUT_STRINGS = { "material", "org" };

	/**
	 * SN状态查询所有的字段
	 */
	private static final Set<String> SN_STATUS_QUERY_FIELDS = new HashSet<>(
			Arrays.asList("material", "org", "lotnumber", "snfrom", "snto", "snstatus"));

	/**
	 * SN主档查询的返回字段
	 */
	private static final Set<String> SN_STATUS_QUERY_SELECTFIELDS = new HashSet<>(
			Arrays.asList("material", "invorg as org", "lotnumber", "number", "snstatus"));

	/**
	 * 重写父类：{@link kd.bos.bill.IBillWebApiPlugin#doCustomService(java.util.Map)}
	 */
	@Override
	public ApiResult doCustomService(Map<String, Object> params) {
		// 通过输入的约束条件，设置SN主档字段查询的约束
		@SuppressWarnings("unchecked")
		LinkedHashMap<String, Object> param = (LinkedHashMap<String, Object>) params.get("data");
		// 解析传入的参数
		ApiResult apiResult = setQFilterByParseInputParam(param);
		// 检查参数正确性
		if (!apiResult.getSuccess()) {
			// A failed validation is returned as is, so the query never runs.
			return apiResult;
		}

		// SN主档数据集
		DataSet SNMainFileDataSet = QueryServiceHelper.queryDataSet(ALGOKEY, "bd_snmainfile",
				String.join(",", SN_STATUS_QUERY_SELECTFIELDS), structureQFilter.toArray(), null);

		// SN主档数据集字段
		Set<String> SNMainFileDataSetFileds = getDataSetField(SNMainFileDataSet);

		List<Map<String, Object>> returnData = new ArrayList<>(15);
		try {
			while (SNMainFileDataSet.hasNext()) {
				Row row = SNMainFileDataSet.next();
				// Each row becomes its own map, and "invorg as org" in the select list makes the
				// organization appear under the key "org".
				Map<String, Object> rowDataParse = new HashMap<>(32);
				for (String field : SNMainFileDataSetFileds) {
					rowDataParse.put(field, row.get(field));
				}
				returnData.add(rowDataParse);
			}
		} finally {
			// Closed in finally so the data set is released even if reading a row throws.
			SNMainFileDataSet.close();
		}

		return ApiResult.success(returnData);
	}

	/**
	 * 获取数据集的字段
	 * 
	 * @param dataSet 数据集
	 * @return 数据集的字段
	 */
	public static Set<String> getDataSetField(DataSet dataSet) {
		return CommonUtils.getDataSetField(dataSet, true);
	}

	/**
	 * 根据参数解析条件转换为qFilter
	 * 
	 * @param param 验证参数
	 * @return 验证结果
	 */
	private ApiResult setQFilterByParseInputParam(LinkedHashMap<String, Object> param) {

		// 不可为空的字段
		for (String inputKey : MUST_INPUT_STRINGS) {
			// A missing value fails with code 001. A present value must be a map, because it is
			// cast before its "number" is read.
			Object inputKey_Value = param.get(inputKey);
			if (inputKey_Value == null) {
				return ApiResult.fail(String.format(
						ResManager.loadKDString("请输入参数“%s”。", "InvAccQueryApiService_0", "scmc-im-webapi", new Object[] {}),
						inputKey),
						"001");
			}
			// 校验参数
			@SuppressWarnings("unchecked")
			ApiResult resultInputParamFormat = checkInputParamFormat((LinkedHashMap<String, Object>) inputKey_Value,
					inputKey);
			if (!resultInputParamFormat.getSuccess()) {
				return resultInputParamFormat;
			}
		}

		// 输入的参数存在的字段
		List<String> mustInputFields = Arrays.asList(MUST_INPUT_STRINGS);
		// 根据可选参数追加查询条件
		Set<Entry<String, Object>> entrySet = param.entrySet();
		// A second pass over every key: the required keys were already turned into filters, and
		// any other key outside the supported set ends the call with code 020.
		for (Entry<String, Object> entry : entrySet) {
			String key = entry.getKey();
			Object value = entry.getValue();
			// 去除已确定的
			if (mustInputFields.contains(key)) {
				continue;
			}
			// 不支持的查询参数
			if (!SN_STATUS_QUERY_FIELDS.contains(key)) {
				return ApiResult.fail(
						String.format(ResManager.loadKDString("未储存输入参数“%s”的相关信息,请更换查询条件。", "InvAccQueryApiService_1",
								"scmc-im-webapi", new Object[] {}), key),
						"020");
			}
			// Every key that reaches this switch matches one of its cases. snfrom and snto filter
			// with >= and <= on the serial number, so both together give an inclusive range, for
			// example "SN001" to "SN010".
			switch (key) {
			// 批号
			case "lotnumber":
				structureQFilter.and("lotnumber", "=", value);
				continue;
			// 序列号从
			case "snfrom":
				structureQFilter.and("number", ">=", value);
				continue;
			// 序列号到
			case "snto":
				structureQFilter.and("number", "<=", value);
				continue;
			// SN状态
			case "snstatus":
				structureQFilter.and("snstatus", "=", value);
				continue;

			default:
				continue;
			}
		}
		// A default ApiResult stands for success here, since the caller checks getSuccess before
		// running the query.
		return new ApiResult();
	}

	/**
	 * 检查参数的正确性
	 * 
	 * @param inputParam 输入的参数信息
	 * @param key        输入的参数的key
	 * 
	 * @return 校验结果
	 */
	private ApiResult checkInputParamFormat(LinkedHashMap<String, Object> inputParam, String key) {
		// A missing "number" fails with code 099 naming the parameter.
		String value = (String) inputParam.get("number");
		if (value == null) {
			return ApiResult.fail(String.format(ResManager.loadKDString("输入参数的“%s”行格式有误。", "InvAccQueryApiService_2",
					"scmc-im-webapi", new Object[] {}), key), "099");
		}
		// 根据输入的参数做对应的校验
		switch (key) {
		case "org":
			// For example, "O1,O2" becomes the list [O1, O2], which is matched against the number
			// of the inventory organization.
			structureQFilter.and("invorg.number", "in", Arrays.asList(value.split(",")));
			break;
		case "material":
			structureQFilter.and("material.number", "in", Arrays.asList(value.split(",")));
			break;
		default:
			break;
		}
		return new ApiResult();
	}
}
