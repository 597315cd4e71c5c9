// Stand-in of the platform: a date field.
package kd.bos.entity.property;

public class DateTimeProp extends FieldProp {

	public DateTimeProp(boolean mustInput) {
		super(mustInput);
	}
}
