/*
 * Declares hooks around query row creation that extend the QFilter, change the queried and
 * displayed fields, and check returned JSON data. Each hook receives the form view, and all but
 * the JSON check also take the entity key, row position and field key.
 */
package kd.scmc.im.mservice.api.invquery;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import kd.bos.form.IFormView;
import kd.bos.orm.query.QFilter;

public interface InvqueryService {
	/**
	 * 为过滤表达式扩展过滤条件
	 */
	QFilter getExpandFilter(IFormView view,String entityKey,int rowId,String fieldKey);
	/**
	 * 在createrow处理查询行之前更改查询字段
	 */
	List<Map<String,String>> getExpandUpdateFields(IFormView view,String entityKey,int rowId,String fieldKey);
	/**
	 * 在createrow出理新行之前
	 */
	void beforeCreateRow(IFormView view,String entityKey,int rowId,int rowCount,String fieldKey);
	/**
	 * 在createrow出理后更改显示字段
	 */
	void afterReturnRow(IFormView view,String entityKey,int rowId,int rowCount,String fieldKey);
	
	/**
	 * 处理查询结果的检查提示（one for one）
	 */
	JSONObject dealReturnData(IFormView view,JSONObject returnData);
	
}
