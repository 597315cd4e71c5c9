// Stand-in of the platform: the contract of a web API plug-in, called by the host with the request body.
package kd.bos.bill;

import java.util.Map;

import kd.bos.entity.api.ApiResult;

public interface IBillWebApiPlugin {

	ApiResult doCustomService(Map<String, Object> params);
}
