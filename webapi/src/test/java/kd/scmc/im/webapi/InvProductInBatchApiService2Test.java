/*
 * Tests InvProductInBatchApiService2 by passing JSON bodies straight into doCustomService and
 * checking both the per-bill answers and what ends up in im_productinbill. A body lists bills
 * under "datastr", built with bill(). The data map holds true for each accepted bill and an error
 * message for each refused one. stored() then reads back billno and billstatus, showing which
 * bills reached status C.
 */
package kd.scmc.im.webapi;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.api.ApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.webapi.WebApiHost;

/**
 * 批量生产入库：保存、提交、审核，排除有误的单据
 */
@SuppressWarnings("deprecation")
public class InvProductInBatchApiService2Test {

	@SuppressWarnings("unchecked")
	static ApiResult post(String body) {
		// OrderedField keeps the JSON keys in written order, and the cast assumes the body parses
		// to a JSON object.
		return new InvProductInBatchApiService2()
				.doCustomService((Map<String, Object>) WebApiHost.plain(JSON.parse(body, Feature.OrderedField)));
	}

	static String bill(String billno, String biztime, String org) {
		// A null org drops the "org" key entirely, which is how E-4 below is sent without one;
		// every bill gets the same operator and one entry of M001 with qty 2.5.
		return "{\"billno\": \"" + billno + "\", \"biztime\": \"" + biztime + "\"" + (org == null ? "" : ", \"org\": {\"number\": \"" + org + "\"}")
				+ ", \"operator\": {\"number\": \"张三\"}, \"billentry\": [{\"material\": {\"number\": \"M001\"}, \"qty\": 2.5}]}";
	}

	/** 单据编号 → 库中的状态 */
	static Map<String, String> stored(String... billnos) {
		// The TreeMap sorts by billno, so toString comparisons don't depend on load order; a bill
		// number not in the table is simply absent.
		Map<String, String> status = new TreeMap<>();
		for (DynamicObject bill : BusinessDataServiceHelper.load("im_productinbill", "billno,billstatus",
				new QFilter("billno", "in", Arrays.asList(billnos)).toArray())) {
			status.put(bill.getString("billno"), bill.getString("billstatus"));
		}
		return status;
	}

	@Test
	public void savesSubmitsAndAuditsEachBill() {
		// J-1 uses a date-only biztime and J-2 a date with time, so both formats must be accepted.
		ApiResult result = post("{\"billid\": \"im_productinbill\", \"datastr\": [" + bill("J-1", "2026-12-01", "ORG01") + ", "
				+ bill("J-2", "2026-12-01 12:30:00", "ORG02") + "]}");
		assertEquals("success", result.getErrorCode());
		assertEquals("{J-1=true, J-2=true}", new TreeMap<>((Map<?, ?>) result.getData()).toString());
		assertEquals("{J-1=C, J-2=C}", stored("J-1", "J-2").toString());
		// 中午十二点仍是 12:30，不是 00:30
		assertEquals("2026-12-01 12:30", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(BusinessDataServiceHelper
				.load("im_productinbill", "biztime", new QFilter("billno", "=", "J-2").toArray())[0].getDate("biztime")));
	}

	@Test
	public void excludesTheFaultyBillsOnly() {
		// The five bills cover one case each: valid, a number already reported as existing, an
		// unknown org number, a slash-separated date and no org.
		ApiResult result = post("{\"billid\": \"im_productinbill\", \"datastr\": [" + bill("E-1", "2026-12-01", "ORG01") + ", "
				+ bill("PI-0001", "2026-12-01", "ORG01") + ", " + bill("E-2", "2026-12-01", "NOPE") + ", "
				+ bill("E-3", "2026/12/01", "ORG01") + ", " + bill("E-4", "2026-12-01", null) + "]}");
		// A single refused bill makes the whole call unsuccessful, even though E-1 is still saved.
		assertEquals(false, result.getSuccess());
		assertEquals("{E-1=true, E-2=“org”的编码“NOPE”不存在。, E-3=输入的“biztime”参数日期格式有误。, E-4=请填写“org”。, PI-0001=编码已存在}",
				new TreeMap<>((Map<?, ?>) result.getData()).toString());
		// E-2, E-3 and E-4 are missing from the result, so refused bills leave no row.
		assertEquals("{E-1=C, PI-0001=C}", stored("E-1", "E-2", "E-3", "E-4", "PI-0001").toString());
		// An empty datastr, with no billid, answers error code 030.
		assertEquals("030", post("{\"datastr\": []}").getErrorCode());
	}
}
