/*
 * Presenter that only passes its Android context to the shared base presenter and adds nothing
 * else.
 */
package hik.business.os.MilanixHD.me.addperson.collect;

import android.content.Context;

import hik.business.os.MilanixMobile.core.base.BasePresenter;

public class ContextPresenter extends BasePresenter {
    public ContextPresenter(Context context) {
        super(context);
    }
}
