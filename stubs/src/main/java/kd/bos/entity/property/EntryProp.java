// Stand-in of the platform: an entry of a form, whose rows have fields of their own.
package kd.bos.entity.property;

import kd.bos.entity.MainEntityType;

public class EntryProp extends FieldProp {

	private final MainEntityType rowType;

	public EntryProp(MainEntityType rowType) {
		super(false);
		this.rowType = rowType;
	}

	public MainEntityType getRowType() {
		return rowType;
	}
}
