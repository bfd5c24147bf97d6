/*
 * Pairs a view module with a control for choosing an emap. The view lists a site's emaps and shows
 * each one's image. The control loads the site list and reports the picked emap and its site
 * through completed.
 */
package hik.business.os.MilanixHD.videoanalysis.contract;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import hik.business.os.MilanixMobile.core.model.interfaces.ImageNamed;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;

import java.util.ArrayList;

public interface EmapSiteContract {
    interface IEmapSiteViewModule {
        void setIEmapSiteControl(EmapSiteContract.IEmapSiteControl iEmapSiteControl);

        void showCurrentSite(String currentSiteName);

        void showResourceView();

        void showSelectState(boolean isShowed, ImageView selectView);

        /**
         * Replaces the shown list with the emaps of the given site.
         */
        void updateListData(ArrayList<ImageNamed> emaps, TreeNodeItem site);

        /**
         * Shows the Bitmap passed in the url parameter as the image of the given emap.
         */
        void updateImage(ImageNamed emap, Bitmap url);

        View getSiteSelectRootView();
    }

    interface IEmapSiteControl {

        void showResourceView();

        void showOrHideSiteView();

        void initData(int type);

        void requestEmapSitesList();

        void backAndReset();

        /**
         * Hands back the chosen emap together with the site it was picked under.
         */
        void completed(ImageNamed emap, TreeNodeItem curSite);
    }
}
