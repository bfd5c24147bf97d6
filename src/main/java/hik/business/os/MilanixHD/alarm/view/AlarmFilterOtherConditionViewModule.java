/*
 * Shows the row of four alarm filter conditions (mark status, priority, acknowledgement status and
 * category) and the one list used to pick a value for any of them. Tapping a row records its type,
 * sets the list title, fills the shared RecyclerView with that type's choices and scrolls the
 * container sideways. Picking an item writes it into the matching mDefault field, relabels the row
 * and scrolls back. Mark and acknowledgement choices are fixed lists built in initData. Priority
 * and category lists are requested through the IAlarmFilterControl given to setControl and arrive
 * through updatePriorityData and updateCategoryData. Callers seed the values with setParam or
 * resetParam and read them back with the getters.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPriority;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.AlarmFilterEntity;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmFilterControl;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.ALARM_FILTER_TYPE;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.util.AlarmStringCache;
import hik.business.os.MilanixMobile.core.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 警报过滤器中标记状态、级别、确认状态、类别所在的布局的ViewModule
 */
public class AlarmFilterOtherConditionViewModule extends BaseView implements View.OnClickListener {
  /**
   * Condition type codes: onClick stores one in mCurrentConditionType, updateFilterList switches
   * on it, and ALARM_FILTER_TYPE.getDescription turns it into the list title.
   */
  public static final int ALARM_FILTER_MARK = 0;
  public static final int ALARM_FILTER_PRIORITY = 1;
  public static final int ALARM_FILTER_STATUS = 2;
  public static final int ALARM_FILTER_CATEGORY = 3;
  public static HashMap<Integer, Integer> mTimeTypeMap;
  /**
   * Acknowledgement value to string resource id, used only by updateView: -1 all, 1 acknowledged,
   * 0 unacknowledged.
   */
  public static HashMap<Integer, Integer> mAffirmStatusMap = new HashMap<>(3);
  public static HashMap<Integer, Integer> mMarkStatusMap;

  static {
    mAffirmStatusMap.put(-1, R.string.os_hcm_All);
    mAffirmStatusMap.put(1, R.string.os_hcm_Acknowledged);
    mAffirmStatusMap.put(0, R.string.os_hcm_Unacknowledged);

    // Same scheme for mark status: -1 all, 1 marked, 0 unmarked.
    mMarkStatusMap = new HashMap<>(3);
    mMarkStatusMap.put(-1, R.string.os_hcm_All);
    mMarkStatusMap.put(1, R.string.os_hcm_Marked);
    mMarkStatusMap.put(0, R.string.os_hcm_Unmarked);
  }

  private TextView mPriorityContent;
  private IAlarmFilterControl mControl;
  /**
   * One list serves all four condition types; each time a row is opened its adapter is replaced.
   */
  private RecyclerView mRec;
  private View mPriorityContainer;
  private View mStatusContainer;
  private TextView mStatusContent;
  private View mCategoryContainer;
  private TextView mTitle;
  private TextView mCategoryContent;
  private View mMarkContainer;
  private TextView mMarkContent;
  private View mBack;
  private ArrayList<AlarmFilterEntity> mAffirmStatusData;
  private ArrayList<AlarmFilterEntity> markStatusData;
  /**
   * 当前正在编辑的过滤条件类型
   */
  private int mCurrentConditionType;

  private HorizationScrollLinearLayout mView;
  /**
   * 默认的打标状态
   */
  private int mDefaultMarkStatus;
  /**
   * 默认的警报级别
   */
  private DOAlarmPriority mDefaultPriority;
  /**
   * 默认的警报类别
   */
  private DOAlarmCategory mDefaultCategory;
  /**
   * 默认的警报确认状态
   */
  private int mDefaultAlarmStatus;

  /**
   * Private, so instances come from newInstance, which runs onCreateView before handing the module
   * out.
   */
  private AlarmFilterOtherConditionViewModule(View view) {
    super(view);
  }

  public static int getAlarmFilterMark() {
    return ALARM_FILTER_MARK;
  }

  public static AlarmFilterOtherConditionViewModule newInstance(View view) {
    AlarmFilterOtherConditionViewModule module = new AlarmFilterOtherConditionViewModule(view);
    module.onCreateView();
    return module;
  }

  /**
   * 获取 警报类别 的文本
   *
   * @param category 需要获取描述文本的警报类别。null为all
   * @return 警报类别的描述文本
   */
  private String getCategoryText(DOAlarmCategory category) {
    // Three-step fallback: null gives the all text, then the category's own name, then
    // AlarmStringCache looked up by the category number.
    if (category == null) {
      return getContext().getResources().getString(R.string.os_hcm_All);
    } else if (category.getName() != null) {
      return category.getName();
    } else {
      return AlarmStringCache.getInstance().getStatusName(category.getNumber());
    }
  }

  /**
   * 获取 警报级别 的文本
   *
   * @param priority 需要获取描述文本的警报级别。null为all
   * @return 警报级别的描述文本
   */
  private String getPriorityText(DOAlarmPriority priority) {
    // Same order as getCategoryText, with AlarmStringCache looked up by level when the priority
    // has no level name.
    if (priority == null) {
      return getContext().getResources().getString(R.string.os_hcm_All);
    } else if (priority.getLevelName() != null) {
      return priority.getLevelName();
    } else {
      return AlarmStringCache.getInstance().getLevelName(priority.getLevel());
    }
  }

  /**
   * 滚动回滚动条的起始位置
   */
  private void scrollBack() {
    // Offset 0 is the resting position; onClick moves away from it to show a list, and every item
    // click or back press returns here.
    mView.smoothScrollTo(0, 0, 300);
  }

  /**
   * 设置 警报确认状态 过滤内容
   */
  private void updateAffirmStatusFilterData() {
    // A new adapter is built on every open. Its click handler writes the chosen value into
    // mDefaultAlarmStatus, and the next open passes that value back as the preselected item.
    AlarmAffirmStatusFilterAdapter adapter = new AlarmAffirmStatusFilterAdapter(getContext());
    adapter.setData(mAffirmStatusData);
    adapter.setmListener(new AlarmAffirmStatusFilterAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(AlarmFilterEntity data) {
        mDefaultAlarmStatus = data.value;
        mStatusContent.setText(data.name);
        scrollBack();
      }
    });
    adapter.setDefaultAlarmStatus(mDefaultAlarmStatus);
    mRec.setAdapter(adapter);
  }

  /**
   * 设置 警报过滤器 过滤列表的内容
   *
   * @param type 过滤器条件类型
   */
  private void updateFilterList(int type) {
    // Mark and acknowledgement lists are local and filled here. Priority and category are asked of
    // mControl, so setControl must run before either row is tapped. updatePriorityData and
    // updateCategoryData are the entry points that take those lists.
    switch (type) {
      case ALARM_FILTER_MARK:
        updateMarkFilterData();
        break;
      case ALARM_FILTER_PRIORITY:
        mControl.getProprityData();
        break;
      case ALARM_FILTER_STATUS:
        updateAffirmStatusFilterData();
        break;
      case ALARM_FILTER_CATEGORY:
        mControl.getCategoryData();
        break;
      // A type outside 0 to 3 leaves the current list as it is.
      default:
    }
  }

  /**
   * 更新 打标状态 的过滤条件
   */
  private void updateMarkFilterData() {
    AlarmMarkStatusFilterAdapter adapter = new AlarmMarkStatusFilterAdapter(getContext());
    adapter.setData(markStatusData);
    adapter.setmListener(new AlarmMarkStatusFilterAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(AlarmFilterEntity data) {
        mDefaultMarkStatus = data.value;
        mMarkContent.setText(data.name);
        scrollBack();
      }
    });

    adapter.setDefaultMarkStatus(mDefaultMarkStatus);
    mRec.setAdapter(adapter);
  }

  /**
   * 更新当前警报级别、类别、打标状态、确认状态的显示
   */
  private void updateView() {
    mPriorityContent.setText(getPriorityText(mDefaultPriority));
    mCategoryContent.setText(getCategoryText(mDefaultCategory));
    // The map returns an Integer resource id that is unboxed for setText. A status with no key
    // (anything other than -1, 0 or 1) gives null and fails here.
    mMarkContent.setText(mMarkStatusMap.get(mDefaultMarkStatus));
    mStatusContent.setText(mAffirmStatusMap.get(mDefaultAlarmStatus));
  }

  /**
   * Current selections, read by the caller. They change on item clicks as well as through setParam
   * and resetParam.
   */
  public int getDefaultAlarmStatus() {
    return mDefaultAlarmStatus;
  }

  public DOAlarmCategory getDefaultCategory() {
    return mDefaultCategory;
  }

  /**
   * 获取当前打标状态
   *
   * @return 打标状态
   */
  public int getDefaultMarkStatus() {
    return mDefaultMarkStatus;
  }

  public DOAlarmPriority getDefaultPriority() {
    return mDefaultPriority;
  }

  /**
   * Item values match the keys of mAffirmStatusMap and mMarkStatusMap, so the text set on an item
   * click agrees with the text updateView later looks up. List order is all, then yes, then no.
   */
  @Override
  protected void initData() {
    /*
     * 警报确认状态中显示内容的集合
     */
    mAffirmStatusData = new ArrayList<>(3);
    // 全部
    mAffirmStatusData.add(
            new AlarmFilterEntity(-1, getContext().getResources().getString(R.string.os_hcm_All)));
    // 已确认
    mAffirmStatusData.add(
            new AlarmFilterEntity(1, getContext().getResources().getString(R.string.os_hcm_Acknowledged)));
    // 未确认
    mAffirmStatusData.add(
            new AlarmFilterEntity(0, getContext().getResources().getString(R.string.os_hcm_Unacknowledged)));

    /*
     *打标状态中显示内容的集合
     */
    markStatusData = new ArrayList<>(2);
    // 全部
    markStatusData.add(
            new AlarmFilterEntity(-1, getContext().getResources().getString(R.string.os_hcm_All)));
    // 已打标
    markStatusData.add(
            new AlarmFilterEntity(1, getContext().getResources().getString(R.string.os_hcm_Marked)));
    // 未打标
    markStatusData.add(
            new AlarmFilterEntity(0, getContext().getResources().getString(R.string.os_hcm_Unmarked)));
  }

  @Override
  protected void initListener() {
    mMarkContainer.setOnClickListener(this);
    mPriorityContainer.setOnClickListener(this);
    mStatusContainer.setOnClickListener(this);
    mCategoryContainer.setOnClickListener(this);
    mBack.setOnClickListener(this);
  }

  @Override
  protected void initView() {
    mView = (HorizationScrollLinearLayout) getRootView().findViewById(R.id.filter_container);
    mMarkContainer = findViewById(R.id.mark_container);
    mPriorityContainer = findViewById(R.id.priority_container);
    mStatusContainer = findViewById(R.id.status_container);
    mCategoryContainer = findViewById(R.id.category_container);
    mMarkContent = (TextView) findViewById(R.id.mark_content);
    mPriorityContent = (TextView) findViewById(R.id.priority_content);
    mStatusContent = (TextView) findViewById(R.id.status_content);
    mCategoryContent = (TextView) findViewById(R.id.category_content);
    mTitle = (TextView) findViewById(R.id.filter_condition_title);
    mBack = findViewById(R.id.filter_back);
    mRec = (RecyclerView) findViewById(R.id.condition_list);
    mRec.setLayoutManager(new LinearLayoutManager(this.getContext()));
    // The acknowledgement row is hidden when the connected server lacks ALARM_AFFIRM. This needs
    // ServerSession to hold a server when the view is built.
    findViewById(R.id.alrm3container).setVisibility(
            ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.ALARM_AFFIRM) ? View
                    .VISIBLE : View.GONE);
  }

  @Override
  public void onClick(View view) {
    // -1 means the click was not on one of the four rows. Back only scrolls back and skips the
    // list update.
    int type = -1;
    if (view == mMarkContainer) {
      type = ALARM_FILTER_MARK;
    } else if (view == mPriorityContainer) {
      type = ALARM_FILTER_PRIORITY;
    } else if (view == mStatusContainer) {
      type = ALARM_FILTER_STATUS;
    } else if (view == mCategoryContainer) {
      type = ALARM_FILTER_CATEGORY;
    } else if (view == mBack) {
      scrollBack();
    }
    if (type != -1) {
      mCurrentConditionType = type;
      mTitle.setText(ALARM_FILTER_TYPE.getDescription(mCurrentConditionType));
      updateFilterList(mCurrentConditionType);
      // Scrolls to a 376 dp offset, converted to pixels for the screen density. This is the
      // opposite end from scrollBack's offset 0.
      mView.smoothScrollTo(DensityUtil.dpToPx(getContext(), 376.0F), 0, 300);
    }
  }

  /**
   * 重置警报过滤器参数
   */
  public void resetParam() {
    // 标记状态重置为全部
    mDefaultMarkStatus = -1;
    // 确认状态重置为全部
    mDefaultAlarmStatus = -1;
    // 级别重置为全部
    mDefaultPriority = null;
    // 警报类别重置为全部
    mDefaultCategory = null;
    // Only the four labels are refreshed here; a list adapter picks up the reset value the next
    // time its row is opened.
    updateView();
  }

  /**
   * 设置过滤器控制器，用于请求警报级别和警报类别列表
   *
   * @param control IAlarmFilterControl的实现对象
   */
  public void setControl(IAlarmFilterControl control) {
    mControl = control;
  }

  /**
   * 设置警报过滤器各条件默认值<p>
   *
   * @param markStatus  打标状态的默认值
   * @param status      确认状态的默认值
   * @param priority    警报级别的默认值
   * @param alarmStatus 警报类别的默认值
   */
  public void setParam(int markStatus, int status, DOAlarmPriority priority,
                       DOAlarmCategory alarmStatus) {
    // alarmStatus is stored as the category and status as the acknowledgement value. markStatus
    // and status must be -1, 0 or 1 for updateView to find their text.
    mDefaultMarkStatus = markStatus;
    mDefaultAlarmStatus = status;
    mDefaultPriority = priority;
    mDefaultCategory = alarmStatus;
    updateView();
  }

  /**
   * 更新 警报类别 的过滤条件
   *
   * @param list 警报类别的集合
   */
  public void updateCategoryData(ArrayList<DOAlarmCategory> list) {
    // The anonymous subclass only swaps the row layout to alarm_filter_list_item. The click
    // handler stores the category, relabels the row with the getCategoryText fallback and scrolls
    // back.
    AlarmProcessCategoryListAdapter adapter = new AlarmProcessCategoryListAdapter(getContext()) {
      @Override
      public int getResId() {
        return R.layout.alarm_filter_list_item;
      }
    };
    adapter.setmListener(new AlarmProcessCategoryListAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(DOAlarmCategory category) {
        mDefaultCategory = category;
        mCategoryContent.setText(getCategoryText(category));
        scrollBack();
      }
    });
    // The current category is handed over as the preselection before the list itself is set.
    adapter.setDefaultCategory(mDefaultCategory);
    adapter.setData(list);
    mRec.setAdapter(adapter);
  }

  /**
   * 更新 警报级别 的过滤条件
   *
   * @param list 警报级别的集合
   */
  public void updatePriorityData(ArrayList<DOAlarmPriority> list) {
    // Mirrors updateCategoryData for priorities: same row layout, and a click stores the priority
    // and relabels with getPriorityText.
    AlarmProcessPriorityListAdapter adapter = new AlarmProcessPriorityListAdapter(getContext()) {
      @Override
      public int getResId() {
        return R.layout.alarm_filter_list_item;
      }
    };
    adapter.setmListener(new AlarmProcessPriorityListAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(DOAlarmPriority priority) {
        mDefaultPriority = priority;
        mPriorityContent.setText(getPriorityText(priority));
        scrollBack();
      }
    });
    // The current priority (null for all) is handed over as the preselection before the list is
    // set.
    adapter.setDefaultPriority(mDefaultPriority);
    adapter.setData(list);
    mRec.setAdapter(adapter);
  }
}
