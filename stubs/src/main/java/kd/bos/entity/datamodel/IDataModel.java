// Stand-in of the platform: the data behind a form view; here only its entries.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObjectCollection;

public interface IDataModel {

	DynamicObjectCollection getEntryEntity(String entryKey);
}
