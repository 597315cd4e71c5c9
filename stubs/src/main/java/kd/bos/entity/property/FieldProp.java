// Stand-in of the platform: a plain field (text, number, flag) of a form.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class FieldProp implements IDataEntityProperty {

	private final boolean mustInput;

	public FieldProp(boolean mustInput) {
		this.mustInput = mustInput;
	}

	@Override
	public boolean isMustInput() {
		return mustInput;
	}
}
