// Stand-in of the platform: a field of a form.
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {

	/** 是否必录 */
	boolean isMustInput();
}
