// Stand-in of the platform: a field that refers to a row of another form by its id.
package kd.bos.entity.property;

public class BasedataProp extends FieldProp {

	private final String baseEntityId;

	public BasedataProp(String baseEntityId, boolean mustInput) {
		super(mustInput);
		this.baseEntityId = baseEntityId;
	}

	public String getBaseEntityId() {
		return baseEntityId;
	}
}
