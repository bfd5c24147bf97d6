/*
 * Lists one site's maps by name and hands the tapped map, together with that site, to the control.
 * updateListData stores the maps and the site together and rebuilds the list, so a tap's position
 * indexes straight into mEmaps. The site name row opens or closes the site picker, and Back hides
 * the panel and asks the control to reset.
 */
package hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.contract.EmapSiteContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageNamed;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The map choice panel of the path analysis report: the current site (tap to change it) and its
 * maps; a tapped map is the report's map.
 */
public class EmapSiteViewModule extends BaseView implements EmapSiteContract.IEmapSiteViewModule {
    private EmapSiteContract.IEmapSiteControl mControl;
    /**
     * Kept in the same order as the list rows; it starts empty, so no row can be tapped before
     * updateListData runs.
     */
    private List<ImageNamed> mEmaps = new ArrayList<>();
    /**
     * The site the current maps belong to, passed along with whichever map is chosen.
     */
    private TreeNodeItem mSite;
    private ListView mEmapList;

    public EmapSiteViewModule(View view) {
        super(view);
        onCreateView();
    }

    @Override
    protected void initView() {
        mEmapList = findViewById(R.id.os_hchd_bi_emap_list);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The panel hides before completed is called; row position N gives the Nth map in mEmaps.
        mEmapList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setVisibility(View.GONE);
                mControl.completed(mEmaps.get(position), mSite);
            }
        });
        findViewById(R.id.os_hchd_bi_emap_site_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mControl.showOrHideSiteView();
            }
        });
        findViewById(R.id.os_hchd_bi_emap_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
                mControl.backAndReset();
            }
        });
    }

    @Override
    public void setIEmapSiteControl(EmapSiteContract.IEmapSiteControl iEmapSiteControl) {
        mControl = iEmapSiteControl;
    }

    /**
     * With no site the name row is removed, so the site picker cannot be opened from this panel.
     */
    public void hasSite(boolean hasSite) {
        findViewById(R.id.os_hchd_bi_emap_site_name).setVisibility(hasSite ? View.VISIBLE : View.GONE);
    }

    public void refreshOrLoadFinished() {
    }

    @Override
    public void showCurrentSite(String currentSiteName) {
        ((TextView) findViewById(R.id.os_hchd_bi_emap_site_name)).setText(currentSiteName);
    }

    @Override
    public void showResourceView() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void showSelectState(boolean isShowed, ImageView selectView) {
        selectView.setImageResource(isShowed ? R.mipmap.os_hchd_select2_s : R.mipmap.os_hchd_select2_dark_n);
    }

    @Override
    public void updateListData(ArrayList<ImageNamed> emaps, TreeNodeItem site) {
        // A null list is treated as empty, which gives an empty list with no rows to tap.
        mEmaps = emaps == null ? new ArrayList<ImageNamed>() : emaps;
        mSite = site;
        // Names are collected in mEmaps order so that row positions match the stored maps.
        List<String> names = new ArrayList<>();
        for (ImageNamed emap : mEmaps) {
            names.add(emap.getName());
        }
        mEmapList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void updateImage(ImageNamed emap, Bitmap url) {
        // The list shows the maps by name; their pictures are not drawn in it.
    }

    /**
     * Returns the site picker layout nested in this panel's view tree.
     */
    @Override
    public View getSiteSelectRootView() {
        return findViewById(R.id.os_hchd_bi_site_select_layout);
    }
}
