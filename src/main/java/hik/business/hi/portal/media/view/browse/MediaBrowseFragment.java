/*
 * One page of the media pager. It shows a picture decoded from its path and, for a video, a play
 * button that hands the file to an external player through a FileProvider URI. It tells the host
 * activity through FragmentCallback when the page becomes visible, enabling delete and share only
 * if the file exists, and when it is tapped, toggling the title bar. newInstance sets the model
 * directly on the field, outside the arguments, so a fragment that the system recreates has a null
 * model and shows only the empty layout.
 */
package hik.business.hi.portal.media.view.browse;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import hik.business.hi.portal.R;
import hik.business.hi.portal.config.PortalConfig;
import hik.business.hi.portal.media.presenter.MediaViewModel;

import java.io.File;

/**
 * 一页：图片，或录像的封面和播放键。点一下显示或隐藏标题栏。
 */
public class MediaBrowseFragment extends Fragment {
    private MediaViewModel model;
    /**
     * Kept per page and starts as true; each tap flips it before telling the activity.
     */
    private boolean chromeVisible = true;

    public static MediaBrowseFragment newInstance(MediaViewModel model, int index, int total) {
        MediaBrowseFragment fragment = new MediaBrowseFragment();
        fragment.model = model;
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        arguments.putInt("total", total);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hi_portal_fragment_media_browse, container, false);
        // With no model, the bare layout is returned and no listeners are set.
        if (model == null) {
            return view;
        }
        ImageView image = view.findViewById(R.id.hi_portal_media_image);
        // An empty picture path leaves the image unset instead of decoding.
        if (!TextUtils.isEmpty(model.getPicturePath())) {
            image.setImageBitmap(BitmapFactory.decodeFile(model.getPicturePath()));
        }
        View play = view.findViewById(R.id.hi_portal_media_play);
        // The play button shows only for videos.
        play.setVisibility(model.isVideo() ? View.VISIBLE : View.GONE);
        // The placeholder shows no function: its word shows with it.
        view.findViewById(R.id.hi_portal_media_play_word).setVisibility(play.getVisibility());
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(FileProvider.getUriForFile(getActivity(), PortalConfig.getInstance().getFileProviderAuthority(),
                        new File(model.getMediaPath())), "video/*");
                // Lets the player app read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        });
        return view;
    }

    /** A tap on the page shows or hides the title bar. */
    public void onTouchUp(MotionEvent event) {
        // The state flips only when the activity implements the callback; otherwise nothing
        // changes.
        if (getActivity() instanceof FragmentCallback) {
            chromeVisible = !chromeVisible;
            ((FragmentCallback) getActivity()).setChromeVisible(chromeVisible);
        }
    }

    /** The page's file is about to be deleted: its picture is let go first. */
    public void onDeleteConfirmed() {
        // getView is null before the view is created or after it is destroyed, and then there is
        // nothing to clear.
        if (getView() != null) {
            ((ImageView) getView().findViewById(R.id.hi_portal_media_image)).setImageDrawable(null);
        }
    }

    /** The shown page enables delete and share only while its file is there. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can come before the fragment is attached; getActivity is null then and nothing
        // is sent.
        if (isVisibleToUser && model != null && getActivity() instanceof FragmentCallback) {
            ((FragmentCallback) getActivity()).onActionToggle(new File(model.getMediaPath()).exists());
        }
    }

    public interface FragmentCallback {
        void setChromeVisible(boolean isVisible);

        void onActionToggle(boolean on);

        boolean isShareRequested();
    }
}
