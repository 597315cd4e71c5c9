/*
 * Tests InvQuerySnStatusApiService by passing JSON bodies straight into doCustomService. The
 * filters sit under "data": material and org by number, an snfrom/snto range, lotnumber and
 * snstatus. rows() keys the returned list by serial number in sorted order. The tests check which
 * serials come back, the fields of one row, and the error codes for bad input.
 */
package kd.scmc.im.webapi;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.entity.api.ApiResult;
import kd.bos.webapi.WebApiHost;

/**
 * 序列号状态查询：经插件查询平台数据
 */
public class InvQuerySnStatusApiServiceTest {

	@SuppressWarnings("unchecked")
	static ApiResult post(String body) {
		return new InvQuerySnStatusApiService()
				.doCustomService((Map<String, Object>) WebApiHost.plain(JSON.parse(body, Feature.OrderedField)));
	}

	/** 序列号 → 行（有序，便于比较） */
	@SuppressWarnings("unchecked")
	static Map<Object, Map<String, Object>> rows(ApiResult result) {
		// The merge function keeps the first row if two rows share a number, so duplicates would
		// silently collapse rather than fail.
		return ((List<Map<String, Object>>) result.getData()).stream()
				.collect(Collectors.toMap(row -> row.get("number"), row -> row, (a, b) -> a, TreeMap::new));
	}

	@Test
	public void answersTheOrgsSerialsOfTheMaterialsInsideTheBounds() {
		// Comma-separated numbers select two materials. The bounds SN0002 to SN0004 are inclusive
		// at both ends, as the three expected keys show.
		ApiResult result = post("{\"data\": {\"material\": {\"number\": \"M001,M002\"}, \"org\": {\"number\": \"ORG01\"},"
				+ " \"snfrom\": \"SN0002\", \"snto\": \"SN0004\"}}");
		assertEquals(true, result.getSuccess());
		Map<Object, Map<String, Object>> rows = rows(result);
		assertEquals("[SN0002, SN0003, SN0004]", rows.keySet().toString());
		// 物料为引用的 id，org 来自 invorg 的别名
		assertEquals("{lotnumber=L02, material=12, number=SN0003, org=1, snstatus=A}",
				new TreeMap<>(rows.get("SN0003")).toString());
	}

	@Test
	public void filtersOnLotAndStatus() {
		// With no range, lot L02 and status A across both orgs leave SN0003 and SN0006.
		ApiResult result = post("{\"data\": {\"material\": {\"number\": \"M001,M002\"}, \"org\": {\"number\": \"ORG01,ORG02\"},"
				+ " \"lotnumber\": \"L02\", \"snstatus\": \"A\"}}");
		assertEquals("[SN0003, SN0006]", rows(result).keySet().toString());
	}

	@Test
	public void refusesMissingMalformedAndUnsupportedParams() {
		ApiResult noOrg = post("{\"data\": {\"material\": {\"number\": \"M001\"}}}");
		assertEquals(false, noOrg.getSuccess());
		// A missing org yields code 001.
		assertEquals("001", noOrg.getErrorCode());
		// Naming the material by "name" instead of "number" yields 099.
		assertEquals("099", post("{\"data\": {\"material\": {\"name\": \"M001\"}, \"org\": {\"number\": \"ORG01\"}}}").getErrorCode());
		ApiResult color = post("{\"data\": {\"material\": {\"number\": \"M001\"}, \"org\": {\"number\": \"ORG01\"}, \"color\": \"red\"}}");
		// An unrecognised key yields 020, and the message names that key.
		assertEquals("020", color.getErrorCode());
		assertEquals("未储存输入参数“color”的相关信息,请更换查询条件。", color.getMessage());
	}
}
