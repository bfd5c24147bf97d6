/*
 * Wraps a logged-in user's native handle and hands out the behavior objects used to browse and
 * search sites, areas, cameras, doors, car check units, views, alarms, vehicle logs and card swipe
 * records. Most accessors are native, and the underscore-prefixed Java methods sit in front of
 * them and keep results in the fields below. Several caching styles are used. Some single objects
 * are fetched once and then reused. The keyword maps drop the previous search when a new keyword
 * arrives. Query results are replaced on every call and can be read again with the matching Last
 * method. The map behavior is kept together with its site and fetched again only when the site
 * changes.
 */
package com.milanix.sdk.domain;

import android.util.Pair;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.AlarmSourceInfo;
import com.milanix.sdk.param.XCTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DOUser {
    /**
     * Each of these five keyword maps is meant to hold at most one entry, because its _getSearch
     * method clears the map before storing a new keyword. A null keyword is a valid HashMap key.
     */
    private Map<String, DOCameraListBehavior> mSearchCameraListBehaviorMap = new HashMap<>();
    private Map<String, DODoorListBehavior> mSearchDoorListBehaviorMap = new HashMap<>();
    private Map<String, DOCarCheckUnitListBehavior> mSearchCarCheckUnitListBehaviorMap = new HashMap<>();
    private Map<String, DOSiteListBehavior> mSearchSiteListBehaviorMap = new HashMap<>();
    private Map<String, DOAreaListBehavior> mSearchAreaListBehaviorMap = new HashMap<>();
    /**
     * Keyed by view index and never cleared by this class, so it grows by one entry for each
     * distinct index requested.
     */
    private Map<Integer, DOViewListBehavior>mViewListBehaviorBehaviorMap = new HashMap<>();

    /**
     * These are filled lazily: each stays null until its accessor first runs. A null result from
     * native code leaves the field null, so the next call asks native code again.
     */
    private DOArea mRootArea;
    private DOFacialMatchGroupListBehavior mFacialMatchGroupListBehavior;
    private DOCameraListBehavior mFavoriteCameraListBehavior;
    private DODoorListBehavior mFavoriteDoorListBehavior;
    private DOCarCheckUnitListBehavior mFavoriteCarCheckUnitListBehavior;
    private DOUserDefinedEventRuleListBehavior mUserDefinedEventRuleListBehavior;
    private DOLogicalResourceListBehavior mFavoriteLogicalResourceListBehavior;

    /**
     * Each holds the result of the most recent query call. A new query overwrites it, and the
     * matching Last method reads it back without another native call.
     */
    private DOVehicleLogListBehavior mVehicleLogListBehavior;
    private DOAlarmListBehavior mAlarmListBehavior;
    private DOViewListBehavior mViewListBehavior;
    private DOCardSwipeRecordListBehavior mCardSwipeRecordListBehavior;

    /**
     * Pairs the site the map behavior was fetched for with that behavior, so _getMapBehavior can
     * tell whether the site has changed.
     */
    private Pair<DOSite, DOMapBehavior> mMapBehaviorPair;

    public native String getName();

    public native @USER_TYPE int getUserType();

    /**
     * Not cached on the Java side, unlike the keyword site search below.
     */
    public native DOSiteListBehavior getSiteListBehavior();

    /**
     * Fetches the root area from native code on first use and returns the same object afterwards.
     */
    public DOArea _getRootArea() {
        if (null == mRootArea) {
            mRootArea = getRootArea();
        }

        return mRootArea;
    }

    private native DOArea getRootArea();

    public native void setCurrentSite(DOSite currentSite);

    /**
     * Single-entry cache: a new keyword clears the old entry before the native search runs.
     * Example: searching "a" calls native code and stores the result, and "a" again returns the
     * stored object. Searching "b" then clears "a" and calls native code, and "a" after that calls
     * native code again. A null result is stored too, since containsKey decides rather than a null
     * check.
     */
    public DOSiteListBehavior _getSearchSiteListBehavior(String keyword) {
        if (!mSearchSiteListBehaviorMap.containsKey(keyword)) {
            mSearchSiteListBehaviorMap.clear();
            DOSiteListBehavior doSiteListBehavior = getSearchSiteListBehavior(keyword);
            mSearchSiteListBehaviorMap.put(keyword, doSiteListBehavior);
        }
        return mSearchSiteListBehaviorMap.get(keyword);
    }

    public native DOSiteListBehavior getSearchSiteListBehavior(String keyword);

    /**
     * Same single-entry keyword caching as _getSearchSiteListBehavior, so only the latest area
     * keyword is kept.
     */
    public DOAreaListBehavior _getSearchAreaListBehavior(String keyword) {
        if (!mSearchAreaListBehaviorMap.containsKey(keyword)) {
            mSearchAreaListBehaviorMap.clear();
            DOAreaListBehavior doAreaListBehavior = getSearchAreaListBehavior(keyword);
            mSearchAreaListBehaviorMap.put(keyword, doAreaListBehavior);
        }
        return mSearchAreaListBehaviorMap.get(keyword);
    }

    public native DOAreaListBehavior getSearchAreaListBehavior(String keyword);


    /**
     * The type array reaches native code only while the field is still null. Once the field is
     * set, later calls return that object whatever types are passed.
     */
    public DOLogicalResourceListBehavior _getFavoriteLogicalResourceListBehavior(int[] logicalResourceTypeList) {
        if (null == mFavoriteLogicalResourceListBehavior) {
            mFavoriteLogicalResourceListBehavior = getFavoriteLogicalResourceListBehavior(logicalResourceTypeList);
        }

        return mFavoriteLogicalResourceListBehavior;
    }

    private native DOLogicalResourceListBehavior getFavoriteLogicalResourceListBehavior(int[] logicalResourceTypeList);

    /**
     * Fetched once and reused; favoriteCamera and unfavoriteCamera do not reset this field.
     */
    public DOCameraListBehavior _getFavoriteCameraListBehavior() {
        if (null == mFavoriteCameraListBehavior) {
            mFavoriteCameraListBehavior = getFavoriteCameraListBehavior();
        }

        return mFavoriteCameraListBehavior;
    }

    private native DOCameraListBehavior getFavoriteCameraListBehavior();

    /**
     * Same single-entry keyword caching as the site search. clearSearchListBehavior also empties
     * this map.
     */
    public DOCameraListBehavior _getSearchCameraListBehavior(String keyword) {
        if (!mSearchCameraListBehaviorMap.containsKey(keyword)) {
            mSearchCameraListBehaviorMap.clear();
            DOCameraListBehavior doCameraListBehavior = getSearchCameraListBehavior(keyword);
            mSearchCameraListBehaviorMap.put(keyword, doCameraListBehavior);
        }
        return mSearchCameraListBehaviorMap.get(keyword);
    }

    private native DOCameraListBehavior getSearchCameraListBehavior(String keyword);

    /**
     * Same single-entry keyword caching as the site search, applied to door searches.
     */
    public DODoorListBehavior _getSearchDoorListBehavior(String keyword) {
        if (!mSearchDoorListBehaviorMap.containsKey(keyword)) {
            mSearchDoorListBehaviorMap.clear();
            DODoorListBehavior doorListBehavior = getSearchDoorListBehavior(keyword);
            mSearchDoorListBehaviorMap.put(keyword, doorListBehavior);
        }
        return mSearchDoorListBehaviorMap.get(keyword);

    }
    private native DODoorListBehavior getSearchDoorListBehavior(String keyword);

    /**
     * Fetched once and reused; favoriteDoor and unfavoriteDoor do not reset this field.
     */
    public DODoorListBehavior _getFavoriteDoorListBehavior() {
        if (null == mFavoriteDoorListBehavior) {
            mFavoriteDoorListBehavior = getFavoriteDoorListBehavior();
        }

        return mFavoriteDoorListBehavior;
    }

    private native DODoorListBehavior getFavoriteDoorListBehavior();

    /**
     * Same single-entry keyword caching as the site search, applied to car check unit searches.
     */
    public DOCarCheckUnitListBehavior _getSearchCarCheckUnitListBehavior(String keyword) {
        if (!mSearchCarCheckUnitListBehaviorMap.containsKey(keyword)) {
            mSearchCarCheckUnitListBehaviorMap.clear();
            DOCarCheckUnitListBehavior carCheckUnitListBehavior = getSearchCarCheckUnitListBehavior(keyword);
            mSearchCarCheckUnitListBehaviorMap.put(keyword, carCheckUnitListBehavior);
        }
        return mSearchCarCheckUnitListBehaviorMap.get(keyword);
    }

    private native DOCarCheckUnitListBehavior getSearchCarCheckUnitListBehavior(String keyword);

    private native DOCarCheckUnitListBehavior getFavoriteCarCheckUnitListBehavior();

    public native DOVCASearchBehavior getVCASearchBehavior();

    public native ArrayList<DOVehicleList> requestVehicleList(ErrorInfo errorInfo);

    public native boolean addVehicle(String plateLicense, String ownerName, String contact, DOVehicleList vehicleList, ErrorInfo errorInfo);

    /**
     * Always runs a new native query with these filters and page settings and replaces the stored
     * vehicle log behavior, so nothing is reused between calls.
     */
    public DOVehicleLogListBehavior _getVehicleLogListBehavior(XCTime startTime,
                                                               XCTime endTime,
                                                               ArrayList<DOLogicalResource> doORRegionList,
                                                               int pageIndex,
                                                               int pageSize,
                                                               String plateLicenseOrNullForAll,
                                                               String ownerNameOrNullForAll, @DODoorListBehavior.ORDER_ENUM int orderType){
        mVehicleLogListBehavior = getVehicleLogListBehavior(startTime, endTime, doORRegionList, pageIndex, pageSize, plateLicenseOrNullForAll, ownerNameOrNullForAll, orderType);

        return mVehicleLogListBehavior;
    }

    /**
     * Returns the behavior from the latest _getVehicleLogListBehavior call. It returns null if no
     * call has run yet or that call returned null.
     */
    public DOVehicleLogListBehavior _getVehicleLogListBehaviorLast() {
        if (mVehicleLogListBehavior != null) {
            return mVehicleLogListBehavior;
        }

        return null;
    }

    public native DOVehicleLogListBehavior getVehicleLogListBehavior(XCTime startTime,
                                                                      XCTime endTime,
                                                                      ArrayList<DOLogicalResource> doORRegionList,
                                                                      int pageIndex,
                                                                      int pageSize,
                                                                      String plateLicenseOrNullForAll,
                                                                      String ownerNameOrNullForAll, @DODoorListBehavior.ORDER_ENUM int orderType);
    public DOUserDefinedEventRuleListBehavior _getUserDefinedEventRuleListBehavior() {
        if (null == mUserDefinedEventRuleListBehavior) {
            mUserDefinedEventRuleListBehavior = getUserDefinedEventRuleListBehavior();
        }

        return mUserDefinedEventRuleListBehavior;
    }

    public native DOUserDefinedEventRuleListBehavior getUserDefinedEventRuleListBehavior();

    public native boolean userDefinedEventMsg(DOUserDefinedEventRule doUserDefinedEventRule, ErrorInfo errorInfo);




    /**
     * Runs a new card swipe query on each call and keeps it for
     * _getCardSwipeRecordListBehaviorLast. The native method takes pageIndex before the record
     * type list, so the arguments are reordered here, and that order must be kept when either
     * signature is edited.
     */
    public DOCardSwipeRecordListBehavior _getCardSwipeRecordListBehavior(XCTime startTime,
                                                                XCTime endTime,
                                                                ArrayList<DODoor> doorList,
                                                                ArrayList<Integer> recordTypeList,
                                                                int pageIndex,
                                                                String cardNoForAll,
                                                                int nPageSize){
        mCardSwipeRecordListBehavior = getSearchCardSwipeRecordListBehavior(startTime,endTime,doorList, pageIndex, recordTypeList, cardNoForAll, nPageSize);

        return mCardSwipeRecordListBehavior;
    }

    /**
     * Returns the behavior from the latest _getCardSwipeRecordListBehavior call, or null if none
     * has run.
     */
    public DOCardSwipeRecordListBehavior _getCardSwipeRecordListBehaviorLast() {
        if (mCardSwipeRecordListBehavior != null) {
            return mCardSwipeRecordListBehavior;
        }

        return null;
    }

    public native DOCardSwipeRecordListBehavior getSearchCardSwipeRecordListBehavior(XCTime startTime,XCTime endTime,ArrayList<DODoor> doorList, int pageIndex, ArrayList<Integer> recordsType, String cardNoForAll,int nPageSize);

    public native DOTagBehavior getTagBehavior();

    /**
     * Runs a new alarm query on each call and replaces the stored alarm list behavior. All
     * arguments, recoverTag included, are passed through unchanged.
     */
    public DOAlarmListBehavior _getAlarmListBehavior(XCTime startTime,
                                                     XCTime endTime,
                                                     int pageIndex,
                                                     int pageSize,
                                                     DOAlarmPriority doAlarmPriority,
                                                     DOAlarmCategory doAlarmCategory,
                                                     ArrayList<AlarmSourceInfo> arrayList,
                                                     int recoverTag) {

        mAlarmListBehavior = getAlarmListBehavior(startTime,endTime, pageIndex, pageSize, doAlarmPriority, doAlarmCategory, arrayList, recoverTag);

        return mAlarmListBehavior;
    }

    /**
     * Returns the behavior from the latest _getAlarmListBehavior call, or null if none has run.
     */
    public DOAlarmListBehavior _getAlarmListBehaviorLast() {
        if (mAlarmListBehavior != null) {
            return mAlarmListBehavior;
        }

        return null;
    }

    public native DOAlarmListBehavior getAlarmListBehavior(XCTime startTime,
                                                           XCTime endTime,
                                                           int pageIndex,
                                                           int pageSize,
                                                           DOAlarmPriority doAlarmPriority,
                                                           DOAlarmCategory doAlarmCategory,
                                                           ArrayList<AlarmSourceInfo> arrayList,
                                                           int recoverTag);

    /**
     * Caches one map behavior together with the site it was fetched for, and asks native code
     * again only when the site differs. Example: calling with A and then A returns the cached
     * object. B then fetches again and replaces the pair. null then fetches again because the
     * stored site is B, and a second null reuses that result. DOSite.equals decides what counts as
     * the same site.
     */
    public DOMapBehavior _getMapBehavior(DOSite site) {

        if (null == mMapBehaviorPair) {
            DOMapBehavior localMapBehavior = getMapBehavior(site);
            mMapBehaviorPair = new Pair<>(site, localMapBehavior);
        } else {
            // Covers a switch to or from null as well as a change between two non-null sites.
            // site.equals is reached only when site is non-null.
            if ((null == site && null != mMapBehaviorPair.first)
                    || (null != site && !site.equals(mMapBehaviorPair.first))) {
                DOMapBehavior localMapBehavior = getMapBehavior(site);
                mMapBehaviorPair = new Pair<>(site, localMapBehavior);
            }
        }

        // The pair cannot be null here because the first branch creates it whenever it was
        // missing.
        return mMapBehaviorPair.second;
    }

    public native DOMapBehavior getMapBehavior(DOSite site);

    public native DOPTZBehavior getPTZBehavior(DOCamera doCamera, ErrorInfo errorInfo);

    public native boolean favoriteCamera(DOCamera doCamera, ErrorInfo errorInfo);

    public native boolean unfavoriteCamera(DOCamera doCamera, ErrorInfo errorInfo);

    public native boolean favoriteDoor(DODoor doDoor,ErrorInfo errorInfo);

    public native boolean unfavoriteDoor(DODoor doDoor,ErrorInfo errorInfo);

    public native boolean favoriteCarCheckUnit(DOCarCheckUnit carCheckUnit, ErrorInfo errorInfo);

    public native boolean unfavoriteCarCheckUnit(DOCarCheckUnit carCheckUnit, ErrorInfo errorInfo);

    public native DOPersonListBehavior getSearchPersonListBehavior(String keyword, int needCardNumber);

    public native DOModifyPerson createModifyPerson();

    public native boolean addPerson(DOModifyPerson doModifyPerson, ErrorInfo errorInfo);

    public native boolean addPerson(DOModifyPerson doModifyPerson, List<Pair<DOFacialMatchGroup,ErrorInfo>> failedInfoList);

    public native DOSubscriptionBehavior getSubscription();

    public native ArrayList<DOAlarmCategory> getAlarmCategoryList();

    public native ArrayList<DOAlarmPriority> getAlarmPriorityList();

    public native boolean requestAlarmCategoryList(ErrorInfo errorInfo);

    public native boolean requestAlarmPriorityList(ErrorInfo errorInfo);

    public native DOBi getBi();

    /**
     * Caches one behavior per view index, and unlike the keyword caches it keeps earlier entries.
     * Example: requesting index 0 and then 1 leaves two entries, and a later request for 0 reuses
     * the first.
     */
    public DOViewListBehavior _getViewListBehavior(int viewIndex){
        if(!mViewListBehaviorBehaviorMap.containsKey(viewIndex)){
            DOViewListBehavior doViewBehavior = getViewListBehavior(viewIndex);

            mViewListBehaviorBehaviorMap.put(viewIndex, doViewBehavior);
        }

        return mViewListBehaviorBehaviorMap.get(viewIndex);
    }

    private native DOViewListBehavior getViewListBehavior(int viewIndex);

    public DOFacialMatchGroupListBehavior _getFacialMatchGroupListBehavior() {
        if (null == mFacialMatchGroupListBehavior) {
            mFacialMatchGroupListBehavior = getFacialMatchGroupListBehavior();
        }

        return mFacialMatchGroupListBehavior;
    }

    public native DOFacialMatchGroupListBehavior getFacialMatchGroupListBehavior();


    /**
     * Empties the camera, door, car check unit and area keyword caches, so the next search in each
     * goes back to native code. The site keyword map and every other cached field keep their
     * contents.
     */
    public void clearSearchListBehavior(){
        mSearchCameraListBehaviorMap.clear();
        mSearchDoorListBehaviorMap.clear();
        mSearchCarCheckUnitListBehaviorMap.clear();
        mSearchAreaListBehaviorMap.clear();
    }

    /**
     * Lazily fetches the favorite car check unit list through the private native getter and reuses
     * it afterwards; favoriteCarCheckUnit and unfavoriteCarCheckUnit do not reset it.
     */
    public DOCarCheckUnitListBehavior _getCachedFavoriteCarCheckUnitListBehavior() {
        if (null == mFavoriteCarCheckUnitListBehavior) {
            mFavoriteCarCheckUnitListBehavior = getFavoriteCarCheckUnitListBehavior();
        }

        return mFavoriteCarCheckUnitListBehavior;
    }

}
