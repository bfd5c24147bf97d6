/*
 * Side panel that shows one face-match message: its title, its camera, the captured and matched
 * face images, and either the matched person's details or an add button. setPersonInfo records the
 * shown message in personItem and fills in the text. setMatchingBitmap and setCaptureImage then
 * apply an image only when it belongs to that same message object. The capture bitmap kept by
 * setCaptureImage is what the add button hands to AddPersonDialog, and updateVisibility resets
 * both images to the placeholder each time it is called.
 */
package hik.business.os.MilanixHD.video.view;

import android.graphics.Bitmap;
import android.view.View;

import com.milanix.sdk.domain.DOPerson;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.addperson.view.AddPersonDialog;
import hik.business.os.MilanixHD.video.callback.SnapshotContract;
import hik.business.os.MilanixHD.video.view.component.RectangleView;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.control.FaceMatchMsg;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonMessage;

/**
 * 视频分析中告警详细信息界面
 *
 */
public class FaceDetailView extends BaseView implements View.OnClickListener,
        SnapshotContract.FaceDetailContract {


    private ImageView matchingPersonImg;

    private ImageView capturePersonImg;

    private TextView matchTime;

    private TextView matchCameraName;

    private View viewLeft;

    private LinearLayout matchLayout;

    private TextView matchSimilarity;

    private TextView matchName;

    private TextView matchGender;

    private TextView matchId;

    private TextView matchEmail;

    private TextView matchCertificateNumber;

    private TextView matchCertificateInfo;

    private TextView matchNote;

    private LinearLayout matchNoLayout;

    private ImageView addImg;

    /**
     * The message being shown. Incoming images are matched against it by reference, not by equals.
     */
    private PersonMessage personItem;

    /**
     * Capture image of personItem for the add-person dialog; it stays null until setCaptureImage
     * delivers one for the current message.
     */
    private Bitmap personBitmap;

    /**
     * 创建虚拟节点
     */
    public static FaceDetailView create(View view) {
        FaceDetailView faceDetailView = new FaceDetailView(view);
        faceDetailView.onCreateView();
        return faceDetailView;
    }


    /**
     * 私有构造函数
     *
     * @param view 父虚拟节点
     */
    private FaceDetailView(View view) {
        super(view);

    }

    @Override
    public void setGender(int gender) {
        // Code 1 maps to male, 0 to female, and any other code to unknown.
        switch (gender) {
            case 1:
                matchGender.setText(ServerSession.getInstance().getContext().getString(hik.business.os.MilanixMobile.core.R.string.os_hcm_Male));
                break;
            case 0:
                matchGender.setText(ServerSession.getInstance().getContext().getString(hik.business.os.MilanixMobile.core.R.string.os_hcm_Female));
                break;
            default:
                matchGender.setText(ServerSession.getInstance().getContext().getString(hik.business.os.MilanixMobile.core.R.string.os_hcm_Unknow));
                break;
        }
    }

    @Override
    public void setMatchingBitmap(Bitmap bitmap, PersonMessage personMessage) {
        // A bitmap for any message other than the one shown is ignored.
        if (personItem == personMessage) {
            matchingPersonImg.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setPersonInfo(PersonMessage personMessage) {
        // A different message drops the old capture bitmap, so the dialog cannot receive another
        // message's face; passing the same message again keeps the bitmap.
        if (this.personItem != personMessage) {
            this.personBitmap = null;
        }
        this.personItem = personMessage;
        matchTime.setText(personMessage.getMessageTitle());
        // The camera must be non-null, because its name is read without a check.
        matchCameraName.setText(personMessage.getCamera().getName());
        // With person info, the details block is shown and the add button is hidden. Without it,
        // the no-match block and the add button are shown instead.
        if (personMessage.getPersonInfo() != null)  {
            matchLayout.setVisibility(View.VISIBLE);
            matchNoLayout.setVisibility(View.GONE);
            matchSimilarity.setText(personMessage.getSnapAddress());
            matchName.setText(personMessage.getPersonInfo().getFullName());
            // Gender is set only for a DOPerson; for other person types the gender text keeps its
            // previous value.
            if (personMessage.getPersonInfo() instanceof DOPerson) {
                setGender(((DOPerson) personMessage.getPersonInfo()).getGender());
            }
            matchCertificateNumber.setText(personMessage.getPersonInfo().getPhoneNum());
            matchId.setText(personMessage.getPersonInfo().getPersonCode());
            matchEmail.setText(personMessage.getPersonInfo().getEmail());
            matchNote.setText(personMessage.getPersonInfo().getDescription());
            // Person types other than these three leave the previous certificate-info text in
            // place.
            switch (personMessage.getPersonInfo().getPersonType2()) {
                case PERSON_NORMAL:
                    matchCertificateInfo.setText(getString(R.string.os_hcm_NormalPerson));
                    break;
                case PERSON_SUPER:
                    matchCertificateInfo.setText(getString(R.string.os_hcm_SuperPerson));
                    break;
                case PERSON_DELAY:
                    matchCertificateInfo.setText(getString(R.string.os_hcm_DelayPerson));
                    break;
                default:
                    break;
            }

            addImg.setVisibility(View.GONE);
        } else {

            addImg.setVisibility(View.VISIBLE);
            matchLayout.setVisibility(View.GONE);
            matchNoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateVisibility(boolean visibility) {
        // Images are reset on both show and hide, so a reopened panel shows the placeholder until
        // new bitmaps arrive for the current message.
        matchingPersonImg.setImageResource(R.mipmap.os_hchd_personbg);
        capturePersonImg.setImageResource(R.mipmap.os_hchd_personbg);
        getRootView().setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCaptureImage(Bitmap bitmap, PersonMessage personMessage) {
        // The bitmap of the shown message is kept for the add-person dialog in onClick.
        if (personItem == personMessage) {
            this.personBitmap = bitmap;
            capturePersonImg.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        addImg.setOnClickListener(this);
        viewLeft.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        addImg = findViewById(R.id.add_img);
        capturePersonImg = findViewById(R.id.capture_person_img);
        matchingPersonImg = findViewById(R.id.matching_person_img);
        matchTime = findViewById(R.id.match_time);
        matchCameraName = findViewById(R.id.match_camera_name);
        viewLeft = findViewById(R.id.view_left);
        matchLayout = findViewById(R.id.match_layout);
        matchSimilarity = findViewById(R.id.match_similarity);
        matchName = findViewById(R.id.match_name);
        matchGender = findViewById(R.id.match_gender);
        matchId = findViewById(R.id.match_id);
        matchEmail = findViewById(R.id.match_email);
        matchCertificateNumber = findViewById(R.id.match_certificate_number);
        matchCertificateInfo = findViewById(R.id.match_certificate_info);
        matchNote = findViewById(R.id.match_note);
        matchNoLayout = findViewById(R.id.match_no_layout);
        RectangleView rectangleView = findViewById(R.id.view);
        // The comparison frame is as tall as the detail image and takes half of the slide width
        // that remains after the text height and both image margins are removed. For example, 400,
        // 40, 10 and 10 pixels give (400 - 40 - 10 - 10) / 2 = 170. Each dimension is truncated to
        // int before the subtraction.
        int height = (int)getContext().getResources().getDimension(R.dimen.video_face_detail_img_height);

        int width = (int)getContext().getResources().getDimension(R.dimen.video_slide_right_width)
                - (int)getContext().getResources().getDimension(R.dimen.video_face_compare_text_height)
                - (int)getContext().getResources().getDimension(R.dimen.video_face_detail_img_margin_left)
                - (int)getContext().getResources().getDimension(R.dimen.video_face_detail_img_margin_right);

        width = width / 2;
        rectangleView.setHeightAndWidth(height, width);


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.add_img) {
            AddPersonDialog addPersonDialog = new AddPersonDialog(getContext());
            addPersonDialog.show();
            // The dialog is made non-cancelable after show, so the user must leave it through the
            // dialog's own controls.
            addPersonDialog.setCancelable(false);
            // The bitmap already received is preferred. Otherwise the dialog is given the message
            // itself, which must then be a FaceMatchMsg for the cast to succeed.
            if (this.personBitmap != null) {
                addPersonDialog.setPhoto(personBitmap);
            } else {
                FaceMatchMsg faceMatch = (FaceMatchMsg)this.personItem;
                addPersonDialog.setFaceImage(faceMatch);
            }
        } else if (id == R.id.view_left) {
            // Tapping the left area hides the panel and also resets both images.
            updateVisibility(false);
        }
    }

}
