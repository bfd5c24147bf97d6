/*
 * A list adapter that draws single-choice filter options, with one text label and one check image
 * per row, for whichever of five option kinds setType selects. The kind decides how getView casts
 * and labels each item: certification results and authentication types use their resource ids,
 * countries use their description, and resource types and mark states map to fixed strings.
 * selectedPositions holds the chosen row; setSelectedPosition replaces it and redraws the list,
 * and getSelectedItems reads it back as a one-item list. setType must be called before any row is
 * drawn or selected, because both switch statements dereference type.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.constant.AUTH_TYPE;
import hik.business.os.MilanixMobile.core.constant.CERTIFICATION_RESULT;
import hik.business.os.MilanixMobile.core.constant.COUNTRY_INDEX;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;

import java.util.ArrayList;
import java.util.List;

public class AccessControlGeneralAdapter<T> extends BaseAdapter {
    /**
     * Caches a row's two child views in the row's tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView textView;
        private ImageView imageView;
    }

    private Context context;
    /**
     * A private copy of the constructor's data, so later changes to the caller's list are not seen
     * here.
     */
    private List<T> items = new ArrayList<>();
    /**
     * Holds at most one position, because every branch of setSelectedPosition clears the list
     * before adding.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Null until setType is called; while it is null, getSelectedItems returns null.
     */
    private GENERAL_TYPE type;
    public enum GENERAL_TYPE {
        //认证结果s
        CERTIFICATION,
        //认证方式
        AUTHENTICATION,
        //视频资源类型
        RESOURCE_TYPE,
        //标记状态
        VEHICLE_LOG_MARK_STATUS,
        //国家
        COUNTRY
    }
    /**
     * data must not be null, because addAll dereferences it; its elements are copied into items
     * rather than the list being kept.
     */
    public AccessControlGeneralAdapter(Context context,List<T> data) {
        this.context = context;
        this.items.clear();
        this.items.addAll(data);
    }

    /**
     * Wraps the row at the stored position in a new one-element list, for example [items.get(2)]
     * after setSelectedPosition(2). The certification, resource type, mark status and country
     * kinds return null when nothing is selected, and any unmatched type returns null.
     */
    public List<T> getSelectedItems() {
        List<T> selected;
        if (type == GENERAL_TYPE.CERTIFICATION) {
            if (selectedPositions.size() > 0) {
                selected = new ArrayList<>();
                selected.add(items.get(selectedPositions.get(0)));
                return selected;
            }
        } else if (type == GENERAL_TYPE.AUTHENTICATION) {
            selected = new ArrayList<>();
            selected.add(items.get(selectedPositions.get(0)));
            return selected;
        } else if (type == GENERAL_TYPE.RESOURCE_TYPE) {
            if (selectedPositions.size() > 0) {
                selected = new ArrayList<>();
                selected.add(items.get(selectedPositions.get(0)));
                return selected;
            }
        } else if (type == GENERAL_TYPE.VEHICLE_LOG_MARK_STATUS) {
            if (selectedPositions.size()>0){
                selected = new ArrayList<>();
                selected.add(items.get(selectedPositions.get(0)));
                return selected;
            }
        } else if (type == GENERAL_TYPE.COUNTRY) {
            if (selectedPositions.size()>0){
                selected = new ArrayList<>();
                selected.add(items.get(selectedPositions.get(0)));
                return selected;
            }
        }
        return null;
    }

    /**
     * Example: with a selection of [0], setSelectedPosition(3) leaves [3], and
     * notifyDataSetChanged then redraws the rows so that only row 3 shows the check image.
     */
    public void setSelectedPosition(int selectedPosition) {
        switch (type) {
            case CERTIFICATION:
                selectedPositions.clear();
                selectedPositions.add(selectedPosition);
                break;
            case AUTHENTICATION:
                selectedPositions.clear();
                selectedPositions.add(selectedPosition);
                break;
            case RESOURCE_TYPE:
                selectedPositions.clear();
                selectedPositions.add(selectedPosition);
                break;
            case VEHICLE_LOG_MARK_STATUS:
                selectedPositions.clear();
                selectedPositions.add(selectedPosition);
                break;
            case COUNTRY:
                selectedPositions.clear();
                selectedPositions.add(selectedPosition);
                break;
            default:
                break;
        }
        notifyDataSetChanged();
    }

    public void setType(GENERAL_TYPE type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return items == null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they follow a row's place in the list and not its content.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated only when no recycled view is passed in; otherwise the holder cached
        // in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.os_hchd_dialog_general_adapter_item_layout,parent,false);
            holder.textView = convertView.findViewById(R.id.general_adapter_text_view);
            holder.imageView = convertView.findViewById(R.id.general_adapter_image_view);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Every branch sets the check image's visibility, because a recycled row keeps whatever
        // state its previous position left on it.
        switch (type) {
            case CERTIFICATION:
                // Items must be CERTIFICATION_RESULT values here; any other element type throws
                // ClassCastException.
                CERTIFICATION_RESULT certificationResult = (CERTIFICATION_RESULT)items.get(position);
                holder.textView.setText(certificationResult.getResId());
                if (selectedPositions.size()>0){
                    // get(0) returns an Integer that is unboxed for the == comparison, so values
                    // are compared, not references.
                    if (selectedPositions.get(0)==position) {
                        holder.imageView.setVisibility(View.VISIBLE);
                    }else{
                        holder.imageView.setVisibility(View.GONE);
                    }
                }else{
                    holder.imageView.setVisibility(View.GONE);
                }
                break;
            case AUTHENTICATION:
                AUTH_TYPE auth_type = (AUTH_TYPE)items.get(position);
                holder.textView.setText(auth_type.getResId());
                if (selectedPositions.size()>0){
                    // contains boxes position and compares with equals, which gives the same
                    // result as the get(0) check used by the other kinds.
                    if (selectedPositions.contains(position)) {
                        holder.imageView.setVisibility(View.VISIBLE);
                    }else{
                        holder.imageView.setVisibility(View.GONE);
                    }
                }else{
                    holder.imageView.setVisibility(View.GONE);
                }
                break;
            case RESOURCE_TYPE:
                // Only CAMERA and UVSS get a label. This local variable hides the type field
                // inside this case.
                LOGICAL_RESOURCE_TYPE type = (LOGICAL_RESOURCE_TYPE) items.get(position);
                if (type==LOGICAL_RESOURCE_TYPE.CAMERA){
                    holder.textView.setText(context.getResources().getString(R.string.os_hcm_Camera));
                }else if (type == LOGICAL_RESOURCE_TYPE.UVSS ) {
                    holder.textView.setText(context.getResources().getString(R.string.os_hcm_CarCheckUnit));
                }
                if (selectedPositions.size()>0){
                    if (selectedPositions.get(0)==position) {
                        holder.imageView.setVisibility(View.VISIBLE);
                    }else{
                        holder.imageView.setVisibility(View.GONE);
                    }
                }else{
                    holder.imageView.setVisibility(View.GONE);
                }
                break;
            case VEHICLE_LOG_MARK_STATUS:
                // Items here are Integer codes, unboxed by the cast: -1 shows All, 1 shows Marked
                // and 0 shows Unmarked.
                int markType = (int) items.get(position);
                if (markType == -1) {
                    holder.textView.setText(context.getResources().getString(R.string.os_hcm_All));
                }else if (markType == 1) {
                    holder.textView.setText(context.getResources().getString(R.string.os_hcm_Marked));
                }else if (markType == 0){
                    holder.textView.setText(context.getResources().getString(R.string.os_hcm_Unmarked));
                }

                if (selectedPositions.size()>0){
                    if (selectedPositions.get(0)==position) {
                        holder.imageView.setVisibility(View.VISIBLE);
                    }else{
                        holder.imageView.setVisibility(View.GONE);
                    }
                }else{
                    holder.imageView.setVisibility(View.GONE);
                }
                break;
            case COUNTRY:
                COUNTRY_INDEX countryIndex = (COUNTRY_INDEX) items.get(position);
                // Countries show getDes() directly rather than a string resource.
                holder.textView.setText(countryIndex.getDes());
                if (selectedPositions.size()>0){
                    if (selectedPositions.contains(position)) {
                        holder.imageView.setVisibility(View.VISIBLE);
                    }else{
                        holder.imageView.setVisibility(View.GONE);
                    }
                }else{
                    holder.imageView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        return convertView;
    }
}
