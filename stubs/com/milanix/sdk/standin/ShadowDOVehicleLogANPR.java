// Stands in for the SDK's native vehicle pass record (DOVehicleLogANPR): a pass of the platform
// data, its owner from the vehicle lists; mark and plate edits are kept.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.domain.DOVehicleLogANPR;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.Rect;
import com.milanix.sdk.param.XCTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOVehicleLogANPR.class)
public class ShadowDOVehicleLogANPR {

    @RealObject
    private DOVehicleLogANPR real;

    private Platform.Pass pass() {
        Platform.Pass p = Platform.get().rec(real, Platform.Pass.class);
        return p != null ? p : new Platform.Pass();
    }

    private Platform.Vehicle vehicle() {
        Platform.Vehicle v = pass().plate == null ? null : Platform.get().vehicle(pass().plate);
        return v != null ? v : new Platform.Vehicle();
    }

    @Implementation
    protected boolean existVehiclePicture() {
        return pass().picture;
    }

    @Implementation
    protected boolean existPlatePicture() {
        return pass().picture;
    }

    @Implementation
    protected String getVehiclePictureName() {
        return pass().picture ? pass().plate + ".jpg" : "";
    }

    @Implementation
    protected byte[] requestVehiclePicture(ErrorInfo error) {
        if (!Platform.get().session(error)) {
            return null;
        }
        if (!pass().picture) {
            Platform.fail(error, ErrorDefine.ERROR_IMAGE_IS_NOT_EXIST());
            return null;
        }
        return Images.jpeg(pass().plate);
    }

    /** Where the plate stands in the vehicle picture (its text, as Images draws it), in fractions of its size. */
    @Implementation
    protected Rect getPlatePictureROI() {
        return pass().picture ? new Rect(0f, 0.4f, 0.5f, 0.55f) : new Rect();
    }

    @Implementation
    protected XCTime getPassTime() {
        return Platform.xc(Platform.millis(pass().time));
    }

    @Implementation
    protected int getCountry() {
        return pass().country;
    }

    @Implementation
    protected String getPlateLicense() {
        return pass().plate;
    }

    @Implementation
    protected String getContact() {
        return vehicle().contact;
    }

    @Implementation
    protected String getOwnerName() {
        return vehicle().owner;
    }

    @Implementation
    protected DOLogicalResource getLogicalResource() {
        return (DOLogicalResource) Platform.get().resObj(Platform.get().resource(pass().camera));
    }

    @Implementation
    protected boolean getMarkStatus() {
        return pass().marked;
    }

    @Implementation
    protected boolean editMarkStatus(boolean markStatus, ErrorInfo error) {
        if (!Platform.get().session(error)) {
            return false;
        }
        pass().marked = markStatus;
        return true;
    }

    @Implementation
    protected boolean editPlateLicense(String plateLicense, ErrorInfo error) {
        if (!Platform.get().session(error)) {
            return false;
        }
        if (plateLicense == null || plateLicense.trim().isEmpty()) {
            return Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
        }
        pass().plate = plateLicense.trim();
        return true;
    }

    /** 0: a pass recorded by an ANPR camera. */
    @Implementation
    protected int getType() {
        return 0;
    }
}
