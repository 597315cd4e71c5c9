// Stand-in of the platform: a condition on a form's rows; and() adds to the filter it is called on.
// Operators: =, >=, <=, in; a basedata property compares its id, a dotted one follows it.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

	private final String property;

	private final String cp;

	private final Object value;

	private final List<QFilter> nests = new ArrayList<>();

	public QFilter(String property, String cp, Object value) {
		this.property = property;
		this.cp = cp;
		this.value = value;
	}

	public QFilter and(String property, String cp, Object value) {
		nests.add(new QFilter(property, cp, value));
		return this;
	}

	public QFilter[] toArray() {
		return new QFilter[] { this };
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(property + " " + cp + " " + value);
		nests.forEach(nest -> text.append(" and ").append(nest));
		return text.toString();
	}

	/** 行是否满足本条件及追加的条件 */
	public boolean test(DynamicObject row) {
		// "1" = 1 之类的常量条件
		Object read = property.matches("\\d+") ? Long.valueOf(property) : row.get(property);
		Object left = read instanceof DynamicObject ? ((DynamicObject) read).getPkValue() : read;
		boolean match;
		switch (cp) {
		case "=":
			match = same(left, value);
			break;
		case ">=":
			match = left != null && compare(left, value) >= 0;
			break;
		case "<=":
			match = left != null && compare(left, value) <= 0;
			break;
		case "in":
			Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
			match = values.stream().anyMatch(v -> same(v, left));
			break;
		// Only these four operators are matched; any other throws here, while the platform's
		// filter also accepts operators such as ">", "<", "!=" and "like".
		default:
			throw new IllegalArgumentException("unsupported operator " + cp);
		}
		return match && nests.stream().allMatch(f -> f.test(row));
	}

	private static boolean same(Object a, Object b) {
		return a instanceof Number && b instanceof Number ? compare(a, b) == 0 : Objects.equals(a, b);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
		}
		return ((Comparable) a).compareTo(b);
	}
}
