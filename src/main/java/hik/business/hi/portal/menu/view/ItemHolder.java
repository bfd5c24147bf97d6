/*
 * Caches the views of one menu tile layout, shared by both adapters: coloured square background,
 * icon, title and delete control.
 */
package hik.business.hi.portal.menu.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.hi.portal.R;
import hik.business.hi.portal.widget.SquareRelativeLayout;

class ItemHolder extends RecyclerView.ViewHolder {
    SquareRelativeLayout background;
    /**
     * Shown only in edit mode on visible tiles; hidden tiles always hide it.
     */
    ImageView deleteButton;
    TextView title;
    ImageView icon;

    ItemHolder(View itemView) {
        super(itemView);
        background = (SquareRelativeLayout) itemView.findViewById(R.id.menu_background);
        icon = (ImageView) itemView.findViewById(R.id.item_icon);
        title = (TextView) itemView.findViewById(R.id.item_text);
        deleteButton = (ImageView) itemView.findViewById(R.id.item_delete);

    }

}
