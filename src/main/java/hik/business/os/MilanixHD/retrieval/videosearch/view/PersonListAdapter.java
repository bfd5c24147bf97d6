/*
 * Recycler view adapter that lists person search results with name, code, description and photo,
 * and forwards row taps to an OnPersonClickListener. Photos that are not available at bind time
 * are tracked in pendingPhotos so updatePersonPhoto can fill them in later. Each image view's tag
 * is used to confirm that the view still shows that person.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人全局搜索结果Adapter
 */

public class PersonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps its own copy of the rows. setPersons replaces the contents of this list
     * rather than keeping the caller's list.
     */
    private List<PersonInfo> persons = new ArrayList<>();
    private Context context;
    private OnPersonClickListener listener;

    /**
     * Maps a person whose photo is still missing to the image view last bound for that person. An
     * entry is dropped once a real bitmap is shown.
     */
    private Map<PersonInfo, ImageView> pendingPhotos = new HashMap<>();

    public PersonListAdapter(Context context) {
        this.context = context;
    }

    public void setOnPersonClickListener(OnPersonClickListener listener) {
        this.listener = listener;
    }

    public void updatePersonPhoto(PersonInfo person, Bitmap bitmap) {
        ImageView imageView = pendingPhotos.get(person);
        // A recycled row is retagged with its new person. A late photo for the old person
        // therefore fails this identity check and is ignored rather than drawn into the wrong row.
        if (imageView == null || imageView.getTag() == null || imageView.getTag() !=
                person) {
            return;
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            pendingPhotos.remove(person);
        } else {
            // A null bitmap shows the placeholder and keeps the map entry, so a later call with a
            // real photo can still fill the view.
            imageView.setImageResource(R.mipmap.os_hchd_personbg);
        }
    }

    public void setPersons(List<PersonInfo> infos) {
        persons.clear();
        persons.addAll(infos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PersonViewHolder personHolder = (PersonViewHolder) holder;
        final PersonInfo person = persons.get(position);

        // The listener is read at tap time, so a listener set after binding still receives the
        // click.
        personHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPersonClick(person);
                }
            }
        });

        // The row is registered before the photo check. If the photo is already loaded, the entry
        // is removed right away.
        pendingPhotos.put(person, personHolder.photoImage);
        personHolder.photoImage.setTag(person);
        Bitmap bitmap = person.getPhoto();
        if (bitmap == null) {
            personHolder.photoImage.setImageResource(R.mipmap.os_hchd_personbg);
        } else {
            personHolder.photoImage.setImageBitmap(bitmap);
            pendingPhotos.remove(person);
        }
        personHolder.nameText.setText(person.getFullName());
        personHolder.codeText.setText(person.getPersonCode());
        personHolder.remarkText.setText(person.getDescription());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout
                .os_hchd_item_list_person, parent, false);
        return new PersonViewHolder(convertView);
    }

    private class PersonViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView photoImage;
        TextView nameText;
        TextView codeText;
        TextView remarkText;

        PersonViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.person_item_layout);
            photoImage = itemView.findViewById(R.id.person_photo_image);
            nameText = itemView.findViewById(R.id.person_name_text);
            codeText = itemView.findViewById(R.id.person_code_text);
            remarkText = itemView.findViewById(R.id.person_remark_text);
        }
    }

    public interface OnPersonClickListener {

        void onPersonClick(PersonInfo person);
    }
}
