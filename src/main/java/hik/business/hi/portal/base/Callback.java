/*
 * Single-method listener that receives one result value of type T.
 */
package hik.business.hi.portal.base;

public interface Callback<T> {
	void onResult(T data);
}
