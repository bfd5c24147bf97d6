/*
 * Builds the add-vehicle form inside a given root view: plate, owner name and phone fields, a
 * collapsible vehicle list, and save and cancel buttons. Input fields are filtered as they change,
 * the vehicle list is fetched through the callback when it is opened while empty, and a picked
 * vehicle plus a non-empty plate are passed to onSaveVehicle. A plate number set before the fields
 * exist is kept and applied in initData. Instances come only from create, which runs onCreateView
 * on the new view.
 */
package hik.business.os.MilanixHD.common.vehicle;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.vehicle.callback.VehicleDialogCallback;
import hik.business.os.MilanixHD.common.vehicle.callback.VehicleView;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.NamedItem;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.common.os.hikcentral.widget.ToastUtil;

import java.util.List;

/**
 * 添加车辆对话框
 */
public class AddVehicleView extends BaseView implements VehicleView {

    private View rootView;

    private Context context;

    private EditText plateEdit;
    private EditText ownerNameEdit;
    private EditText ownerPhoneEdit;
    private TextView plateListText;
    private ListView vehicleListView;
    private TextView cancelButton;
    private TextView saveButton;

    /**
     * Shared by all three text watchers to tell a user edit from the watcher's own setText call;
     * it starts true so the first edit gets filtered.
     */
    private boolean init = true;

    /**
     * Plate number held until initData can put it in plateEdit.
     */
    private String info;

    private VehicleListAdapter adapter;

    private VehicleDialogCallback callback;

    private AddVehicleView(Context context, View rootView) {
        super(context, rootView);
        this.context = context;
        this.rootView = rootView;
    }

    public static AddVehicleView create(Context context, View rootView) {
        AddVehicleView view = new AddVehicleView(context, rootView);
        view.onCreateView();
        return view;
    }

    @Override
    protected void initView() {
        plateEdit = rootView.findViewById(R.id.add_vehicle_name_edit_view);
        plateListText = rootView.findViewById(R.id.add_vehicle_list_text_view);
        vehicleListView = rootView.findViewById(R.id.add_vehicle_list_view);
        ownerNameEdit = rootView.findViewById(R.id.add_vehicle_owner_name_edit_view);
        ownerPhoneEdit = rootView.findViewById(R.id.add_vehicle_owner_phone_edit_view);
        saveButton = rootView.findViewById(R.id.add_vehicle_save_button);
        cancelButton = rootView.findViewById(R.id.cancel_txt);
    }

    public void setCallback(VehicleDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setPlateNumber(String plateNumber) {
        // Null or empty plate numbers are ignored. Setting the text also triggers the plate
        // watcher, so the number gets filtered.
        if (!TextUtils.isEmpty(plateNumber)) {
            if (plateEdit != null) {
                plateEdit.setText(plateNumber);
            } else {
                info = plateNumber;
            }
        }
    }

    @Override
    public void setVehicles(List<NamedItem> vehicles) {
        // Vehicles are dropped if the adapter has not yet been created in initData.
        if (adapter != null) {
            adapter.setVehicles(vehicles);
        }
    }

    @Override
    protected void initData() {
        // The leading asterisks mark the plate and vehicle list as required, matching the save
        // check.
        String hint = "*" + getContext().getResources().getString(R.string.os_hcm_InputLicensePlate);
        plateEdit.setHint(hint);
        hint = "*" + getContext().getResources().getString(R.string.os_hcm_SelectVehicleList);
        plateListText.setHint(hint);
        adapter = new VehicleListAdapter(getContext());
        vehicleListView.setAdapter(adapter);
        // Applies a plate number that arrived through setPlateNumber before plateEdit was found.
        if (!TextUtils.isEmpty(info)) {
            plateEdit.setText(info);
        }
    }

    @Override
    protected void initListener() {
        plateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // empty
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // empty
            }

            @Override
            public void afterTextChanged(Editable s) {
                // On a user edit the flag is true: it is cleared and the filtered text written
                // back, which calls this method again with the flag false, and that call only sets
                // it back to true. Without the flag each setText would start another round.
                if (init) {
                    init = false;
                    String temp = CollectionUtil.filterPlateNumber(s.toString());
                    plateEdit.setText(temp);
                    plateEdit.setSelection(temp.length());
                } else {
                    init = true;
                }
            }
        });

        ownerNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // empty
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // empty
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same guard as the plate field, using the owner name filter.
                if (init) {
                    init = false;
                    String temp = CollectionUtil.filterOwnerName(s.toString());
                    ownerNameEdit.setText(temp);
                    ownerNameEdit.setSelection(temp.length());
                } else {
                    init = true;
                }
            }
        });
        ownerPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // empty
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // empty
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same guard, using the phone number filter.
                if (init) {
                    init = false;
                    String temp = CollectionUtil.filterPhoneNumber(s.toString());
                    ownerPhoneEdit.setText(temp);
                    ownerPhoneEdit.setSelection(temp.length());
                } else {
                    init = true;
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until both the callback and the adapter exist.
                if (callback != null && adapter != null) {
                    String plate = plateEdit.getText().toString();
                    String name = ownerNameEdit.getText().toString();
                    String phone = ownerPhoneEdit.getText().toString();
                    NamedItem vehicle = adapter.getSelectedVehicle();
                    // Plate and vehicle are required; owner name and phone may be empty and are
                    // passed as they are.
                    if (TextUtils.isEmpty(plate) || vehicle == null) {
                        ToastUtil.show(context, getString(R.string.os_hcm_PleaseEnterNecessary), Toast.LENGTH_SHORT);
                        return;
                    }
                    callback.onSaveVehicle(plate, name, phone, vehicle);
                }
            }
        });
        plateListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field toggles the list; the vehicles are requested only when opening
                // it while the adapter is empty, so later opens reuse the loaded list.
                if (vehicleListView.getVisibility() == View.VISIBLE) {
                    vehicleListView.setVisibility(View.GONE);
                    return;
                }
                vehicleListView.setVisibility(View.VISIBLE);
                if (callback != null && adapter.getCount() == 0) {
                    callback.onLoadVehicleList();
                }
            }
        });
        vehicleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the picked position, shows the vehicle name in place of the hint when it
                // has one, and collapses the list.
                adapter.setSelectedIndex(position);
                String vehicleName = adapter.getSelectedVehicle().getName();
                if (!TextUtils.isEmpty(vehicleName)) {
                    plateListText.setText(vehicleName);
                }
                vehicleListView.setVisibility(View.GONE);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
