/*
 * Takes a batch of bills from the "datastr" list of field maps and turns each into a new bill
 * object of the form named by "billid". It collects the bill's field errors under its number and
 * marks numbers that already exist, then runs save, submit and audit in turn. All these steps
 * share one error map keyed by bill number and one working list. After each stage, bills with any
 * error leave the list; bills already saved are deleted, and audit failures are unsubmitted first.
 * The reply maps each bill number to "true" or to its error text.
 */
package kd.scmc.im.webapi;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import kd.bos.bill.IBillWebApiPlugin;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.api.ApiResult;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.validate.ValidateResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;

/**
 * <strong>请不要使用此类！！！</strong>
 * 
 * @deprecated
 */
@Deprecated
public class InvProductInBatchApiService2 implements IBillWebApiPlugin {

	/**
	 * 基础资料字段与其实体标识的映射
	 */
	private Map<String, String> BASEDATA_MAP_FIELDS = new HashMap<>(16);

	/**
	 * 日期字段对应字段名称
	 */
	private Set<String> DATE_FIELDS = new HashSet<>(4);

	/**
	 * 时间格式模板
	 */
	private SimpleDateFormat SDF_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Bill numbers from the request, gathered before the existence query and reused to build the
	 * all-success reply; duplicates collapse into one entry.
	 */
	private Set<String> billnos = new HashSet<>();

	/*
	 * (non-Javadoc)
	 * 
	 * @see kd.bos.bill.IBillWebApiPlugin#doCustomService(java.util.Map)
	 */
	@Override
	public ApiResult doCustomService(Map<String, Object> params) {

		// The form id picks both the entity metadata used to build each bill and the target of
		// every operation below, so it is checked before anything else.
		String billformId = (String) params.get("billid");
		if (billformId == null) {
			return ApiResult.fail(ResManager.loadKDString("请填写billid参数。",
					"InvProductInBatchApiService_0", "scmc-im-webapi", new Object[] {}), "030");
		}

		// 所有单据的错误信息
		Map<String, String> allBillErrorMap = new HashMap<>(8);
		@SuppressWarnings("unchecked")
		ArrayList<Object> datastrArray = (ArrayList<Object>) params.get("datastr");

		// Working list handed from stage to stage; excludeNotMeetBill removes entries from it in
		// place, so later stages only see bills with no recorded error.
		List<DynamicObject> alldynamicObjectData = new ArrayList<>(5);
		for (Object datastr : datastrArray) {
			@SuppressWarnings("unchecked")
			LinkedHashMap<String, Object> dataStrLinkHashMap = (LinkedHashMap<String, Object>) datastr;
			// 对同一个单据
			StringBuilder sbPerBillErrorInfo = new StringBuilder();
			// Field problems are added to the builder rather than thrown, so one bad bill doesn't
			// stop the batch; its message is stored only if the builder ended up non-empty.
			DynamicObject dynamicObject = createDynamicObject(dataStrLinkHashMap, sbPerBillErrorInfo, billformId);
			String billno = dynamicObject.getString("billno");
			billnos.add(billno);
			if (!sbPerBillErrorInfo.toString().isEmpty()) {
				allBillErrorMap.put(billno, sbPerBillErrorInfo.toString());
			}
			alldynamicObjectData.add(dynamicObject);
		}
		// 判断编码是否存在
		DynamicObject[] dys = BusinessDataServiceHelper.load(billformId, "billno,id",
				new QFilter("billno", "in", billnos).toArray());
		// Any bill whose number is already stored gets the "already exists" text, which replaces
		// an error recorded earlier for that number; beforeSave then drops it from the list.
		for (DynamicObject dy : dys) {
			allBillErrorMap.put(dy.getString("billno"),
					ResManager.loadKDString("编码已存在", "InvProductInBatchApiService_1", "scmc-im-webapi", new Object[] {}));
		}

		// 保存前
		beforeSave(allBillErrorMap, alldynamicObjectData);

		// 保存
		OperationResult saveResult = save(billformId, allBillErrorMap, alldynamicObjectData);
		// 提交
		OperationResult submitResult = submit(billformId, saveResult, allBillErrorMap, alldynamicObjectData);
		// 审核
		OperationResult auditResult = audit(billformId, submitResult, allBillErrorMap, alldynamicObjectData);

		ApiResult finallyApiResult = new ApiResult();
		// An empty error map means every bill passed all three stages, so every requested number
		// is answered with "true".
		if (allBillErrorMap.isEmpty()) {
			Map<String, String> returnData = new HashMap<>(billnos.size());
			for (Iterator<String> iterator = billnos.iterator(); iterator.hasNext();) {
				returnData.put(iterator.next(), "true");
			}
			finallyApiResult.setData(returnData);
			finallyApiResult.setErrorCode("success");
		} else {
			// On partial failure the reply starts from the error texts and then overwrites the
			// numbers that the audit reported with "true".
			Collection<String> auditedBillnos = auditResult.getBillNos().values();
			Map<String, String> returnData = new HashMap<>(allBillErrorMap);
			for (String billno : auditedBillnos) {
				returnData.put(billno, "true");
			}
			finallyApiResult.setData(returnData);
			finallyApiResult.setSuccess(false);
			finallyApiResult.setErrorCode("fail");
		}
		return finallyApiResult;
	}

	/**
	 * 功能描述：审核数据<br>
	 * 
	 * @param billformId           表标识
	 * @param submitResult         提交结果
	 * @param allBillErrorMap      所有错误的单据信息
	 * @param alldynamicObjectData 所有的单据
	 * @return 审核结果
	 */
	private OperationResult audit(String billformId, OperationResult submitResult, Map<String, String> allBillErrorMap,
			List<DynamicObject> alldynamicObjectData) {
		// 审核
		OperationResult auditResult = OperationServiceHelper.executeOperate("audit", billformId,
				submitResult.getSuccessPkIds().toArray(), getOperateOption());
		// 审核异常
		convertOperaionResultToMap(auditResult, allBillErrorMap);
		// 排除审核异常的单据
		List<DynamicObject> excludeBill = excludeNotMeetBill(allBillErrorMap, alldynamicObjectData);
		// Only bills that passed save and submit are still in the list here, so what gets excluded
		// now failed audit; they are unsubmitted before deletion because they are in the submitted
		// state.
		if (!excludeBill.isEmpty()) {
			// 撤销
			OperationServiceHelper.executeOperate("unsubmit", billformId,
					excludeBill.toArray(new DynamicObject[excludeBill.size()]), getOperateOption());
			// 删除
			OperationServiceHelper.executeOperate("delete", billformId,
					excludeBill.toArray(new DynamicObject[excludeBill.size()]), getOperateOption());
		}
		return auditResult;
	}

	/**
	 * 功能描述：提交数据<br>
	 * 
	 * @param billformId           表标识
	 * @param saveResult           保存结果
	 * @param allBillErrorMap      所有错误的单据信息
	 * @param alldynamicObjectData 所有的单据
	 * @return 提交结果
	 */
	private OperationResult submit(String billformId, OperationResult saveResult, Map<String, String> allBillErrorMap,
			List<DynamicObject> alldynamicObjectData) {
		// 提交
		OperationResult submitResult = OperationServiceHelper.executeOperate("submit",
				billformId, saveResult.getSuccessPkIds().toArray(), null);
		// 提交异常
		convertOperaionResultToMap(submitResult, allBillErrorMap);
		// 排除提交异常的单据
		List<DynamicObject> excludeBill = excludeNotMeetBill(allBillErrorMap, alldynamicObjectData);
		// Bills excluded here were saved but failed submit, so they are deleted to leave no
		// half-processed record.
		if (!excludeBill.isEmpty()) {
			// 删除
			OperationServiceHelper.executeOperate("delete", billformId,
					excludeBill.toArray(new DynamicObject[excludeBill.size()]), getOperateOption());
		}
		return submitResult;
	}

	/**
	 * 功能描述：保存数据<br>
	 * 
	 * @param billformId           表标识
	 * @param allBillErrorMap      所有错误的单据信息
	 * @param alldynamicObjectData 所有的单据
	 * @return 保存结果
	 */
	private OperationResult save(String billformId, Map<String, String> allBillErrorMap,
			List<DynamicObject> alldynamicObjectData) {
		// 保存
		OperationResult saveResult = OperationServiceHelper.executeOperate("save", billformId,
				alldynamicObjectData.toArray(new DynamicObject[alldynamicObjectData.size()]), getOperateOption());
		// 保存异常
		convertOperaionResultToMap(saveResult, allBillErrorMap);
		// 排除保存异常的单据
		excludeNotMeetBill(allBillErrorMap, alldynamicObjectData);
		// The list returned by the exclusion is not needed here: bills that failed to save were
		// never stored, so there is nothing to undo.
		return saveResult;
	}

	/**
	 * 功能描述：保存前<br>
	 * 
	 * @param allBillErrorMap      所有错误的单据信息
	 * @param alldynamicObjectData 所有的单据
	 */
	private void beforeSave(Map<String, String> allBillErrorMap, List<DynamicObject> alldynamicObjectData) {
		// 排除当前异常的单据
		excludeNotMeetBill(allBillErrorMap, alldynamicObjectData);

	}

	/**
	 * 功能描述：排除有异常信息的单据<br>
	 * 
	 * @param allBillErrorMap      所有错误的单据信息
	 * @param alldynamicObjectData 所有的单据
	 * @return 被排除的单据
	 */
	private List<DynamicObject> excludeNotMeetBill(Map<String, String> allBillErrorMap,
			List<DynamicObject> alldynamicObjectData) {
		List<DynamicObject> excludeBill = new ArrayList<>(5);
		// With no errors recorded the list is left untouched and an empty list is returned.
		if (!allBillErrorMap.isEmpty()) {
			for (Iterator<DynamicObject> iterator = alldynamicObjectData.iterator(); iterator.hasNext();) {
				DynamicObject dynamicObject = iterator.next();
				// 排除当前异常的单据
				if (allBillErrorMap.get(dynamicObject.getString("billno")) != null) {
					excludeBill.add(dynamicObject);
					// Removing through the iterator changes the caller's list during the loop
					// without a concurrent-modification failure.
					iterator.remove();
				}
			}
		}
		return excludeBill;
	}

	/**
	 * 功能描述：转换操作结果到返回结果集<br>
	 * 
	 * @param operationResult 操作结果
	 * @param allBillErrorMap 返回结果集
	 */
	private void convertOperaionResultToMap(OperationResult operationResult, Map<String, String> allBillErrorMap) {
		Set<String> billnos = new HashSet<>(3);
		// Each error message is read as "billno:text". For example, "B1:qty missing" stores "qty
		// missing" under B1. A second message for B1 in the same result is put in front of the
		// first. A number first seen in this call replaces any text left by an earlier stage.
		for (ValidateResult vResult : operationResult.getValidateResult().getValidateErrors()) {
			List<OperateErrorInfo> allErrorInfo = vResult.getAllErrorInfo();
			for (OperateErrorInfo obj : allErrorInfo) {
				String message = obj.getMessage();
				String[] strings = message.split(":");
				if (billnos.contains(strings[0])) {
					allBillErrorMap.put(strings[0], strings[1] + allBillErrorMap.get(strings[0]));
				} else {
					allBillErrorMap.put(strings[0], strings[1]);
				}
				billnos.add(strings[0]);
			}
		}
	}

	/**
	 * 功能描述：创建DynamicObject<br>
	 * 
	 * @param dataStrLinkHashMap 单据的参数
	 * @param sbPerBillErrorInfo 单据的异常信息
	 * @param billformId         表标识
	 * @return DynamicObject
	 */
	private DynamicObject createDynamicObject(LinkedHashMap<String, Object> dataStrLinkHashMap,
			StringBuilder sbPerBillErrorInfo, String billformId) {
		// Builds a fresh bill for the form. Header keys are checked against the entity's field
		// keys; list values are treated as entry rows and filled one row at a time.
		DynamicObject dysObj = BusinessDataServiceHelper.newDynamicObject(billformId);

		MainEntityType dataEntityType = MetadataServiceHelper.getDataEntityType(billformId);
		// 获取单据的所有字段
		Map<String, IDataEntityProperty> allFiledsInfo = dataEntityType.getAllFields();
		// 获取实体映射对应字段
		for (Entry<String, IDataEntityProperty> entry : allFiledsInfo.entrySet()) {
			// Records base data fields with their entity id and date-time fields by key, so
			// setValue and setBaseDataValue can choose the conversion. These instance maps are
			// filled again for every bill.
			if (entry.getValue() instanceof BasedataProp) {
				BasedataProp basedataProp = (BasedataProp) entry.getValue();
				String entityId = basedataProp.getBaseEntityId();
				BASEDATA_MAP_FIELDS.put(entry.getKey(), entityId);
				continue;
			}
			if (entry.getValue() instanceof DateTimeProp) {
				DATE_FIELDS.add(entry.getKey());
				continue;
			}

		}
		Set<String> allFiledsSet = allFiledsInfo.keySet();
		for (Entry<String, Object> entry : dataStrLinkHashMap.entrySet()) {
			Object value = entry.getValue();
			String key = entry.getKey();
			// A list value is taken as entry data even when its key is not a field key; setValue
			// ignores lists, so the collection is only filled by the loop below.
			if (allFiledsSet.contains(key) || value instanceof ArrayList) {
				// 设值
				setValue(key, value, dysObj, sbPerBillErrorInfo);
				// 查找单据分录信息
				if (value instanceof ArrayList) {
					// The key of a list value must name an entry collection on the bill, because
					// its value is cast to a collection of rows.
					DynamicObjectCollection billentryCollection = (DynamicObjectCollection) dysObj.get(key);
					@SuppressWarnings("unchecked")
					ArrayList<Object> temp = (ArrayList<Object>) value;
					for (Object rowData : temp) {
						// One new entry row is added per element of the list, and keys in that
						// element that are not entity fields are skipped.
						DynamicObject dysRowData = billentryCollection.addNew();
						@SuppressWarnings("unchecked")
						LinkedHashMap<String, Object> row = (LinkedHashMap<String, Object>) rowData;
						Set<Entry<String, Object>> rowEntrySet = row.entrySet();
						// 遍历分录
						for (Entry<String, Object> tmp : rowEntrySet) {
							String rowKey = tmp.getKey();
							if (allFiledsSet.contains(rowKey)) {
								// 设值
								setValue(rowKey, tmp.getValue(), dysRowData, sbPerBillErrorInfo);
							}
						}
					}

				}
			}
		}
		return dysObj;
	}

	/**
	 * 功能描述：设值<br>
	 * 
	 * @param key                字段key
	 * @param value              字段值
	 * @param dys                DynamicObject
	 * @param sbPerBillErrorInfo 当前单据异常的详细信息
	 */
	private void setValue(String key, Object value, DynamicObject dys, StringBuilder sbPerBillErrorInfo) {
		// 判断日期分情况设值
		if (DATE_FIELDS.contains(key)) {
			try {
				// Date fields take a Date as is or a String. A 10-character "yyyy-MM-dd" string
				// gets " 00:00:00" appended. Any other string is parsed as given with "yyyy-MM-dd
				// HH:mm:ss". A parse failure adds a message naming the field and leaves the field
				// unset.
				if (value instanceof Date) {
					dys.set(key, value);
				} else if (value instanceof String) {
					int value_length = ((String) value).length();
					// For example, a 10-character date string gets " 00:00:00" appended, so the
					// pattern sees "yyyy-MM-dd 00:00:00".
					if (value_length == 10) {
						value = value + " 00:00:00";
						dys.set(key, SDF_TIME.parse((String) value));
					} else {
						dys.set(key, SDF_TIME.parse((String) value));
					}
				}
			} catch (ParseException e) {
				sbPerBillErrorInfo.append(String.format(
						ResManager.loadKDString("输入的“%s”参数日期格式有误。", "InvReserveCreateApiService_0", "scmc-im-webapi", new Object[] {}),
						key));
			}
		}
		// 非日期字段直接设值
		if (!DATE_FIELDS.contains(key)) {
			// Only strings, BigDecimal, Integer and Long are copied straight onto non-date fields;
			// other types, such as Boolean or Double, leave the field unset.
			if (value instanceof String || value instanceof BigDecimal || value instanceof Integer
					|| value instanceof Long) {
				dys.set(key, value);
			}
		}

		// 基础资料
		if (value instanceof LinkedHashMap<?, ?>) {
			// A map value names base data by its "number"; this happens whether or not the key is
			// a date field, but setBaseDataValue acts only on keys recorded as base data fields.
			setBaseDataValue(key, value, dys, sbPerBillErrorInfo);
		}
	}

	/**
	 * 功能描述：给基础资料赋值<br>
	 * 
	 * @param key                字段key
	 * @param value              字段值
	 * @param dysObj             DynamicObject
	 * @param sbPerBillErrorInfo 当前单据异常的详细信息
	 */
	private void setBaseDataValue(String key, Object value, DynamicObject dysObj, StringBuilder sbPerBillErrorInfo) {
		String BASEDATA_MAP_FIELDS_value = BASEDATA_MAP_FIELDS.get(key);

		if (BASEDATA_MAP_FIELDS_value != null) {
			@SuppressWarnings("unchecked")
			Object number_value = ((LinkedHashMap<String, Object>) value).get("number");
			// A map without "number" leaves the field unset and records no error.
			if (number_value == null) {
				return;
			}
			DynamicObject tmp = null;
			// Operators are looked up by operatorname and inventory material info by its master's
			// number, while every other base entity is looked up by its own number.
			if ("bd_operator".equals(BASEDATA_MAP_FIELDS_value)) {
				tmp = BusinessDataServiceHelper.loadSingleFromCache(BASEDATA_MAP_FIELDS_value, "id,operatorname",
						new QFilter("operatorname", "=", number_value).toArray());
			} else if ("bd_materialinventoryinfo".equals(BASEDATA_MAP_FIELDS_value)) {
				tmp = BusinessDataServiceHelper.loadSingleFromCache(BASEDATA_MAP_FIELDS_value,
						"id,masterid.number,enableserial",
						new QFilter("masterid.number", "=", number_value).toArray());
			} else {
				tmp = BusinessDataServiceHelper.loadSingleFromCache(BASEDATA_MAP_FIELDS_value, "id,number",
						new QFilter("number", "=", number_value).toArray());
			}
			// A number with no match adds an error naming the field and the number, and leaves the
			// field unset.
			if (tmp == null) {
				sbPerBillErrorInfo.append(String.format(
						ResManager.loadKDString("“%1$s”的编码“%2$s”不存在。", "InvReserveCreateApiService_1", "scmc-im-webapi", new Object[] {}),
						key, number_value));
			} else {
				dysObj.set(key, tmp);
			}
		}
	}

	/**
	 * 功能描述：获取操作参数<br>
	 * 
	 * @return 忽略交互提示的操作参数
	 */
	private OperateOption getOperateOption() {
		OperateOption option = OperateOption.create();
		// Passed to save, audit, unsubmit and delete so that these operations run without waiting
		// for user confirmation prompts.
		option.setVariableValue("ignoreinteraction", String.valueOf(true));
		return option;
	}
}
