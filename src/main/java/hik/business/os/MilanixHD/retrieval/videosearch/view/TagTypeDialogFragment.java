/*
 * Right-side picker for the tag type filter of a tag search. The current type comes in under the
 * "type" argument, and the list shows four codes in the order All, Event, Manual, Other, with the
 * adapter checking the row equal to tagType. Choosing a row updates tagType, redraws the list,
 * hands the code to the TagTypeManager singleton and dismisses, so that singleton carries the
 * choice out.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.view;

import android.content.Context;
import android.content.DialogInterface;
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
import hik.business.os.MilanixHD.retrieval.videosearch.model.state.TagTypeManager;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TagTypeDialogFragment extends BaseRightDialogFragment {

    private ListView listView;
    private TagTypeAdapter adapter;
    /**
     * Selected code; initData overwrites the default 0 with the argument.
     */
    private int tagType = 0;

    public static TagTypeDialogFragment newInstance(int type) {
        TagTypeDialogFragment dialogFragment = new TagTypeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    // 0: all, 1: other, 2: event, 3: manual
    private List<Integer> createTypeList() {
        // Display order differs from code order: row 0 is code 0 (All), row 1 is 2 (Event), row 2
        // is 3 (Manual) and row 3 is 1 (Other).
        List<Integer> types = new ArrayList<>();
        types.add(0);
        types.add(2);
        types.add(3);
        types.add(1);
        return types;
    }

    @Override
    protected int getLayoutWidth() {
        // Same 36.6% width as the storage picker; the height comes from the base class, since
        // getLayoutHeight is not overridden.
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.366f);
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_dialog_tag_type;
    }

    @Override
    protected void initData() {
        tagType = getArguments().getInt("type");
        listView = (ListView) getRootView().findViewById(R.id.tag_type_list);
        // A new list is built on each initData call, so repeated setup does not stack rows.
        adapter = new TagTypeAdapter(getContext(), createTypeList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index goes through the adapter to the code, e.g. tapping row 3 sets
                // tagType to 1 (Other).
                tagType = adapter.getType(i);
                adapter.notifyDataSetChanged();
                // The type is saved before dismiss, so the manager holds the choice when the
                // dialog closes.
                TagTypeManager.getInstance().setTagType(tagType);
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This only passes to the superclass; no cleanup happens here.
        super.onDismiss(dialog);
    }

    /**
     * A non-static inner class: it reads the fragment's tagType and getString directly, while
     * holding its own list reference.
     */
    class TagTypeAdapter extends BaseAdapter {
        private Context context;
        private List<Integer> types;

        public TagTypeAdapter(Context context, List<Integer> types) {
            this.context = context;
            this.types = types;
        }

        public Integer getType(int position) {
            return types.get(position);
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public Object getItem(int i) {
            return getType(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused; a new row is inflated only when none is offered.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.os_hchd_item_list_tag_type, null);
            }
            TextView nameText = (TextView) view.findViewById(R.id.name_text);
            ImageView stateImage = (ImageView) view.findViewById(R.id.selected_image);
            // Each row's label and check state are reset on every call, which recycling requires.
            switch (types.get(i)) {
                case 0:
                    nameText.setText(getString(R.string.os_hcm_All));
                    break;
                case 1:
                    nameText.setText(getString(R.string.os_hcm_Other));
                    break;
                case 2:
                    nameText.setText(getString(R.string.os_hcm_TagTypeEvent));
                    break;
                case 3:
                    nameText.setText(getString(R.string.os_hcm_TagTypeManual));
                    break;
            }
            // This comparison unboxes, so codes match by value; the chosen row is selected and
            // shows its check, and the others hide it with INVISIBLE.
            if (types.get(i) == tagType) {
                nameText.setSelected(true);
                stateImage.setVisibility(View.VISIBLE);
            } else {
                nameText.setSelected(false);
                stateImage.setVisibility(View.INVISIBLE);
            }
            return view;
        }
    }
}
