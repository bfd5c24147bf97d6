/*
 * Hands out notification IDs from a small pool and keeps their in-use flags in PreferenceStore as
 * JSON, so the state survives restarts. The singleton loads the stored list, or builds LEN free
 * holders numbered 0 to 4 when nothing is stored. getID marks the first free holder as used and
 * returns its index. When none is free, it recycles the front holder instead. setMsgReaded frees a
 * holder and moves it to the back, and clear frees every holder. Each of these saves the list
 * before returning, all under the instance lock.
 */
package hik.business.os.MilanixHD.alarm.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.state.StateHolder;
import hik.business.os.MilanixMobile.core.util.GsonUtil;

import java.util.ArrayList;

public class NotifyIDManager {
    /**
     * Size of the default pool built when nothing is stored; setMsgReaded also rejects positions
     * outside 0 to LEN-1.
     */
    private final int LEN = 5;
    private Context mContext;
    private static NotifyIDManager mSingleton = null;
    private ArrayList<StateHolder> mIDList;

    private NotifyIDManager() {
        mIDList = new ArrayList<StateHolder>();
        mContext = ServerSession.getInstance().getContext();
        // Default holders are created only when getData found no stored list, so a stored list is
        // used exactly as read.
        if (!getData()) {
            StateHolder stateHolder;
            for (int i = 0; i < LEN; i++) {
                stateHolder = new StateHolder();
                stateHolder.index = i;
                stateHolder.enabled = false;
                mIDList.add(stateHolder);
            }
        }
    }

    private boolean getData() {
        Gson gson = GsonUtil.getGson();
        final PreferenceStore preferenceStore = PreferenceStore.getInstance();
        if (TextUtils.isEmpty(preferenceStore.getNotifyList())) {
            return false;
        }
        ArrayList<StateHolder> list = gson.fromJson(preferenceStore.getNotifyList(),
                new TypeToken<ArrayList<StateHolder>>() {
                }.getType());
        mIDList.addAll(list);
        return true;
    }

    public static synchronized NotifyIDManager getInstance() {
        if (mSingleton == null) {
            mSingleton = new NotifyIDManager();
        }
        return mSingleton;
    }

    private void saveData(boolean forceSave) {
        PreferenceStore.getInstance().saveNotifyList(forceSave, mIDList);
    }

    public void clear() {
        synchronized (NotifyIDManager.this) {
            for (int i = 0; i < mIDList.size(); i++) {
                // Resetting index to the list position restores the 0 to size-1 numbering that the
                // reordering in getID and setMsgReaded has shuffled.
                mIDList.get(i).index = i;
                mIDList.get(i).enabled = false;
            }
            saveData(true);
        }
    }

    public int getID() {
        synchronized (NotifyIDManager.this) {
            for (int i = 0; i < mIDList.size(); i++) {
                if (!mIDList.get(i).enabled) {
                    mIDList.get(i).enabled = true;
                    saveData(false);
                    return mIDList.get(i).index;
                }
            }
            // Every holder is in use, so the front one is reused: it stays enabled and moves to
            // the back. For example, with order [0,1,2,3,4] all in use, this returns 0 and leaves
            // [1,2,3,4,0].
            StateHolder stateHolder = mIDList.get(0);
            mIDList.remove(0);
            mIDList.add(mIDList.size(), stateHolder);
            saveData(false);
            return stateHolder.index;
        }
    }

    public synchronized void setMsgReaded(int index) {
        // The argument is used as a list position, not matched against the stored index values;
        // anything outside 0 to 4 is ignored.
        if ((index >= LEN) || (index <= -1))
            return;
        mIDList.get(index).enabled = false;
        StateHolder stateHolder = mIDList.get(index);
        mIDList.remove(index);
        mIDList.add(mIDList.size(), stateHolder);
        saveData(false);
    }
}
