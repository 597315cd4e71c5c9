/*
 * Declares one operation that saves bill-type associations given as string keys mapped to lists of
 * Long IDs.
 */
package kd.scmc.im.mservice.api.inv;

import java.util.List;
import java.util.Map;

/**
 * @Description 库存单据类型与单据业务流程类型关联关系接口
 */
public interface BillTypeWithEASBizTypeService {

    void saveBillType(Map<String, List<Long>> inpdutParam);
}
