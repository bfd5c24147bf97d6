/*
 * Holds the title row between the visible and hidden tiles; MenuAdapter sets its layout's top
 * margin.
 */
package hik.business.hi.portal.menu.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import hik.business.hi.portal.R;

class TitleHolder extends RecyclerView.ViewHolder {
    LinearLayout titleLayout;

    TitleHolder(View itemView) {
        super(itemView);
        titleLayout = (LinearLayout) itemView.findViewById(R.id.menu_hidden_title_layout);
    }
}
