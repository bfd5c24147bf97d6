// Stands in for the paging that the SDK's native list behaviours (DO*ListBehavior) do against the
// platform server: each page call queries the in-memory platform again, so changes are seen.
package com.milanix.sdk.standin;

import com.milanix.sdk.error.ErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Pager {
    private final Callable<List<?>> query;
    private final String kind;
    private final Class<?> base;
    private List<?> items = new ArrayList<>();
    private int shown;

    public Pager(String kind, Class<?> base, Callable<List<?>> query) {
        this.kind = kind;
        this.base = base;
        this.query = query;
    }

    /** The list behaviour object of the given kind, backed by a new pager (item kind null: resources or vehicle passes). */
    public static <T> T list(String kind, Class<T> listClass, String itemKind, Class<?> itemBase,
                             Callable<List<?>> query) {
        return Platform.get().fresh(new Pager(itemKind, itemBase, query), kind, listClass);
    }

    public static Pager of(Object list) {
        Pager p = Platform.get().rec(list, Pager.class);
        return p != null ? p : new Pager("", Object.class, ArrayList::new);
    }

    private boolean load(ErrorInfo error) {
        if (!Platform.get().session(error)) {
            return false;
        }
        try {
            items = query.call();
            return true;
        } catch (Exception e) {
            return Platform.fail(error, com.milanix.sdk.error.ErrorDefine.ERROR_SERVER_EXCEPTION());
        }
    }

    public void first(ErrorInfo error) {
        shown = 0;
        if (load(error)) {
            shown = Math.min(size(), items.size());
        }
    }

    public void next(ErrorInfo error) {
        if (load(error)) {
            shown = Math.min(shown + size(), items.size());
        }
    }

    public void prev(ErrorInfo error) {
        load(error);
        shown = Math.min(shown, items.size());
    }

    private static int size() {
        return Platform.get().data.pageSize;
    }

    public boolean more() {
        return shown < items.size();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ArrayList all() {
        if (kind == null) {
            ArrayList<Object> out = new ArrayList<>();
            for (Object r : items.subList(0, shown)) {
                out.add(r instanceof Platform.Pass ? Platform.get().passObj((Platform.Pass) r)
                        : Platform.get().resObj((Platform.Res) r));
            }
            return out;
        }
        return Platform.get().objs(items.subList(0, shown), kind, base);
    }

    /** Items loaded so far, as the updated list after a change. */
    @SuppressWarnings("rawtypes")
    public ArrayList update() {
        load(null);
        shown = Math.min(Math.max(shown, 0), items.size());
        return all();
    }
}
