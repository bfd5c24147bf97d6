/*
 * Three callbacks a component implements to receive start, stop and destroy events.
 */
package hik.business.hi.portal.lifecycle;

public interface LifecycleListener {
	void onStart();

	void onStop();

	void onDestroy();
}
