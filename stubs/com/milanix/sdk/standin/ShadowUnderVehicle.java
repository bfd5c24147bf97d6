// Stands in for the SDK's native under-vehicle check: messages (DOUVSSMsg) and pass records
// (DOVehicleLogCarCheckUnit) at the check units of the platform data; pictures are real JPEGs,
// marks and edits are kept.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.domain.DOUVSSMsg;
import com.milanix.sdk.domain.DOVehicleLogCarCheckUnit;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.MarkRule;
import com.milanix.sdk.param.XCTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;

public final class ShadowUnderVehicle {

    private ShadowUnderVehicle() {
    }

    static byte[] picture(String what, ErrorInfo error) {
        return Platform.get().session(error) ? Images.jpeg(what) : null;
    }

    @Implements(DOUVSSMsg.class)
    public static class Message {

        @RealObject
        private DOUVSSMsg real;

        private Platform.Msg msg() {
            Platform.Msg m = Platform.get().rec(real, Platform.Msg.class);
            return m != null ? m : new Platform.Msg();
        }

        @Implementation
        protected DOCarCheckUnit getLinkedCamera() {
            return (DOCarCheckUnit) Platform.get().resObj(Platform.get().resource(msg().source));
        }

        @Implementation
        protected XCTime getOccurTime() {
            return Platform.xc(Platform.millis(msg().time));
        }

        @Implementation
        protected String getPlateNum() {
            return msg().plate;
        }

        @Implementation
        protected byte[] requestCarBodyPicture(ErrorInfo error) {
            return picture(msg().plate, error);
        }

        @Implementation
        protected byte[] requestCarBottomPicture(ErrorInfo error) {
            return picture(msg().plate + " bottom", error);
        }

        /** A standard bottom picture exists for a vehicle of the vehicle lists. */
        @Implementation
        protected boolean existStdCarBottomPicture() {
            return msg().plate != null && Platform.get().vehicle(msg().plate) != null;
        }

        @Implementation
        protected byte[] requestStdCarBottomPicture(ErrorInfo error) {
            if (!existStdCarBottomPicture()) {
                Platform.fail(error, ErrorDefine.ERROR_IMAGE_IS_NOT_EXIST());
                return null;
            }
            return picture(msg().plate + " standard", error);
        }

        @Implementation
        protected DOVehicleLogCarCheckUnit getVehicleLog() {
            for (Platform.Pass p : Platform.get().data.vehiclePasses) {
                if (p.plate.equals(msg().plate) && p.camera.equals(msg().source) && p.time.equals(msg().time)) {
                    return Platform.get().obj(p, "VehicleLogCarCheckUnit", DOVehicleLogCarCheckUnit.class);
                }
            }
            return null;
        }

        @Implementation
        protected int getMsgType() {
            return msg().type;
        }
    }

    @Implements(DOVehicleLogCarCheckUnit.class)
    public static class Log {

        @RealObject
        private DOVehicleLogCarCheckUnit real;

        private Platform.Pass pass() {
            Platform.Pass p = Platform.get().rec(real, Platform.Pass.class);
            return p != null ? p : new Platform.Pass();
        }

        private Platform.Vehicle vehicle() {
            Platform.Vehicle v = pass().plate == null ? null : Platform.get().vehicle(pass().plate);
            return v != null ? v : new Platform.Vehicle();
        }

        @Implementation
        protected boolean existCarBodyPicture() {
            return pass().picture;
        }

        @Implementation
        protected boolean existCarBottomPicture() {
            return pass().picture;
        }

        @Implementation
        protected boolean existPlatePicture() {
            return pass().picture;
        }

        @Implementation
        protected String getCarBodyPictureName() {
            return pass().picture ? pass().plate + ".jpg" : "";
        }

        @Implementation
        protected byte[] requestCarBodyPicture(ErrorInfo error) {
            return pass().picture ? picture(pass().plate, error) : null;
        }

        @Implementation
        protected byte[] requestCarBottomPicture(ErrorInfo error) {
            return pass().picture ? picture(pass().plate + " bottom", error) : null;
        }

        @Implementation
        protected byte[] requestPlatePicture(ErrorInfo error) {
            return pass().picture ? picture(pass().plate, error) : null;
        }

        @Implementation
        protected ArrayList<MarkRule> getMarkRules() {
            ArrayList<MarkRule> out = new ArrayList<>();
            for (Object o : pass().marks) {
                out.add((MarkRule) o);
            }
            return out;
        }

        @Implementation
        protected boolean markCarBottomPicture(ArrayList<MarkRule> marks, ErrorInfo error) {
            if (!Platform.get().session(error)) {
                return false;
            }
            pass().marks = new ArrayList<>(marks);
            return true;
        }

        @Implementation
        protected XCTime getPassTime() {
            return Platform.xc(Platform.millis(pass().time));
        }

        @Implementation
        protected String getPlateLicense() {
            return pass().plate;
        }

        @Implementation
        protected int getCountry() {
            return pass().country;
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

        /** 1: a pass recorded by an under-vehicle check unit. */
        @Implementation
        protected int getType() {
            return 1;
        }
    }
}
