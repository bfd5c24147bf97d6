// Stands in for the SDK's native alarm details (DOAlarmANPRInfo, DOAlarmPersonInfo, queue,
// temperature and user login information) that an alarm of the platform data carries.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOAlarmANPRInfo;
import com.milanix.sdk.domain.DOAlarmPersonInfo;
import com.milanix.sdk.domain.DOAlarmUserLoginInfo;
import com.milanix.sdk.domain.DOPerson;
import com.milanix.sdk.domain.DoAlarmQueueInfo;
import com.milanix.sdk.domain.DoAlarmTemperatureInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

public final class ShadowDOAlarmDetail {

    private ShadowDOAlarmDetail() {
    }

    static Platform.Alarm alarm(Object real) {
        Platform.Alarm a = Platform.get().rec(real, Platform.Alarm.class);
        return a != null ? a : new Platform.Alarm();
    }

    @Implements(DOAlarmANPRInfo.class)
    public static class Anpr {

        @RealObject
        private DOAlarmANPRInfo real;

        private Platform.Vehicle vehicle() {
            Platform.Vehicle v = alarm(real).plate == null ? null : Platform.get().vehicle(alarm(real).plate);
            return v != null ? v : new Platform.Vehicle();
        }

        @Implementation
        protected String getPlateNum() {
            return alarm(real).plate;
        }

        @Implementation
        protected String getOwnerName() {
            return vehicle().owner;
        }

        @Implementation
        protected String getOwnerPhone() {
            return vehicle().contact;
        }
    }

    @Implements(DOAlarmPersonInfo.class)
    public static class Person {

        @RealObject
        private DOAlarmPersonInfo real;

        @Implementation
        protected DOPerson getPerson() {
            return Platform.get().obj(Platform.get().personByCard(alarm(real).card), "Person", DOPerson.class);
        }

        @Implementation
        protected int getSimilarity() {
            return alarm(real).similarity;
        }
    }

    @Implements(DoAlarmQueueInfo.class)
    public static class Queue {

        @RealObject
        private DoAlarmQueueInfo real;

        @Implementation
        protected String getQueueName() {
            return alarm(real).queue;
        }
    }

    /** Temperature of a preset; the areas are the source's area and its parent. */
    @Implements(DoAlarmTemperatureInfo.class)
    public static class Temperature {

        @RealObject
        private DoAlarmTemperatureInfo real;

        private Platform.Area area() {
            Platform.Res r = alarm(real).source == null ? null : Platform.get().resource(alarm(real).source);
            return r == null || r.area == null ? null : Platform.get().area(r.area);
        }

        @Implementation
        protected int getTemperatureValue() {
            Integer t = alarm(real).temperature;
            return t == null ? 0 : t;
        }

        @Implementation
        protected String getFirstAreaName() {
            return area() == null ? "" : area().name;
        }

        @Implementation
        protected String getSecondAreaName() {
            Platform.Area a = area();
            Platform.Area parent = a == null || a.parent == null ? null : Platform.get().area(a.parent);
            return parent == null ? "" : parent.name;
        }

        @Implementation
        protected String getPresetName() {
            return alarm(real).preset;
        }
    }

    @Implements(DOAlarmUserLoginInfo.class)
    public static class UserLogin {

        @RealObject
        private DOAlarmUserLoginInfo real;

        @Implementation
        protected String getClientType() {
            return alarm(real).clientType;
        }

        @Implementation
        protected String getUserName() {
            return alarm(real).loginUser;
        }

        @Implementation
        protected String getClientIP() {
            return alarm(real).clientIp;
        }
    }
}
