/*
 * Declares one service operation that maps a string filter to nested string maps and may fail with
 * KDBizException.
 */
package kd.scmc.im.mservice.api.bill;

import java.util.Map;

import kd.bos.exception.KDBizException;

public interface InvBillPurInfoService {
    Map<String,Map<String,String>> getRecOrInBillUnVerifyQty(Map<String,String> filter) throws KDBizException;
}
