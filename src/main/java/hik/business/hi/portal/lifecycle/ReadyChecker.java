package hik.business.hi.portal.lifecycle;

import android.content.Context;

/**
 * Implementations report readiness for a context; true means ready.
 */
public interface ReadyChecker {
	/**
	 * 判断是否已就绪
	 *
	 * @param context 上下文
	 * @return true - 已就绪
	 * false - 未就绪
	 */
	boolean isReady(Context context);
}
