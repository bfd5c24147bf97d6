/*
 * Drives the add person form: a photo, a person id, either one full name field (mode 2) or first
 * and last name fields, a sex chosen on a wheel, a validity period edited in one shared time
 * picker, and face groups, which are hidden for ACCESS projects. Text watchers and pick actions
 * set validity flags, mirror the typed values into PersonInfoHolder and call updateSaveButton to
 * enable or disable saving. A save tap runs isInputValid and then hands the values to the
 * AddPersonListener, which must be set through setListener before the photo or save area is
 * tapped. Build it through create, which calls onCreateView.
 */
package hik.business.os.MilanixHD.me.addperson.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.me.addperson.PersonInfoHolder;
import hik.business.os.MilanixHD.me.addperson.contract.AddPersonListener;
import hik.business.os.MilanixHD.widget.TimePickerView;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.base.TextWatcherAdapter;
import hik.business.os.MilanixMobile.core.model.control.FacialMatchGroup;
import hik.business.os.MilanixMobile.core.model.interfaces.Named;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.TimeUtil;
import hik.common.os.hikcentral.widget.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddPersonView extends BaseView implements View.OnClickListener {
    private EditText personIdEdit,firstNameEdit,lastNameEdit,fullNameEdit;
    private SaveButton saveButton;
    private ImageView photoView;

    private WheelView sexWheel;
    private TextView sexText;

    private View takePhotoContainer;

    private View sexPickContainer;
    private View sexPickOk;
    private View sexPickCancel;
    private View groupContainer;
    private TextView groupSelectText;
    private GroupSelectPopup groupPopup;

    /**
     * Maps each localized wheel label to the sex value sent on upload: Male 1, Female 0, Unknown
     * 2; filled by setupSexWheel.
     */
    private HashMap<String, Integer> sexValueMap = new HashMap<>(3);


    private View timePickCancel;
    private View timePickOk;

    private View sexContainer;

    /**
     * Validity flags kept by the text watchers and read only by updateSaveButton; personIdValid
     * starts true, so an untouched id field does not block saving on its own.
     */
    private boolean personIdValid = true;
    private boolean firstNameValid = false;
    private boolean fullNameValid = false;
    private boolean lastNameValid = false;
    private boolean photoSet = false;
    private LinearLayout firstLastNameLayout,fullNameLayout;

    /**
     * The wheel's current choice; it reaches sexText only when the sex picker's OK is tapped.
     */
    private String sexName = "";
    private int sex;

    /**
     * Which bound the shared picker edits: true for begin, false for end; the picker callback and
     * refreshTimeColors both read it.
     */
    private boolean beginTimeSelected = true;
    private RelativeLayout beginTimeButton;
    private RelativeLayout endTimeButton;
    private TextView beginTimeText;
    private TextView endTimeText;
    private View timerLayout;
    private TimePickerView timePicker;

    /**
     * Both bounds start at the moment the view is built; initData zeroes their seconds and moves
     * the end two years ahead.
     */
    private Calendar beginTime = Calendar.getInstance();
    private Calendar endTime = Calendar.getInstance();
    /**
     * Handed to each GroupSelectPopup as the starting choice and replaced by the list its callback
     * returns.
     */
    private List<FacialMatchGroup> selectedGroups = new ArrayList<>();

    private AddPersonListener listener;
    private View rootView;
    private Context appContext;

    public AddPersonView(Context context, View rootView) {
        super(context, rootView);
        this.rootView = rootView;
        this.appContext = context;
    }

    public static AddPersonView create(View rootView, Activity activity) {
        AddPersonView view = new AddPersonView(activity, rootView);
        view.onCreateView();
        return view;
    }

    @Override
    protected void initView() {
        takePhotoContainer = findViewById(R.id.take_photo_container);
        photoView = (ImageView) findViewById(R.id.icon);
        personIdEdit = (EditText) findViewById(R.id.tv_person_id);
        firstNameEdit = (EditText) findViewById(R.id.edit_first_name);
        lastNameEdit = (EditText) findViewById(R.id.edit_last_name);
        saveButton = (SaveButton) findViewById(R.id.btn_save);
        sexWheel = (WheelView) findViewById(R.id.sex_wheel);
        sexText = (EditText) findViewById(R.id.select_sex_tv);
        sexPickContainer = findViewById(R.id.sex_pick_container);
        sexPickCancel = findViewById(R.id.sex_pick_cancel);
        sexPickOk = findViewById(R.id.sex_pick_ok);
        beginTimeButton = (RelativeLayout) findViewById(R.id.add_person_begin_time_button);
        beginTimeText = (TextView) findViewById(R.id.add_person_begin_time);
        endTimeButton = (RelativeLayout) findViewById(R.id.add_person_end_time_button);
        endTimeText = (TextView) findViewById(R.id.add_person_end_time);
        timerLayout = findViewById(R.id.add_person_timer_layout);
        timePicker = (TimePickerView) getRootView().findViewById(R.id.add_person_time_picker);
        timerLayout.setVisibility(View.GONE);
        timePickOk = findViewById(R.id.time_pick_ok);
        timePickCancel = findViewById(R.id.time_pick_cancel);
        sexContainer = findViewById(R.id.sex_container);
        groupContainer = findViewById(R.id.group_container);
        groupSelectText = (TextView) findViewById(R.id.select_tv);
        // With groups hidden for ACCESS projects there is no way to open the popup, so
        // selectedGroups stays empty for the upload.
        if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS) {
            groupContainer.setVisibility(View.GONE);
        } else {
            groupContainer.setVisibility(View.VISIBLE);
        }
        firstLastNameLayout=(LinearLayout) findViewById(R.id.first_last_name_ll);
        fullNameLayout=(LinearLayout) findViewById(R.id.full_name_ll);
        fullNameEdit=(EditText) findViewById(R.id.full_name_text);

        // Mode 2 shows the single full name field and hides first and last name; the same mode
        // check recurs in initListener, onClick, isInputValid and updateSaveButton, so all of them
        // must agree.
        if(ProjectManager.getInstance().getMode()==2){
            firstLastNameLayout.setVisibility(View.GONE);
            fullNameLayout.setVisibility(View.VISIBLE);
        }else{
            firstLastNameLayout.setVisibility(View.VISIBLE);
            fullNameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // Rejects a whole insertion if it holds any of / : * " < > | ? or a backslash: returning
        // an empty string drops the inserted text, returning null keeps it. Pasting "a/b" inserts
        // nothing.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[/:*\"<>|?\\\\]");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find())
                    return "";
                return null;
            }
        };
        saveButton.setOnClickListener(this);
        takePhotoContainer.setOnClickListener(this);
        sexText.setOnClickListener(this);
        sexPickCancel.setOnClickListener(this);
        sexContainer.setOnClickListener(this);
        sexPickOk.setOnClickListener(this);
        beginTimeButton.setOnClickListener(this);
        endTimeButton.setOnClickListener(this);
        personIdEdit.addTextChangedListener(new PersonIdWatcher());
        // Only the visible name fields get watchers and filters; the 30 limit counts characters,
        // while isInputValid separately limits the GBK byte size.
        if (ProjectManager.getInstance().getMode() == 2) {
            fullNameEdit.addTextChangedListener(new FullNameWatcher());
            fullNameEdit.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(30)});
        }else{
            firstNameEdit.addTextChangedListener(new FirstNameWatcher());
            lastNameEdit.addTextChangedListener(new LastNameWatcher());
            firstNameEdit.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(30)});
            lastNameEdit.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(30)});
        }

        timePickCancel.setOnClickListener(this);
        timePickOk.setOnClickListener(this);
        groupContainer.setOnClickListener(this);
        timePicker.setCallback(new TimePickerView.Callback() {
            @Override
            public void onScrollingStart() {

            }

            @Override
            public void onScrollingFinished(Calendar calendar) {
                TextView textView;
                // Stores the picked calendar as the bound being edited and shows it, then
                // updateTimeText shows it again in date-time form and moves the other bound if the
                // order broke.
                if (beginTimeSelected) {
                    beginTime = calendar;
                    textView = beginTimeText;
                    textView.setText(TimeUtil.formatTime(Long.valueOf(beginTime.getTimeInMillis())));
                } else {
                    endTime = calendar;
                    textView = endTimeText;
                    textView.setText(TimeUtil.formatTime(Long.valueOf(endTime.getTimeInMillis())));
                }
                updateTimeText(beginTimeSelected, calendar);
            }
        });

    }

    @Override
    protected void initData() {
        setupSexWheel();

        // Only the seconds are cleared; the milliseconds stay. At 10:15:42.300 the begin becomes
        // 10:15:00.300 and the end the same time two years later.
        beginTime.set(Calendar.SECOND, 0);//初始化清除秒数
        endTime.set(Calendar.SECOND, 0);
        endTime.add(Calendar.YEAR, 2);//默认结束时间比开始时间大两年
        beginTimeText.setText(TimeUtil.formatDateTime(Long.valueOf(beginTime.getTimeInMillis())));
        endTimeText.setText(TimeUtil.formatDateTime(Long.valueOf(endTime.getTimeInMillis())));
        // Saving stays off until the watchers and a confirmed sex enable it.
        saveButton.setEnableAndBg(false);
    }

    /**
     * With set true the bound being edited gets the accent color and the other the primary color;
     * with set false both fall back to primary. Begin selected falls through to reset the end,
     * while end selected returns early after coloring it.
     */
    private void refreshTimeColors(boolean set) {
        if (set) {
            if (beginTimeSelected) {//初始值或者选中开始时间将结束时间切换回默认状态，反之相同
                beginTimeText.setTextColor(getContext().getResources().getColor(R.color.accent_color));
            } else {
                beginTimeText.setTextColor(getContext().getResources().getColor(R.color.primary_text_color));
                endTimeText.setTextColor(getContext().getResources().getColor(R.color.accent_color));
                return;
            }
        } else {
            beginTimeText.setTextColor(getContext().getResources().getColor(R.color.primary_text_color));
        }
        endTimeText.setTextColor(getContext().getResources().getColor(R.color.primary_text_color));
    }

    /**
     * Keeps the end strictly after the begin. When the new begin is at or past the end, the end
     * becomes begin plus 60000 ms; when the new end is at or before the begin, the begin becomes
     * end minus one minute. Picking an end of 09:30 against a begin of 10:00 moves the begin to
     * 09:29. The parameter hides the field of the same name.
     */
    private void updateTimeText(boolean beginTimeSelected, Calendar calendar) {
        TextView textView;
        if (beginTimeSelected) {
            beginTimeText.setText(TimeUtil.formatDateTime(Long.valueOf(calendar.getTimeInMillis())));
            if (endTime.getTimeInMillis() > beginTime.getTimeInMillis()) {
                return;
            } else {
                endTime.setTimeInMillis(beginTime.getTimeInMillis() + 1000 * 60);
                textView = endTimeText;
                textView.setText(TimeUtil.formatDateTime(Long.valueOf(endTime.getTimeInMillis())));
            }
        } else {
            endTimeText.setText(TimeUtil.formatDateTime(Long.valueOf(calendar.getTimeInMillis())));
            if (beginTime.getTimeInMillis() < endTime.getTimeInMillis()) {
                return;
            } else {
                beginTime.setTimeInMillis(endTime.getTimeInMillis() - 1000 * 60);
                textView = beginTimeText;
                textView.setText(TimeUtil.formatDateTime(Long.valueOf(beginTime.getTimeInMillis())));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so each branch handles exactly one clickable view or
        // pair.
        if (v == takePhotoContainer) {
            listener.takePhoto();
        } else if (v == saveButton) {
            // The names are sent as typed, not in the trimmed form that isInputValid checked; the
            // event is logged only after validation passes.
            if (isInputValid()) {
                FlurryHelper.logEvent(FlurryAnalysisEnum.ME_ADDPERSON_UPLOAD);
                if(ProjectManager.getInstance().getMode()==2){
                    listener.uploadPersonWithFullName(personIdEdit.getText().toString(), sex, fullNameEdit.getText().toString(), beginTime, endTime, selectedGroups);
                }else{
                    listener.uploadPerson(personIdEdit.getText().toString(), sex, firstNameEdit.getText().toString(), lastNameEdit.getText().toString(), beginTime, endTime, selectedGroups);
                }

            }
        } else if (v == sexText || v == sexContainer) {
            // The sex picker only opens here; the choice is committed by sexPickOk and thrown away
            // by sexPickCancel.
            sexPickContainer.setVisibility(View.VISIBLE);
        } else if (v == sexPickCancel) {
            sexPickContainer.setVisibility(View.GONE);
        } else if (v == timePickOk || v == timePickCancel) {
            // OK and Cancel both just hide the picker, since each finished scroll has already
            // written its time; Cancel does not undo it.
            timerLayout.setVisibility(View.GONE);
            refreshTimeColors(false);
        } else if (v == sexPickOk) {
            sexPickContainer.setVisibility(View.GONE);
            // Tapping OK without scrolling the wheel commits Male, the default set in
            // setupSexWheel.
            sexText.setText(sexName);
            updateSaveButton();
            PersonInfoHolder.getInstance().setSexName(sexName);
        } else if (v == beginTimeButton) {
            // Three cases: picker hidden opens it on the begin time, picker open on the end
            // switches to the begin, picker already on the begin closes it.
            if (timerLayout.getVisibility() == View.GONE) {
                timerLayout.setVisibility(View.VISIBLE);
                timePicker.setData(beginTime);
                beginTimeSelected = true;
                refreshTimeColors(true);
            } else if (!beginTimeSelected) {
                timePicker.setData(beginTime);
                beginTimeSelected = true;
                refreshTimeColors(true);
            } else {
                // Tapping the already active begin time closes the picker
                timerLayout.setVisibility(View.GONE);
                refreshTimeColors(false);
            }
        } else if (v == endTimeButton) {
            // Same three cases as the begin button, mirrored for the end time.
            if (timerLayout.getVisibility() == View.GONE) {
                timerLayout.setVisibility(View.VISIBLE);
                timePicker.setData(endTime);
                beginTimeSelected = false;
                refreshTimeColors(true);
            } else if (beginTimeSelected) {
                timePicker.setData(endTime);
                beginTimeSelected = false;
                refreshTimeColors(true);
            } else {
                // Tapping the already active end time closes the picker
                timerLayout.setVisibility(View.GONE);
                refreshTimeColors(false);
            }
        } else if (v == groupContainer) {
            // A new popup is built on each tap and seeded with the current choice; its callback
            // swaps the whole list and shows Selected or Select by whether it is empty.
            groupPopup = new GroupSelectPopup(appContext, rootView, selectedGroups);
            groupPopup.show();
            groupPopup.setOnGroupSelectListener(new GroupSelectPopup.GroupSelectCallback() {
                @Override
                public void onGroupsSelected(List<FacialMatchGroup> selectedGroups) {
                    AddPersonView.this.selectedGroups = selectedGroups;
                    groupSelectText.setText(getString(!CollectionUtil.isEmpty(selectedGroups) ?
                            R.string.os_hcm_Selected : R.string.os_hcm_Select));
                    updateSaveButton();
                }
            });
        }
    }

    /**
     * Returns whatever image is shown, which is the default picture after reset.
     */
    public Drawable getPhotoDrawable() {
        return photoView.getDrawable();
    }

    /**
     * The photo is mirrored into PersonInfoHolder; updateSaveButton does not look at it, so a
     * photo is not needed to enable saving.
     */
    public void setPhoto(Bitmap bitmap) {
        photoView.setImageBitmap(bitmap);
        PersonInfoHolder.getInstance().setPhoto(bitmap);
        photoSet = true;
        updateSaveButton();
    }

    public void setListener(AddPersonListener listener) {
        this.listener = listener;
    }

    /**
     * Fills only an empty field, so a typed id is never overwritten; the id still passes through
     * PersonIdWatcher.
     */
    public void fillPersonId(String personId) {
        if (TextUtils.isEmpty(personIdEdit.getText().toString()))
            personIdEdit.setText(personId);
    }

    public void setGroups(List<Named> groups) {
    }

    public void reset() {
        // Each setText here fires its watcher, which clears the matching flag and refreshes the
        // save button; PersonInfoHolder is cleared after that. The times, sexName and sex are not
        // reset, and selectedGroups is emptied in place.
        sexText.setText("");
        firstNameEdit.setText("");
        lastNameEdit.setText("");
        fullNameEdit.setText("");
        personIdEdit.setText("");
        photoView.setImageResource(R.mipmap.os_hchd_photo_default);
        PersonInfoHolder.getInstance().clear();
        saveButton.setEnableAndBg(false);
        sexPickContainer.setVisibility(View.GONE);
        photoSet = false;
        groupSelectText.setText(getString(R.string.os_hcm_Select));
        selectedGroups.clear();
    }

    private void setupSexWheel() {
        // The wheel lists Male, Female, Unknown in that order, and Male is the starting choice;
        // the localized labels are the map keys, so sex is looked up from the shown text.
        List<String> items = new ArrayList<>();
        String male = getContext().getResources().getString(R.string.os_hcm_Male);
        items.add(male);
        String female = getContext().getResources().getString(R.string.os_hcm_Female);
        items.add(female);
        String unkown = getContext().getResources().getString(R.string.os_hcm_Unknow);
        items.add(unkown);

        sexValueMap.put(male, 1);
        sexValueMap.put(female, 0);
        sexValueMap.put(unkown, 2);

        sexWheel.setItems(items);
        sexWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int position, String text) {
                sexName = text;
                sex = sexValueMap.get(sexName);
            }
        });
        sexName = male;
        sex = sexValueMap.get(sexName);
    }

    /**
     * Checks run in order: required fields, name size of at most 31 bytes in GBK, end time no
     * later than 2037-12-31 23:59:59, and begin time not earlier than the current minute. The first
     * failure shows its toast and returns false.
     */
    private boolean isInputValid() {
        if (ProjectManager.getInstance().getMode() == 2) {
            String fullname=fullNameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(fullname) ||TextUtils.isEmpty(sexText.getText())) {
                ToastUtil.showMessage(getContext(), getContext().getResources().getString(R.string.os_hcm_CompleteTip), Toast.LENGTH_SHORT);
                return false;
            } else {
                try {
                    // GBK takes one byte per ASCII character and two per Chinese character, so 31
                    // bytes allow 31 Latin letters or 15 Chinese characters.
                    if (fullname.getBytes("GBK").length > 31) {
                        ToastUtil.show(getContext(), R.string.os_hcm_PersonUploadFailed, Toast.LENGTH_SHORT);
                        return false;
                    }

                    // TimeUtil.parseToMillis gives the limit as a string of milliseconds, which is
                    // parsed on each check.
                    if (endTime.getTimeInMillis() > Long.parseLong(TimeUtil.parseToMillis("2037-12-31 23:59:59"))) {
                        ToastUtil.show(getContext(), R.string.os_hcm_TimeLimitTip, Toast.LENGTH_SHORT);
                        return false;
                    }
                    // The current time is cut down to its whole minute: at 10:15:42 the floor is
                    // 10:15:00, so a begin anywhere in the current minute passes and an earlier
                    // one fails.
                    if (TimeUtil.toCalendar(Calendar.getInstance().getTimeInMillis() / (1000 * 60) * (1000 * 60)).getTimeInMillis() > beginTime.getTimeInMillis()) {
                        ToastUtil.show(getContext(), R.string.os_hcm_StartTimeTip, Toast.LENGTH_SHORT);
                        return false;
                    }
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
                return true;
            }
        }else{
            String firstname=firstNameEdit.getText().toString().trim();
            String lastname=lastNameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(firstname) || TextUtils.isEmpty(lastname) || TextUtils.isEmpty(sexText.getText())) {
                ToastUtil.showMessage(getContext(), getContext().getResources().getString(R.string.os_hcm_CompleteTip), Toast.LENGTH_SHORT);
                return false;
            } else {
                try {
                    // The two parts are counted together: "Smith" and "John" take 5 + 4 = 9 bytes.
                    if (lastname.getBytes("GBK").length + firstname.getBytes("GBK").length > 31) {
                        ToastUtil.show(getContext(), R.string.os_hcm_PersonUploadFailed, Toast.LENGTH_SHORT);
                        return false;
                    }

                    if (endTime.getTimeInMillis() > Long.parseLong(TimeUtil.parseToMillis("2037-12-31 23:59:59"))) {
                        ToastUtil.show(getContext(), R.string.os_hcm_TimeLimitTip, Toast.LENGTH_SHORT);
                        return false;
                    }
                    if (TimeUtil.toCalendar(Calendar.getInstance().getTimeInMillis() / (1000 * 60) * (1000 * 60)).getTimeInMillis() > beginTime.getTimeInMillis()) {
                        ToastUtil.show(getContext(), R.string.os_hcm_StartTimeTip, Toast.LENGTH_SHORT);
                        return false;
                    }
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
                return true;
            }
        }

    }

    /**
     * Strips one leading zero when the text is longer than one character; the replace fires
     * afterTextChanged again, so "007" becomes "07" and then "7", while a lone "0" stays. Any
     * non-empty id is valid and copied into PersonInfoHolder.
     */
    private class PersonIdWatcher extends TextWatcherAdapter {
        @Override
        public void afterTextChanged(Editable editable) {
            String str = editable.toString();
            int len = editable.toString().length();
            if (len > 1 && str.startsWith("0")) {
                editable.replace(0, 1, "");
            }
            if (len > 0) {
                personIdValid = true;
                PersonInfoHolder.getInstance().setPersonId(editable.toString());
            } else {
                personIdValid = false;
            }
            updateSaveButton();
        }
    }

    /**
     * Validity only needs a non-empty field, and the holder is updated only then, so emptying the
     * field leaves the earlier value in PersonInfoHolder.
     */
    private class FirstNameWatcher extends TextWatcherAdapter {
        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().length() > 0) {
                firstNameValid = true;
                PersonInfoHolder.getInstance().setFirstName(editable.toString());
            } else {
                firstNameValid = false;
            }
            updateSaveButton();
        }
    }
    /**
     * Unlike the first and last name watchers this one trims, so a field of only spaces counts as
     * empty.
     */
    private class FullNameWatcher extends TextWatcherAdapter {
        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().trim().length() > 0) {
                fullNameValid = true;
                PersonInfoHolder.getInstance().setFullName(editable.toString());
            } else {
                fullNameValid = false;
            }
            updateSaveButton();
        }
    }

    private class LastNameWatcher extends TextWatcherAdapter {
        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().length() > 0) {
                lastNameValid = true;
                PersonInfoHolder.getInstance().setLastName(editable.toString());
            } else {
                lastNameValid = false;
            }
            updateSaveButton();
        }
    }

    /**
     * Needs a valid id, the mode's name fields and a confirmed sex; photo and groups do not count.
     */
    private void updateSaveButton() {
        if(ProjectManager.getInstance().getMode()==2){
            if (personIdValid && fullNameValid && !TextUtils.isEmpty(sexText.getText())) {
                saveButton.setEnableAndBg(true);
            } else {
                saveButton.setEnableAndBg(false);
            }
        }else{
            if (personIdValid && firstNameValid && lastNameValid && !TextUtils.isEmpty(sexText.getText())) {
                saveButton.setEnableAndBg(true);
            } else {
                saveButton.setEnableAndBg(false);
            }
        }

    }
}
