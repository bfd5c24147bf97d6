/*
 * Builds the form for adding a person to a face group. It finds the views, sets starred hints,
 * fills the face group and gender pick lists, and filters each text field as it is typed. When
 * ProjectManager reports mode 2 the form has one full-name field, otherwise a given-name and a
 * family-name field; initView, initData, initListener and onClick each read the mode again. The
 * presenter (AddPersonPresenterApi) feeds the form face groups page by page, an ID and a photo. It
 * gets back load-more requests, cancel, and the person's fields on OK, which first checks the
 * required fields, then the email and then the ID's first character.
 */
package hik.business.os.MilanixHD.common.addperson.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.addperson.view.contract.AddPersonPresenterApi;
import hik.business.os.MilanixHD.common.addperson.view.contract.AddPersonViewApi;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.GENDER;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.Named;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.common.os.hikcentral.widget.ToastUtil;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * AddPersonView
 *
 */
public class AddPersonView extends BaseView implements View.OnClickListener, AddPersonViewApi {

    /** face group list */
    private XRecyclerView faceGroupList;

    /** face group list adapter */
    private FaceGroupAdapter faceGroupAdapter;

    /** gender list */
    private ListView genderList;

    /** gender list adapter */
    private GenderAdapter genderAdapter;

    /** face group layout */
    private RelativeLayout faceGroupLayout;

    /** ID input */
    private EditText idText;

    /** gender layout */
    private RelativeLayout genderLayout;

    /** given name input */
    private EditText givenNameText;

    /** family name input */
    private EditText familyNameText;

    /** gender text */
    private TextView genderText;

    /** email input */
    private EditText emailText;

    /** contact input */
    private EditText contactText;

    /** remark input */
    private EditText remarkText;

    /** photo */
    private ImageView photoImage;

    /** cancel button */
    private TextView cancelButton;

    /** OK button */
    private TextView okButton;

    /** listener */
    private AddPersonPresenterApi listener;

    /** selected face group */
    private Named selectedFaceGroup;

    /** toggles so that the text a watcher sets itself is not filtered again */
    private boolean suppressTextWatcher = true;

    /** gender */
    private GENDER gender;

    /** full name input */
    private EditText fullNameText;

    /** face group text */
    private TextView faceGroupText;

    /** given name layout */
    private RelativeLayout firstNameLayout;

    /** family name layout */
    private RelativeLayout lastNameLayout;

    /** full name layout */
    private RelativeLayout fullNameLayout;

    /**
     * constructor
     *
     * @param context context
     * @param rootView rootView
     */
    private AddPersonView(Context context, View rootView) {
        // Private, so that instances come only from create.
        super(context, rootView);
    }

    /**
     * create view
     *
     * @param context context
     * @param rootView root
     * @return newly-created view
     */
    public static AddPersonView create(Context context, View rootView) {
        AddPersonView view = new AddPersonView(context, rootView);
        // The init methods depend on each other's fields: initData uses the views initView finds,
        // and initListener uses the adapters initData makes. Whatever runs them has to keep that
        // order, or they end in a NullPointerException.
        view.onCreateView();
        return view;
    }

    /**
     * is valid
     *
     * @return is valid
     */
    private boolean isInputValid() {
        // Checks only the fields whose hints carry a star, so email, contact and remark may stay
        // empty here. A face group counts as chosen as soon as an item was tapped, even one with
        // an empty name.
        if (selectedFaceGroup == null) {
            return false;
        }

        if (TextUtils.isEmpty(idText.getText().toString())) {
            return false;
        }

        // Mode 2 needs the full name; any other mode needs both the given and the family name. The
        // fields the mode hides are never checked.
        if (ProjectManager.getInstance().getMode() == 2) {
            if (TextUtils.isEmpty(fullNameText.getText().toString())) {
                return false;
            }
        } else {
            if (TextUtils.isEmpty(givenNameText.getText().toString())) {
                return false;
            }

            if (TextUtils.isEmpty(familyNameText.getText().toString())) {
                return false;
            }
        }
        // gender stays null until an item of the gender list is tapped; nothing in this class sets
        // it back to null.
        if (gender == null) {
            return false;
        }
        return true;
    }

    /**
     * whether the ID starts with 0
     *
     * @return true if the ID starts with 0
     */
    private boolean isIdInvalid() {
        // An empty ID gives false, since isInputValid already reports it as missing. Only the
        // first character is looked at: "0123" gives true, "1230" and "1" give false.
        if (idText.getText().toString().length() > 0) {
            return TextUtils.equals("0", idText.getText().toString().substring(0, 1));
        } else {
            return false;
        }
    }

    @Override
    public void showPhoto(Bitmap bitmap) {
        // A null bitmap, or a call before initView has found the image view, leaves the picture
        // that is shown.
        if (photoImage != null && bitmap != null) {
            photoImage.setImageBitmap(bitmap);
        }
    }

    /**
     * set listener
     *
     * @param listener listener
     */
    public void setListener(AddPersonPresenterApi listener) {
        // The presenter that the buttons and load-more requests go to. Cancel and OK call it
        // without a null check, so it has to be set before they can be tapped.
        this.listener = listener;
    }

    @Override
    public void setId(String id) {
        // An empty id leaves the field as it is. Once initListener has run, setText also fires the
        // ID watcher, so the id goes through CollectionUtil.filterId like typed text.
        if (!TextUtils.isEmpty(id) && idText != null) {
            idText.setText(id);
        }
    }

    @Override
    public void showFaceGroups(List<Named> groups, boolean hasMoreData) {
        // show face groups
        faceGroupAdapter.setData(groups);
        // Tells the list whether to offer the next page; that page is then asked for through
        // onLoadMore and listener.loadFaceGroups.
        faceGroupList.setHasMore(hasMoreData);
    }

    @Override
    protected void initData() {
        // The starred hints mark exactly the fields that isInputValid requires.
        String faceGroupHint = "*" + getContext().getResources().getString(R.string.os_hcm_HumanFaceGroup);
        String idHint = "*" + getContext().getResources().getString(R.string.os_hcm_ID);
        String nameHint = "*" + getContext().getResources().getString(R.string.os_hcm_GivenName);
        String lastNameHint = "*" + getContext().getResources().getString(R.string.os_hcm_FamilyName);
        String genderHint = "*" + getContext().getResources().getString(R.string.os_hcm_Gender);
        String fullNameHint = "*" + getContext().getResources().getString(R.string.os_hcm_Name);
        // set hint
        faceGroupText.setHint(faceGroupHint);
        idText.setHint(idHint);
        // Only the name fields the mode shows get hints; initView has hidden the others.
        if (ProjectManager.getInstance().getMode() == 2) {
            fullNameText.setHint(fullNameHint);
        } else {
            givenNameText.setHint(nameHint);
            familyNameText.setHint(lastNameHint);
        }
        genderText.setHint(genderHint);

        // face group List
        faceGroupAdapter = new FaceGroupAdapter(getContext());
        // The adapters are created here, so initListener, which sets their item listeners, must
        // run after this method.
        faceGroupList.setAdapter(faceGroupAdapter);

        // gender List
        genderAdapter = new GenderAdapter(getContext());
        genderList.setAdapter(genderAdapter);
    }

    /**
     * Listener
     */
    @Override
    protected void initListener() {
        faceGroupLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // face group List Listener
        faceGroupList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // do not implement this method
            }

            @Override
            public void onLoadMore() {
                // Pull-to-refresh is turned off in initView, so only load-more reaches the
                // presenter. Without a listener the request is dropped.
                if (listener != null) {
                    // Asks for the page after the ones already shown; showFaceGroups then receives
                    // it.
                    listener.loadFaceGroups(PAGE_SERIAL.PAGE_NEXT);
                }
            }
        });
        faceGroupAdapter.setOnItemClickListener(new FaceGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Named faceGroup) {
                // The group is kept even when its name is empty. Then the label and the open list
                // stay as they were, yet isInputValid treats a group as chosen.
                selectedFaceGroup = faceGroup;
                if (!TextUtils.isEmpty(selectedFaceGroup.getName())) {
                    faceGroupText.setText(selectedFaceGroup.getName());
                    faceGroupList.setVisibility(View.GONE);
                }
            }
        });

        // gender List Listener
        genderAdapter.setOnItemClickListener(new GenderAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(GENDER mGender) {
                gender = mGender;
                // getResId() gives a string resource, so setText(int) shows that resource's text
                // and not the constant's name.
                genderText.setText(gender.getResId());
                genderList.setVisibility(View.GONE);
            }
        });

        // the ID entry
        idText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // suppressTextWatcher is one flag shared by every field's watcher, and it starts
                // true. A user edit arrives with it true: the flag is set false, and the text is
                // filtered and written back. That setText calls this method again at once, and
                // there the false flag is turned back to true without filtering. Typing one
                // character therefore gives two calls, true to false and then false to true, which
                // leaves the flag true for the next edit.
                if (suppressTextWatcher) {
                    suppressTextWatcher = false;
                    String filterText = CollectionUtil.filterId(editable.toString());
                    idText.setText(filterText);
                    // Puts the cursor after the last character of the filtered text, which may be
                    // shorter than what was typed.
                    idText.setSelection(filterText.length());
                } else {
                    suppressTextWatcher = true;
                }
            }
        });

        // name input box
        if (ProjectManager.getInstance().getMode() == 2) {
            // Only the watchers of the fields the mode shows are added; the hidden name fields get
            // no filter.
            fullNameText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (suppressTextWatcher) {
                        suppressTextWatcher = false;
                        // Name fields go through CollectionUtil.filterName. The shared toggle
                        // keeps the rewritten text from being filtered a second time.
                        String filterText = CollectionUtil.filterName(editable.toString());
                        fullNameText.setText(filterText);
                        fullNameText.setSelection(filterText.length());
                    } else {
                        suppressTextWatcher = true;
                    }
                }
            });
        } else {
            // given name input box
            givenNameText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (suppressTextWatcher) {
                        suppressTextWatcher = false;
                        String filterText = CollectionUtil.filterName(editable.toString());
                        givenNameText.setText(filterText);
                        givenNameText.setSelection(filterText.length());
                    } else {
                        suppressTextWatcher = true;
                    }
                }
            });

            // family name input box
            familyNameText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (suppressTextWatcher) {
                        suppressTextWatcher = false;
                        String filterText = CollectionUtil.filterName(editable.toString());
                        familyNameText.setText(filterText);
                        familyNameText.setSelection(filterText.length());
                    } else {
                        suppressTextWatcher = true;
                    }
                }
            });
        }

        emailText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (suppressTextWatcher) {
                    suppressTextWatcher = false;
                    // Email is filtered as it is typed; its format is checked only on OK, with
                    // CollectionUtil.isValidEmail.
                    String filterText = CollectionUtil.filterEmail(editable.toString());
                    emailText.setText(filterText);
                    emailText.setSelection(filterText.length());
                } else {
                    suppressTextWatcher = true;
                }
            }
        });

        // Contact and remark use their own filters in the same toggle pattern; neither is required
        // or checked on OK.
        contactText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (suppressTextWatcher) {
                    suppressTextWatcher = false;
                    String filterText = CollectionUtil.filterContact(editable.toString());
                    contactText.setText(filterText);
                    contactText.setSelection(filterText.length());
                } else {
                    suppressTextWatcher = true;
                }
            }
        });

        remarkText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (suppressTextWatcher) {
                    suppressTextWatcher = false;
                    String filterText = CollectionUtil.filterRemark(editable.toString());
                    remarkText.setText(filterText);
                    remarkText.setSelection(filterText.length());
                } else {
                    suppressTextWatcher = true;
                }
            }
        });
    }

    @Override
    protected void initView() {
        cancelButton = (TextView) getRootView().findViewById(R.id.add_person_cancel_button);
        okButton = (TextView) getRootView().findViewById(R.id.add_person_ok_button);
        faceGroupLayout = (RelativeLayout) getRootView().findViewById(R.id.add_person_face_group_layout);
        genderLayout = (RelativeLayout) getRootView().findViewById(R.id.add_person_gender_layout);
        faceGroupText = (TextView) getRootView().findViewById(R.id.add_person_face_group_text);
        idText = (EditText) getRootView().findViewById(R.id.add_person_id_text);
        givenNameText = (EditText) getRootView().findViewById(R.id.add_person_given_name_text);
        familyNameText = (EditText) getRootView().findViewById(R.id.add_person_family_name_text);
        genderText = (TextView) getRootView().findViewById(R.id.add_person_gender_text);
        emailText = (EditText) getRootView().findViewById(R.id.add_person_email_text);
        contactText = (EditText) getRootView().findViewById(R.id.add_person_contact_text);
        remarkText = (EditText) getRootView().findViewById(R.id.add_person_remark_text);
        photoImage = (ImageView) getRootView().findViewById(R.id.add_person_photo_image);
        faceGroupList = (XRecyclerView) getRootView().findViewById(R.id.add_person_face_group_list);
        genderList = (ListView) getRootView().findViewById(R.id.add_person_gender_list);

        // The face group list gets a layout manager here, before initData gives it its adapter.
        // Pull-to-refresh is turned off, so onRefresh, which does nothing, is not reached.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        faceGroupList.setLayoutManager(mLayoutManager);
        faceGroupList.setPullRefreshEnabled(false);

        firstNameLayout = (RelativeLayout) findViewById(R.id.first_name_rl);
        lastNameLayout = (RelativeLayout) findViewById(R.id.last_name_rl);
        fullNameLayout = (RelativeLayout) findViewById(R.id.full_name_rl);
        fullNameText = (EditText) findViewById(R.id.full_name_text);
        // The mode decides which name rows show. initData, initListener and onClick test the same
        // mode, so all of them agree on which name fields are in use.
        if (ProjectManager.getInstance().getMode() == 2) {
            firstNameLayout.setVisibility(View.GONE);
            lastNameLayout.setVisibility(View.GONE);
            fullNameLayout.setVisibility(View.VISIBLE);
        } else {
            firstNameLayout.setVisibility(View.VISIBLE);
            lastNameLayout.setVisibility(View.VISIBLE);
            fullNameLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            // Cancel hands control back to the presenter and sends none of the entered fields.
            listener.finish();
        } else if (view == okButton) {
            // Order of checks: first the required fields, with one toast for any that are missing,
            // then the email format, then the ID's first character. Each failure shows its own
            // toast and sends nothing.
            if (isInputValid()) {
                if (!CollectionUtil.isValidEmail(emailText.getText().toString())) {
                    ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.os_hcm_IncorrectEmailFormat),
                                0);
                    return;
                }
                if (isIdInvalid()) {
                    ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.os_hcm_IDFormatIncorrect),
                                0);
                    return;
                }
                if (ProjectManager.getInstance().getMode() == 2) {
                    // gender.ordinal() sends the constant's position in GENDER, so reordering that
                    // enum changes the number the presenter receives. Mode 2 sends the full name
                    // as one value; other modes use addPersonWithName with the given and family
                    // names kept apart.
                    listener.addPerson(selectedFaceGroup, idText.getText().toString(),
                                fullNameText.getText().toString(), gender.ordinal(), emailText.getText().toString(),
                                contactText.getText().toString(), remarkText.getText().toString());
                } else {
                    listener.addPersonWithName(selectedFaceGroup, idText.getText().toString(),
                                givenNameText.getText().toString(), familyNameText.getText().toString(), gender.ordinal(),
                                emailText.getText().toString(), contactText.getText().toString(),
                                remarkText.getText().toString());
                }
            } else {
                ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.os_hcm_PleaseEnterNecessary),
                            0);
            }
        } else if (view == faceGroupLayout) {
            // Tapping the face group row opens or closes its list; picking a group that has a name
            // also closes it.
            if (faceGroupList.getVisibility() == View.VISIBLE) {
                faceGroupList.setVisibility(View.GONE);
            } else {
                faceGroupList.setVisibility(View.VISIBLE);
            }
        } else if (view == genderLayout) {
            if (genderList.getVisibility() == View.VISIBLE) {
                genderList.setVisibility(View.GONE);
            } else {
                genderList.setVisibility(View.VISIBLE);

                // match the gender list width to the gender layout
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) genderList.getLayoutParams();
                // The width is copied when the list opens, because the row has been laid out by
                // then and its width is known.
                layoutParams.width = genderLayout.getWidth();
                genderList.setLayoutParams(layoutParams);
            }
        }
    }
}
