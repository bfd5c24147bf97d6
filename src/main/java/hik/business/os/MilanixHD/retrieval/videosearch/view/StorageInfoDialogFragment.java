/*
 * Right-side picker for the stream and storage to search recordings on. The caller passes the
 * current choice as the "type" argument; initData reads it, fills a fixed list of four codes and
 * binds it to a ListView whose adapter marks the row equal to the current choice. Tapping a row
 * logs an analytics event, records the new code, redraws the list, publishes the code to the
 * shared StreamStorageManager singleton and closes the dialog. That manager is the only way the
 * choice leaves this class.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.retrieval.videosearch.model.state.StreamStorageManager;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class StorageInfoDialogFragment extends BaseRightDialogFragment {

    private ListView listView;
    private StorageAdapter adapter;
    /**
     * Codes shown in the list, in row order; rows map index to code through this list.
     */
    private List<Integer> storageTypes = new ArrayList<>();
    /**
     * Currently selected code; it starts at 0 and is replaced by the argument in initData.
     */
    private int storageType = 0;

    /**
     * Stores the preselected code under the "type" key, which initData reads back, so the fragment
     * needs to be created here rather than with the bare constructor.
     */
    public static StorageInfoDialogFragment newInstance(int type) {
        StorageInfoDialogFragment dialogFragment = new StorageInfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected int getLayoutWidth() {
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.366f);
    }

    @Override
    protected int getLayoutHeight() {
        return ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_dialog_storage_stream_select;
    }

    @Override
    protected void initData() {
        storageType = getArguments().getInt("type");
        listView = (ListView) getRootView().findViewById(R.id.stream_storage_list);
        adapter = new StorageAdapter();
        // 0: main stream / main storage, 1: sub stream / main storage,
        // 2: main stream / auxiliary storage, 3: sub stream / auxiliary storage
        storageTypes.add(0);
        storageTypes.add(1);
        storageTypes.add(2);
        storageTypes.add(3);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FlurryHelper.logEvent(FlurryAnalysisEnum.SEARCH_TAGFILTERSTORAGESELECT);
                // The position maps to a code through the adapter, e.g. row 2 gives code 2 (main
                // stream, auxiliary storage).
                storageType = adapter.getType(i);
                adapter.notifyDataSetChanged();
                // The singleton is where the choice is kept after the dialog is dismissed.
                StreamStorageManager.getInstance().setStorageType(storageType);
                dismiss();
            }
        });
    }

    /**
     * Adapter over the outer storageTypes list; it reads the fragment's fields directly, so the
     * selection mark follows storageType.
     */
    private class StorageAdapter extends BaseAdapter {
        public Integer getType(int position) {
            return storageTypes.get(position);
        }

        @Override
        public int getCount() {
            return storageTypes.size();
        }

        @Override
        public Object getItem(int i) {
            return getType(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call; convertView is not reused.
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.os_hchd_item_list_stream_storage_type, parent, false);
            TextView typeName = (TextView) convertView.findViewById(R.id.stream_storage_text);
            ImageView typeState = (ImageView) convertView.findViewById(R.id.stream_storage_selected_image);
            // Codes outside 0–3 leave the label unset.
            switch (storageTypes.get(position)) {
                case 0:
                    typeName.setText(R.string.os_hcm_MainStreamMainStorage);
                    break;
                case 1:
                    typeName.setText(R.string.os_hcm_SubStreamMainStorage);
                    break;
                case 2:
                    typeName.setText(R.string.os_hcm_MainStreamAuxiliaryStorage);
                    break;
                case 3:
                    typeName.setText(R.string.os_hcm_SubStreamAuxiliaryStorage);
                    break;

            }
            // The Integer is unboxed here, so codes compare by value; only the matching row shows
            // the check image, and the others use INVISIBLE so they keep their space.
            if (storageTypes.get(position) == storageType) {
                typeName.setSelected(true);
                typeState.setVisibility(View.VISIBLE);
            } else {
                typeName.setSelected(false);
                typeState.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }
}
