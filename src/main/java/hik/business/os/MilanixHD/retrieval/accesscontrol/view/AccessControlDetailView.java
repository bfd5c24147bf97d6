/*
 * Fills a detail panel from one FaceSnapItem record. setPerson copies the record's person, door
 * and camera list into fields, and initData then writes them into the views that initView looked
 * up. Those views must be found before setPerson or any image callback runs. Images that arrive
 * later through the PersonImageCallback methods are applied only while the camera or record still
 * matches the current one by reference. Taps on the previews and on play-all are sent to the
 * PersonSelectCallback listener with the chosen camera, or null for play-all, together with the
 * current record.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.PersonImageCallback;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.PersonSelectCallback;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.AUTH_TYPE;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.constant.CERTIFICATION_RESULT;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceSnapItem;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.util.TimeZoneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail panel for one access record: up to two linked camera previews, the person's details, the
 * door, the reader, the time, the authentication type and the result.
 */
public class AccessControlDetailView extends BaseView implements PersonImageCallback
{
    /**
     * Starts as an empty list, but setPerson replaces it with whatever getCameras2 returns. The
     * click handlers index into it with no size check, so which preview is visible decides which
     * index is safe to read.
     */
    private List<CameraResource> cameras = new ArrayList<>();
    private TextView titleTextView;
    private TextView playAllButton;
    private ImageView videoImageView1;
    private TextView cameraName1TextView;
    private ImageView videoImageView2;
    private TextView cameraName2TextView;
    private ImageView videoImageView3;
    private TextView cameraName3TextView;
    private RelativeLayout video1Layout;
    private LinearLayout video2Layout;
    private LinearLayout videoLayout;

    private ImageView personImageView;
    private TextView personNameTextView;
    private TextView personIdTextView;
    private TextView personContactTextView;
    private TextView matchRateTextView;

    private TextView doorNameTextView;
    private TextView readerNameTextView;
    private TextView certificationTimeTextView;
    private TextView certificationTypeTextView;

    /**
     * The click handlers call this listener without a null check, so setListener must run before
     * the user can tap a preview or play-all.
     */
    private PersonSelectCallback listener;
    /**
     * person, door and snapItem are set together in setPerson and are the only record data that
     * initData reads.
     */
    private PersonInfo person;
    private CameraResource door;
    private FaceSnapItem snapItem;

    public AccessControlDetailView(Context context, View rootView) {
        super(context, rootView);
    }

    /**
     * Builds the view and runs onCreateView straight away.
     */
    public static AccessControlDetailView create(Context context, View view) {
        AccessControlDetailView accessControlDetailView = new AccessControlDetailView(context, view);
        accessControlDetailView.onCreateView();
        return accessControlDetailView;
    }

    public void setListener(PersonSelectCallback listener) {
        this.listener = listener;
    }

    /**
     * Maps the int code to AUTH_TYPE and shows that type's string resource.
     */
    private String getAuthTypeName(int authType) {
        AUTH_TYPE auth_type = AUTH_TYPE.getAuthType(authType);
        return getString(auth_type.getResId());
    }

    /**
     * One camera uses the large layout and hides play-all. Two cameras use the paired layout and
     * show play-all.
     */
    private void showSingleVideo(boolean single) {
        if (single) {
            video1Layout.setVisibility(View.VISIBLE);
            video2Layout.setVisibility(View.GONE);
            playAllButton.setVisibility(View.GONE);
        } else {
            video1Layout.setVisibility(View.GONE);
            video2Layout.setVisibility(View.VISIBLE);
            playAllButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setImageWithCode(Bitmap bitmap, CameraLink link) {
        ImageView imageView = null;
        if (cameras.size() == 1 && cameras.get(0) == link) {
            videoImageView1.setImageBitmap(bitmap);
            showSingleVideo(true);
        } else if (cameras.size() == 2) {
            if (cameras.get(0) == link) {
                imageView = videoImageView2;
            } else if (cameras.get(1) == link) {
                imageView = videoImageView3;
            }
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
            // In the two-camera case the paired layout is shown even when the link matched neither
            // camera.
            showSingleVideo(false);
        }
    }

    @Override
    public void setPersonImage(Bitmap bitmap, FaceSnapItem record) {
        // The same identity check applies here: a picture for a record no longer shown is ignored,
        // and a null bitmap keeps the current picture.
        if (bitmap != null && snapItem == record) {
            personImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setPersonInfo(PersonInfo person) {
        if (!TextUtils.isEmpty(person.getFullName())) {
            personNameTextView.setText(person.getFullName());
        }
        if (!TextUtils.isEmpty(person.getPersonCode())) {
            personIdTextView.setText(person.getPersonCode());
        }
        if (!TextUtils.isEmpty(person.getPhoneNum())) {
            personContactTextView.setText(person.getPhoneNum());
        }
    }

    @Override
    public void setPerson(FaceSnapItem data) {
        snapItem = data;
        this.person = snapItem.getPersonInfo();
        this.door = snapItem.getCamera();
        this.cameras = snapItem.getCameras2();
        initData();
    }

    @Override
    protected void initData() {
        // A null camera list leaves the video area as it was. An empty list hides it.
        if (cameras != null) {
            if (cameras.size() < 1) {
                videoLayout.setVisibility(View.GONE);
            } else {
                videoLayout.setVisibility(View.VISIBLE);
                // With exactly one camera, the large single layout shows camera 0 in view 1.
                if (cameras.size() == 1) {
                    showSingleVideo(true);
                    // Only an image the camera already holds is shown here. A later image arrives
                    // through setImageWithCode.
                    Bitmap bitmap = cameras.get(0).getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG);
                    if (bitmap != null) {
                        videoImageView1.setImageBitmap(bitmap);
                    }
                    if (!TextUtils.isEmpty(cameras.get(0).getName())) {
                        cameraName1TextView.setText(cameras.get(0).getName());
                    }
                } else if (cameras.size() > 1) {
                    showSingleVideo(false);
                    Bitmap bitmap = cameras.get(0).getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG);
                    if (bitmap != null) {
                        videoImageView2.setImageBitmap(bitmap);
                    }
                    if (!TextUtils.isEmpty(cameras.get(0).getName())) {
                        cameraName2TextView.setText(cameras.get(0).getName());
                    }

                    bitmap = cameras.get(1).getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG);
                    if (bitmap != null) {
                        videoImageView3.setImageBitmap(bitmap);
                    }
                    if (!TextUtils.isEmpty(cameras.get(1).getName())) {
                        cameraName3TextView.setText(cameras.get(1).getName());
                    }
                }
            }
        }

        // The name, code and phone fields skip empty values for the same reason as in
        // setPersonInfo, so stale text can remain from an earlier record.
        if (person != null) {

            if (!TextUtils.isEmpty(person.getFullName())) {
                personNameTextView.setText(person.getFullName());
            }
            if (!TextUtils.isEmpty(person.getPersonCode())) {
                personIdTextView.setText(person.getPersonCode());
            }
            if (!TextUtils.isEmpty(this.person.getPhoneNum())) {
                personContactTextView.setText(this.person.getPhoneNum());
            }
            Logger.log("图片名字", "        personName   请求        " + this.person.getFullName());
            // The record is marked selected only when it carries person info.
            snapItem.setSelected(true);
        }

        // The null check on the view lets layouts without a door field skip it.
        if (door != null && !TextUtils.isEmpty(door.getName()) && doorNameTextView != null) {
            doorNameTextView.setText(door.getName());
        }

        // snapItem stays null until setPerson runs, so the reader, time, type and title are
        // skipped before any record is set.
        if (snapItem != null) {
            // The record's description is what fills the reader name.
            if (!TextUtils.isEmpty(snapItem.getDescription())) {
                readerNameTextView.setText(snapItem.getDescription());
            }

            // The time is shown only when getName() is non-empty.
            if (!TextUtils.isEmpty(snapItem.getName())) {
                // The displayed time is formatted from the record's start and end time together.
                certificationTimeTextView.setText(TimeZoneUtil.formatDisplayTime(snapItem.getStartTime(),
                        snapItem.getEndTime()));
            }

            // The authentication code is read from getWidth(), and the result code from
            // getHeight() below.
            int authType = snapItem.getWidth();
            certificationTypeTextView.setText(getAuthTypeName(authType));

            // Any result value other than SUCCESS is shown as a failure.
            String resultString = snapItem.getHeight() == CERTIFICATION_RESULT.SUCCESS.getValue()
                    ? getContext().getResources().getString(R.string.os_hcm_CertificationSuccess) : getContext().getResources().getString(R.string.os_hcm_CertificationFail);
            // For example, a person named Ann gives "Ann [Success]". With no person it gives just
            // "[Success]".
            String resultTitle = person != null ? person.getFullName() + " [" + resultString + "]" : "[" + resultString + "]";
            // This check always passes, because the title holds at least the brackets and the
            // result word.
            if (!TextUtils.isEmpty(resultTitle)) {
                titleTextView.setText(resultTitle);
            }
        }
    }

    @Override
    protected void initListener() {
        // Play-all is visible only in the paired layout, so it is offered only when there are at
        // least two cameras.
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play-all passes no camera, only the record.
                listener.onPersonSelected(null, snapItem);
            }
        });

        videoImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Views 1 and 2 both open the first camera: view 1 is the single layout and view 2
                // is the first of the pair.
                listener.onPersonSelected(cameras.get(0), snapItem);
            }
        });

        // View 2 is the first preview of the paired layout, so index 0 exists whenever it can be
        // seen.
        videoImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPersonSelected(cameras.get(0), snapItem);
            }
        });

        // The paired layout is made visible only for a list of two or more cameras, so index 1 is
        // present whenever this view can be tapped.
        videoImageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPersonSelected(cameras.get(1), snapItem);
            }
        });
    }

    @Override
    protected void initView() {
        titleTextView = getRootView().findViewById(R.id.access_control_title_text_view);

        playAllButton = getRootView().findViewById(R.id.access_control_play_all_button);

        videoImageView1 = getRootView().findViewById(R.id.access_control_video_image_view_1);
        cameraName1TextView = getRootView().findViewById(R.id.access_control_camera_name_1);

        videoImageView2 = getRootView().findViewById(R.id.access_control_video_image_view_2);
        cameraName2TextView = getRootView().findViewById(R.id.access_control_camera_name_2);

        videoImageView3 = getRootView().findViewById(R.id.access_control_video_image_view_3);
        cameraName3TextView = getRootView().findViewById(R.id.access_control_camera_name_3);

        video1Layout = getRootView().findViewById(R.id.access_control_video_1_layout);
        video2Layout = getRootView().findViewById(R.id.access_control_video_2_layout);
        videoLayout = getRootView().findViewById(R.id.access_control_video_layout);

        personImageView = getRootView().findViewById(R.id.access_control_person_image);
        personNameTextView = getRootView().findViewById(R.id.access_control_person_name_text_view);
        personIdTextView = getRootView().findViewById(R.id.access_control_person_id_text_view);
        personContactTextView = getRootView().findViewById(
                R.id.access_control_person_contact_text_view);
        matchRateTextView = getRootView().findViewById(R.id.access_control_match_rate_text_view);
        // This field may be null in layouts without a door view, and initData checks for that
        // before writing to it.
        doorNameTextView = getRootView().findViewById(R.id.access_control_door_name_text_view);
        readerNameTextView = getRootView().findViewById(R.id.access_control_reader_name_text_view);
        certificationTimeTextView = getRootView().findViewById(
                R.id.access_control_certification_time_text_view);
        certificationTypeTextView = getRootView().findViewById(
                R.id.access_control_certification_type_text_view);
        // The time label is set only when the server supports Function.DSQ and the layout has this
        // view. A getTimeZones() value of 1 shows device time, and any other value shows client
        // time.
        TextView timeView = getRootView().findViewById(R.id.create_time);
        // Both the current server and the time view are checked for null, so this label is skipped
        // when no server session exists yet.
        if (ServerSession.getInstance().getServer() != null
                && ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ) && timeView != null) {
            if (PreferenceStore.getInstance().getTimeZones() == 1) {
                timeView.setText(getContext().getResources().getString(R.string.os_hcm_DeviceTime));
            } else {
                timeView.setText(getContext().getResources().getString(R.string.os_hcm_ClientTime));
            }
        }
    }

}
