// Stand-in of the platform: the metadata of a form.
package kd.bos.servicehelper;

import kd.bos.entity.MainEntityType;

public class MetadataServiceHelper {

	public static MainEntityType getDataEntityType(String entityName) {
		return MainEntityType.get(entityName);
	}
}
