/*
 * Callback taking the tapped tile's position in the hidden grid.
 */
package hik.business.hi.portal.menu.view;

interface OnItemClickListener {
    void onItemClick(int position);
}
