// Stand-in of the platform: a form as shown to a user; here only its data model.
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;

public interface IFormView {

	IDataModel getModel();
}
