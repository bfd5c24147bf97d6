/*
 * Fragment base whose onCreateView keeps the returned view in rootView for subclasses to use
 * later. The view comes through a chain of hooks, createView then createContentView then
 * onCreateView2, so a subclass overrides whichever level it needs; overriding none yields a null
 * view.
 */
package hik.business.hi.portal.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 门户 Fragment 基类：子类给出内容视图（createContentView 或 onCreateView2），根视图存于 rootView
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(inflater, container, savedInstanceState);
        return rootView;
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView2(inflater, container, savedInstanceState);
    }

    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null is allowed for a fragment's view; such a fragment simply has no UI.
        return null;
    }
}
