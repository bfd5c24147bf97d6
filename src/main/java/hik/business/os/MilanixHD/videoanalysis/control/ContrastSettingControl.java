/*
 * Shows a fixed-size contrast-setting dialog and fills its view module with two lists parsed from
 * a fixed JSON literal. creatDialog builds and shows the dialog first. It then creates the view
 * module on the inflated root view, registers this control as its callback and passes it the map
 * from getPointsAndExceptionsData. jsonToObject turns each JSON array element into a
 * ContrastException or ContrastPoint with Gson and files the lists under the POINT and EXCEPTION
 * keys. dialogDimiss closes whatever dialog creatDialog last built.
 */
package hik.business.os.MilanixHD.videoanalysis.control;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.contract.ContrastSettingContract;
import hik.business.os.MilanixHD.videoanalysis.entity.ContrastException;
import hik.business.os.MilanixHD.videoanalysis.entity.ContrastPoint;
import hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.ContrastSettingViewModule;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContrastSettingControl extends BasePresenter implements ContrastSettingContract.IContrastSettingControl {

    /**
     * Map keys the view module receives: the points list goes under POINT and the exceptions list
     * under EXCEPTION.
     */
    public static String POINT = "point";
    public static String EXCEPTION = "exception";

    private static final String TAG = "ContrastSettingControl";
    /**
     * Set only by creatDialog and null until then, which is why dialogDimiss checks it before
     * dismissing.
     */
    private Dialog mDialog;
    private ContrastSettingContract.IContrastSettingViewModule mIContrastSettingViewModule;
    private View rootView;
    private Context mContext;

    public ContrastSettingControl(Context context) {
        super(context);

        mContext = context;
    }

    public void creatDialog(){
        mDialog = new Dialog(mContext);
        rootView = View.inflate(mContext, R.layout.os_hchd_dialog_bi_contrast_setting, null);

        mDialog.setContentView(rootView);
        // Width and height come from dimension resources and are written into the window's layout
        // params, then set back on the window, so the dialog takes that fixed size instead of
        // wrapping its content.
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.width = (int) mContext.getApplicationContext().getResources().getDimension(R.dimen.contrast_setting_with);
        attributes.height = (int)mContext.getApplicationContext().getResources().getDimension(R.dimen.contrast_setting_height);
        mDialog.getWindow().setAttributes(attributes);
        mDialog.show();

        // The view module is bound to the same inflated root view that the dialog shows, so the
        // widgets it drives are the ones inside the dialog.
        mIContrastSettingViewModule = ContrastSettingViewModule.newInstance(mContext, rootView);
        mIContrastSettingViewModule.setIContrastSettingControl(this);
        mIContrastSettingViewModule.updateListData(getPointsAndExceptionsData());
    }

    @Override
    public void dialogDimiss() {
        if (mDialog != null){
            mDialog.dismiss();
        }
    }

    /**
     * Nothing is fetched here; the literal below is parsed on every call, giving two exceptions
     * and two points.
     */
    private Map<String, List<Object>> getPointsAndExceptionsData(){

        String str = "{exceptions:[{check: 1, name: 温度超限异常, id: 0}, {check: 0, name: 最高温, id: 1}]," +
                "points:[ {id: 1, name: Point1, check: 1, presetID: 2, cameraID: 709}, {id: 1, name: Point2, check: 0, presetID: 2, cameraID: 709}]}";
        return jsonToObject(str);
    }

    private Map<String, List<Object>> jsonToObject(String str){

        Map<String, List<Object>> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            System.out.println("exceptions:" + jsonObject.get("exceptions"));
            System.out.println("points:" + jsonObject.get("points"));

            // Each array element is read back as a JSON string and handed to Gson, so the keys in
            // the literal must match the entity field names for their values to be filled in.
            JSONArray jsonArray = jsonObject.getJSONArray("exceptions");
            List<ContrastException> exceptions = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i ++){
                String exceptionsStr = jsonArray.getString(i);
                ContrastException exception = (ContrastException) GsonUtil.getGson().fromJson(exceptionsStr, ContrastException.class);
                exceptions.add(exception);
            }

            List<ContrastPoint> points = new ArrayList<>();
            JSONArray pointArray = jsonObject.getJSONArray("points");
            for (int j = 0; j < pointArray.length(); j ++){
                String pointsStr = pointArray.getString(j);
                ContrastPoint point = (ContrastPoint) GsonUtil.getGson().fromJson(pointsStr, ContrastPoint.class);
                points.add(point);
            }

            // The typed lists are copied into List<Object> lists because the map's value type is
            // List<Object>, which cannot hold a List<ContrastPoint> directly.
            List<Object> exceptionList = new ArrayList<Object>();
            List<Object> pointList = new ArrayList<Object>();
            for (ContrastException e:exceptions
            ) {
                Object obj = (Object)e;
                exceptionList.add(obj);
            }

            for (ContrastPoint point:points
            ) {
                Object obj = (Object)point;
                pointList.add(obj);
            }

            map.put(POINT, pointList);
            map.put(EXCEPTION, exceptionList);
            return map;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

}
