/*
 * Runs the panel where the user marks up a vehicle image. A color picker and a paint-type picker
 * feed their choices into a CarCheckEditView, and the presenter can also set both through setColor
 * and setPaintType. showImage scales the edited bitmap to fit the toolbar-free half of the screen,
 * and showOriginalImage fills a separate view. Cancel notifies the presenter, then hides the panel
 * and wipes the drawing and images. Complete hands the drawn marks to the presenter and leaves
 * hiding to it.
 */
package hik.business.os.MilanixHD.video.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.CarCheckContract;
import hik.business.os.MilanixHD.video.view.component.CarCheckEditView;
import hik.business.os.MilanixHD.video.view.component.ScaleView;
import hik.business.os.MilanixHD.video.view.component.color.ColorPicker;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

/**
 * 车检编辑面板
 *
 */
public class CarCheckUnitPanel extends BaseView implements View.OnClickListener, CarCheckContract.IView, PaintPickerView.PaintPickListener, ColorPicker.OnColorPickedListener {
  private ColorPicker mPickerColor;
  private PaintPickerView mPickerType;
  private CarCheckEditView mEditView;

  // 退出按钮
  private View mCancelBtn;
  // 完成按钮
  private View mCompleteBtn;

  // 原图
  private ImageView mOriginalImg;
  // 图片容器
  private ViewGroup mImgWrap;
  // 编辑图片
  private ImageView mEditImg;
  // 缩放视图
  private ScaleView mScaleView;
  private CarCheckContract.IPresenter mCallback;

  private CarCheckUnitPanel(View root) {
    super(root);
  }

  public static CarCheckUnitPanel create(View root) {
    CarCheckUnitPanel panel = new CarCheckUnitPanel(root);
    panel.onCreateView();
    return panel;
  }

  @Override protected void initListener() {
    mPickerType.setListener(this);
    mPickerColor.setOnColorPickedListener(this);
    mCancelBtn.setOnClickListener(this);
    mCompleteBtn.setOnClickListener(this);
  }

  /**
   * Picker geometry comes from dimension resources and is truncated to whole pixels.
   */
  @Override protected void initData() {
    mPickerColor.setRadius(
        (int)getContext().getResources().getDimension(R.dimen.color_pick_radius));
    mPickerColor.setSpacing(
        (int)getContext().getResources().getDimension(R.dimen.color_pick_spacing));
    mPickerColor.setStrokeWidth(
        (int)getContext().getResources().getDimension(R.dimen.color_pick_stroke_width));
    // A fixed palette that the color picker offers to the user.
    mPickerColor.setColorArray(new int[] {
        0xFFFF0000, 0xFFFFC000, 0xFFFFFF00, 0xFF92D050, 0xFF00D050, 0xFF00B0F0, 0xFF0070C0,
        0xFF7030A0
    });
    // Seeds the edit view with the pickers' current selections, so the first strokes match what
    // the UI shows.
    mEditView.setColor(mPickerColor.getColor());
    mEditView.setPaintType(mPickerType.getPaintType());
  }

  @Override protected void initView() {
    mPickerColor = findViewById(R.id.car_check_edit_color_picker);
    // The paint-type picker is its own view object built around a sub-layout, not a plain widget.
    mPickerType = PaintPickerView.create(findViewById(R.id.paint_pick_root));
    mEditView = findViewById(R.id.car_check_unit_edit_view);
    mCancelBtn = findViewById(R.id.car_check_edit_cancel);
    mCompleteBtn = findViewById(R.id.car_check_edit_complete);
    mOriginalImg = findViewById(R.id.car_check_unit_original_img);
    mEditImg = findViewById(R.id.car_check_unit_current_img);
    mImgWrap = findViewById(R.id.car_check_unit_current_img_wrap);
    mScaleView = findViewById(R.id.car_check_unit_scale_view);
  }

  @Override public void onClick(View v) {
    if (v == mCancelBtn) {
      // The presenter is told before the panel is hidden and its bitmaps are released.
      if (mCallback != null) {
        mCallback.onEditCancel();
      }
      setEditVisible(false);
      mEditView.clearDrawing();
    } else if (v == mCompleteBtn) {
      if (mCallback != null) {
        mCallback.submitMarks(mEditView.getDrawInfoList());
      }
    }
  }

  private void resizeImage(Bitmap bp) {
    int actualWidth = ScreenUtils.getScreenWidth(getContext());
    // The available box is the full screen width by half of the screen height minus the toolbar
    // height.
    int actualHeight = (int)((ScreenUtils.getScreenHeight(getContext()) - getContext().getResources()
        .getDimension(R.dimen.car_check_edit_tool_height)) / 2f);
    // Takes the smaller ratio so the image keeps its aspect ratio inside the box. With a 1080x1920
    // screen and a 120px toolbar the box is 1080x900, and a 1920x1080 bitmap scales by 0.5625 to
    // 1080x607.
    float scale = Math.min(actualWidth / (float)bp.getWidth(), actualHeight / (float)bp.getHeight());
    mEditImg.getLayoutParams().width = (int)(bp.getWidth() * scale);
    mEditImg.getLayoutParams().height = (int)(bp.getHeight() * scale);
    // The wrapper gets the same size as the image, so anything laid over it lines up with the
    // picture.
    mImgWrap.getLayoutParams().width = (int)(bp.getWidth() * scale);
    mImgWrap.getLayoutParams().height = (int)(bp.getHeight() * scale);
  }

  @Override public void setColor(int color) {
    mEditView.setColor(color);
  }

  @Override public void showImage(Bitmap bitmap) {
    // Sizes the views before the bitmap is set, so the new size applies to it.
    resizeImage(bitmap);
    mEditImg.setImageBitmap(bitmap);
  }

  @Override public void setCallback(CarCheckContract.IPresenter callback) {
    mCallback = callback;
  }

  @Override public void setPaintType(CarCheckEditView.PaintType type) {
    mEditView.setPaintType(type);
  }

  @Override public void setEditVisible(boolean visible) {
    this.setVisibility(visible ? View.VISIBLE : View.GONE);
    // Hiding drops the drawing and both bitmaps; showing again reloads nothing, so the images must
    // be pushed again.
    if (!visible) {
      mEditView.clearDrawing();
      mEditImg.setImageBitmap(null);
      mOriginalImg.setImageBitmap(null);
    }
  }

  @Override public void showOriginalImage(Bitmap bitmap) {
    mOriginalImg.setImageBitmap(bitmap);
  }
}
