// Stands in for the SDK's native list behaviours (DO*ListBehavior): each pages over a query of the
// in-memory platform (Pager); getAll gives the items of the pages asked for so far.
package com.milanix.sdk.standin;

import com.milanix.sdk.error.ErrorInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public final class ShadowLists {

    private ShadowLists() {
    }

    @Implements(com.milanix.sdk.domain.DOAlarmListBehavior.class)
    public static class Alarm {

        @RealObject
        private Object real;

        @Implementation
        protected ArrayList getAll() {
            return Pager.of(real).all();
        }

        @Implementation
        protected void getFirstPage(ErrorInfo error) {
            Pager.of(real).first(error);
        }

        @Implementation
        protected void getNextPage(ErrorInfo error) {
            Pager.of(real).next(error);
        }

        @Implementation
        protected void getPrevPage(ErrorInfo error) {
            Pager.of(real).prev(error);
        }

        @Implementation
        protected boolean hasMoreData() {
            return Pager.of(real).more();
        }
    }

    @Implements(com.milanix.sdk.domain.DOAreaListBehavior.class)
    public static class Area {

        @RealObject
        private Object real;

        @Implementation
        protected ArrayList getAll() {
            return Pager.of(real).all();
        }

        @Implementation
        protected void getFirstPage(ErrorInfo error) {
            Pager.of(real).first(error);
        }

        @Implementation
        protected void getNextPage(ErrorInfo error) {
            Pager.of(real).next(error);
        }

        @Implementation
        protected void getPrevPage(ErrorInfo error) {
            Pager.of(real).prev(error);
        }

        @Implementation
        protected boolean hasMoreData() {
            return Pager.of(real).more();
        }
    }

    @Implements(com.milanix.sdk.domain.DOCameraListBehavior.class)
    public static class Camera {

        @RealObject
        private Object real;

        @Implementation
        protected ArrayList getAll() {
            return Pager.of(real).all();
        }

        @Implementation
        protected void getFirstPage(ErrorInfo error) {
            Pager.of(real).first(error);
        }

        @Implementation
        protected void getNextPage(ErrorInfo error) {
            Pager.of(real).next(error);
        }

        @Implementation
        protected void getPrevPage(ErrorInfo error) {
            Pager.of(real).prev(error);
        }

        @Implementation
        protected boolean hasMoreData() {
            return Pager.of(real).more();
        }
    }

    @Implements(com.milanix.sdk.domain.DOCarCheckUnitListBehavior.class)
    public static class CarCheckUnit {

        @RealObject
        private Object real;

        @Implementation
        protected ArrayList getAll() {
            return Pager.of(real).all();
        }

        @Implementation
        protected void getFirstPage(ErrorInfo error) {
            Pager.of(real).first(error);
        }

        @Implementation
        protected void getNextPage(ErrorInfo error) {
            Pager.of(real).next(error);
        }

        @Implementation
        protected void getPrevPage(ErrorInfo error) {
            Pager.of(real).prev(error);
        }

        @Implementation
        protected boolean hasMoreData() {
            return Pager.of(real).more();
        }
    }

    @Implements(com.milanix.sdk.domain.DOCardSwipeRecordListBehavior.class)
    public static class CardSwipeRecord {

        @RealObject
        private Object real;

        @Implementation
        protected ArrayList getAll() {
            return Pager.of(real).all();
        }

        @Implementation
        protected void getFirstPage(ErrorInfo error) {
            Pager.of(real).first(error);
        }

        @Implementation
        protected void getNextPage(ErrorInfo error) {
            Pager.of(real).next(error);
        }

        @Implementation
        protected void getPrevPage(ErrorInfo error) {
            Pager.of(real).prev(error);
        }

        @Implementation
        protected boolean hasMoreData() {
            return Pager.of(real).more();
        }
    }

    @Implements(com.milanix.sdk.domain.DODoorListBehavior.class)
    public static class Door {

        @RealObject
        private Object real;

        @Implementation
        protected ArrayList getAll() {
            return Pager.of(real).all();
        }

        @Implementation
        protected void getFirstPage(ErrorInfo error) {
            Pager.of(real).first(error);
        }

        @Implementation
        protected void getNextPage(ErrorInfo error) {
            Pager.of(real).next(error);
        }

        @Implementation
        protected void getPrevPage(ErrorInfo error) {
            Pager.of(real).prev(error);
        }

        @Implementation
        protected boolean hasMoreData() {
            return Pager.of(real).more();
        }

        /** The loaded doors as the platform has them now. */
        @Implementation
        protected ArrayList updateAll() {
            return Pager.of(real).update();
        }
    }

    @Implements(com.milanix.sdk.domain.DOEmapListBehavior.class)
    public static class Emap {

        @RealObject
        private Object real;

        @Implementation
        protected ArrayList getAll() {
            return Pager.of(real).all();
        }

        @Implementation
        protected void getFirstPage(ErrorInfo error) {
            Pager.of(real).first(error);
        }

        @Implementation
        protected void getNextPage(ErrorInfo error) {
            Pager.of(real).next(error);
        }

        @Implementation
        protected void getPrevPage(ErrorInfo error) {
            Pager.of(real).prev(error);
        }

        @Implementation
        protected boolean hasMoreData() {
            return Pager.of(real).more();
        }
    }

    @Implements(com.milanix.sdk.domain.DOFacialMatchGroupListBehavior.class)
    public static class FacialMatchGroup {

        @RealObject
        private Object real;

        @Implementation
        protected ArrayList getAll() {
            return Pager.of(real).all();
        }

        @Implementation
        protected void getFirstPage(ErrorInfo error) {
            Pager.of(real).first(error);
        }

        @Implementation
        protected void getNextPage(ErrorInfo error) {
            Pager.of(real).next(error);
        }

        @Implementation
        protected void getPrevPage(ErrorInfo error) {
            Pager.of(real).prev(error);
        }

        @Implementation
        protected boolean hasMoreData() {
            return Pager.of(real).more();
        }
    }

    @Implements(com.milanix.sdk.domain.DOLogicalResourceListBehavior.class)
    public static class LogicalResource {

        @RealObject
        private Object real;

        @Implementation
        protected ArrayList getAll() {
            return Pager.of(real).all();
        }

        @Implementation
        protected void getFirstPage(ErrorInfo error) {
            Pager.of(real).first(error);
        }

        @Implementation
        protected void getNextPage(ErrorInfo error) {
            Pager.of(real).next(error);
        }

        @Implementation
        protected void getPrevPage(ErrorInfo error) {
            Pager.of(real).prev(error);
        }

        @Implementation
        protected boolean hasMoreData() {
            return Pager.of(real).more();
        }
    }

    @Implements(com.milanix.sdk.domain.DOPersonListBehavior.class)
    public static class Person {

        @RealObject
        private Object real;

        @Implementation
        protected ArrayList getAll() {
            return Pager.of(real).all();
        }

        @Implementation
        protected void getFirstPage(ErrorInfo error) {
            Pager.of(real).first(error);
        }

        @Implementation
        protected void getNextPage(ErrorInfo error) {
            Pager.of(real).next(error);
        }

        @Implementation
        protected void getPrevPage(ErrorInfo error) {
            Pager.of(real).prev(error);
        }

        @Implementation
        protected boolean hasMoreData() {
            return Pager.of(real).more();
        }
    }

    @Implements(com.milanix.sdk.domain.DOSiteListBehavior.class)
    public static class Site {

        @RealObject
        private Object real;

        @Implementation
        protected ArrayList getAll() {
            return Pager.of(real).all();
        }

        @Implementation
        protected void getFirstPage(ErrorInfo error) {
            Pager.of(real).first(error);
        }

        @Implementation
        protected void getNextPage(ErrorInfo error) {
            Pager.of(real).next(error);
        }

        @Implementation
        protected void getPrevPage(ErrorInfo error) {
            Pager.of(real).prev(error);
        }

        @Implementation
        protected boolean hasMoreData() {
            return Pager.of(real).more();
        }
    }

    @Implements(com.milanix.sdk.domain.DOUserDefinedEventRuleListBehavior.class)
    public static class UserDefinedEventRule {

        @RealObject
        private Object real;

        @Implementation
        protected ArrayList getAll() {
            return Pager.of(real).all();
        }

        @Implementation
        protected void getFirstPage(ErrorInfo error) {
            Pager.of(real).first(error);
        }

        @Implementation
        protected void getNextPage(ErrorInfo error) {
            Pager.of(real).next(error);
        }

        @Implementation
        protected void getPrevPage(ErrorInfo error) {
            Pager.of(real).prev(error);
        }

        @Implementation
        protected boolean hasMoreData() {
            return Pager.of(real).more();
        }
    }

    @Implements(com.milanix.sdk.domain.DOVehicleLogListBehavior.class)
    public static class VehicleLog {

        @RealObject
        private Object real;

        @Implementation
        protected ArrayList getAll() {
            return Pager.of(real).all();
        }

        @Implementation
        protected void getFirstPage(ErrorInfo error) {
            Pager.of(real).first(error);
        }

        @Implementation
        protected void getNextPage(ErrorInfo error) {
            Pager.of(real).next(error);
        }

        @Implementation
        protected void getPrevPage(ErrorInfo error) {
            Pager.of(real).prev(error);
        }

        @Implementation
        protected boolean hasMoreData() {
            return Pager.of(real).more();
        }
    }

    @Implements(com.milanix.sdk.domain.DOViewListBehavior.class)
    public static class View {

        @RealObject
        private Object real;

        @Implementation
        protected ArrayList getAll() {
            return Pager.of(real).all();
        }

        @Implementation
        protected void getFirstPage(ErrorInfo error) {
            Pager.of(real).first(error);
        }

        @Implementation
        protected void getNextPage(ErrorInfo error) {
            Pager.of(real).next(error);
        }

        @Implementation
        protected void getPrevPage(ErrorInfo error) {
            Pager.of(real).prev(error);
        }

        @Implementation
        protected boolean hasMoreData() {
            return Pager.of(real).more();
        }
    }
}
