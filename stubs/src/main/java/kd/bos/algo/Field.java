// Stand-in of the platform: one field of a data set, the property it reads and its alias ("a as b").
package kd.bos.algo;

public class Field {

	private final String name;

	private final String alias;

	public Field(String name, String alias) {
		this.name = name;
		this.alias = alias;
	}

	public String getName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}
}
