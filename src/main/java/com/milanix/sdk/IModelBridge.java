/*
 * Declares untyped creation of the SDK's model objects, where each no-argument method returns its
 * object as Object. ModelBridge implements it by forwarding each call to a ModelFactory, and
 * MilaNixSDK.initSDK hands such a bridge to native init.
 */
package com.milanix.sdk;

/**
 * Each method name matches one in IModelFactory, which declares the concrete return type. A caller
 * holding only this interface must cast, and a wrong cast fails only at run time with
 * ClassCastException.
 */
public interface IModelBridge {
    /**
     * Methods are sorted by name in case-sensitive order, so createANPRMsg comes before
     * createAlarm. IModelFactory lists the same names in the same order.
     */
    Object createANPRMsg();
    Object createAlarm();
    Object createAlarmANPRInfo();
    Object createAlarmCategory();
    Object createAlarmInput();
    Object createAlarmListBehavior();
    Object createAlarmPersonInfo();
    Object createAlarmPicture();
    Object createAlarmPriority();
    Object createAlarmQueueInfo();
    Object createAlarmSysServiceInfo();
    Object createAlarmTemperatureInfo();
    Object createAlarmType();
    Object createAlarmUserLoginInfo();
    Object createArea();
    Object createAreaListBehavior();
    Object createAudioCodecParam();
    Object createBITemplateCameraListBehavior();
    Object createBITemplateHeatmap();
    Object createBITemplatePath();
    Object createBITemplatePeopleCount();
    Object createBITemplatePersonQueue();
    Object createBITemplateThermometry();
    Object createBITemplateVehicleCount();
    Object createBi();
    Object createCamera();
    Object createCameraListBehavior();
    Object createCarCheckUnit();
    Object createCarCheckUnitListBehavior();
    Object createCardSwipeRecord();
    Object createCardSwipeRecordListBehavior();
    Object createCardSwipeRecordMsg();
    Object createCustomParam();
    Object createDoor();
    Object createDoorListBehavior();
    Object createDoorOperationBehavior();
    Object createElementLocation();
    Object createEmap();
    Object createEmapListBehavior();
    Object createErrorInfo();
    Object createFaceContrastMatchElement();
    Object createFaceContrastTarget();
    Object createFaceMatchMsg();
    Object createFacialMatchGroup();
    Object createFacialMatchGroupListBehavior();
    Object createGISInfo();
    Object createHeatMap();
    Object createHotSpot();
    Object createHotZone();
    Object createLogicalResourceListBehavior();
    Object createMapBehavior();
    Object createMapLabel();
    Object createMarkRule();
    Object createModifyPerson();
    Object createMutableTag();
    Object createPTZBehavior();
    Object createPerson();
    Object createPersonListBehavior();
    Object createPersonQueue();
    Object createPlayConvertAbility();
    Object createRecordPosition();
    Object createRecordSegment();
    Object createRect();
    Object createServer();
    Object createSessionInfo();
    Object createSite();
    Object createSiteListBehavior();
    Object createSize();
    Object createSrTransElement();
    Object createSrTransParam();
    /**
     * createSubscription and createTimeZone are named more briefly than their IModelFactory types,
     * DOSubscriptionBehavior and DoTimeZoneTemplate, so trace these by method name rather than by
     * type.
     */
    Object createSubscription();
    Object createTag();
    Object createTagBehavior();
    Object createThermometryPreset();
    Object createTimeZone();
    Object createUVSSMsg();
    Object createUser();
    Object createUserDefinedEventRule();
    Object createUserDefinedEventRuleListBehavior();
    Object createVCASearchBehavior();
    Object createVehicleList();
    Object createVehicleLogANPR();
    Object createVehicleLogCarCheckUnit();
    Object createVehicleLogListBehavior();
    Object createVideoBitrate();
    Object createVideoFrameRate();
    Object createVideoResolutionEntry();
    Object createView();
    Object createViewItem();
    Object createViewListBehavior();
    Object createXCTime();
}
