/*
 * Adapts a ModelFactory to the untyped IModelBridge contract. The constructor rejects a null
 * factory, and each create method then calls the same-named factory method once and returns its
 * result as Object, with no caching, checks or conversion. MilaNixSDK.initSDK builds one of these
 * and passes it to native init, so these methods are what that call receives. Any exception the
 * factory throws passes straight through to the caller, since no method catches anything.
 */
package com.milanix.sdk;

public class ModelBridge implements IModelBridge {

    /**
     * Set only in the constructor and non-null once the constructor returns, which is why no
     * create method checks it. It is not final, so that guarantee holds only while this class
     * never reassigns it.
     */
    private ModelFactory mModelFactory;

    /**
     * Throws a checked Exception rather than NullPointerException. MilaNixSDK.initSDK has to
     * declare throws Exception because it constructs this bridge.
     */
    public ModelBridge(ModelFactory modelFactory) throws Exception {
        // Runs before the field is set, so a null factory leaves no half-built bridge: the
        // constructor throws and initSDK never reaches native init.
        if (modelFactory == null) {
            // A plain Exception, not a subclass, so callers can tell this failure apart from other
            // checked exceptions only by its message text.
            throw new Exception("factory is null");
        }
        // Stores the caller's own factory reference, not a copy, so any state kept in that factory
        // is shared with everything else that uses it.
        mModelFactory = modelFactory;
    }

    /**
     * Every method below has this shape: one forwarding call, with the result widened to Object. A
     * null returned by the factory comes back here as null, unchanged.
     */
    @Override
    public Object createANPRMsg() {
        return mModelFactory.createANPRMsg();
    }

    @Override
    public Object createAlarm() {
        return mModelFactory.createAlarm();
    }

    @Override
    public Object createAlarmANPRInfo() {
        return mModelFactory.createAlarmANPRInfo();
    }

    @Override
    public Object createAlarmCategory() {
        return mModelFactory.createAlarmCategory();
    }

    @Override
    public Object createAlarmInput() {
        return mModelFactory.createAlarmInput();
    }

    @Override
    public Object createAlarmListBehavior() {
        return mModelFactory.createAlarmListBehavior();
    }

    @Override
    public Object createAlarmPersonInfo() {
        return mModelFactory.createAlarmPersonInfo();
    }

    @Override
    public Object createAlarmPicture() {
        return mModelFactory.createAlarmPicture();
    }

    @Override
    public Object createAlarmPriority() {
        return mModelFactory.createAlarmPriority();
    }

    /**
     * IModelFactory's same-named method declares the Do-prefixed DoAlarmQueueInfo, so a caller
     * casting this Object result must use that spelling.
     */
    @Override
    public Object createAlarmQueueInfo() {
        return mModelFactory.createAlarmQueueInfo();
    }

    @Override
    public Object createAlarmSysServiceInfo() {
        return mModelFactory.createAlarmSysServiceInfo();
    }

    @Override
    public Object createAlarmTemperatureInfo() {
        return mModelFactory.createAlarmTemperatureInfo();
    }

    /**
     * IModelFactory types this result as DOAlarmType from the param package, so a cast needs that
     * import rather than a domain one.
     */
    @Override
    public Object createAlarmType() {
        return mModelFactory.createAlarmType();
    }

    @Override
    public Object createAlarmUserLoginInfo() {
        return mModelFactory.createAlarmUserLoginInfo();
    }

    @Override
    public Object createArea() {
        return mModelFactory.createArea();
    }

    @Override
    public Object createAreaListBehavior() {
        return mModelFactory.createAreaListBehavior();
    }

    @Override
    public Object createAudioCodecParam() {
        return mModelFactory.createAudioCodecParam();
    }

    @Override
    public Object createBITemplateCameraListBehavior() {
        return mModelFactory.createBITemplateCameraListBehavior();
    }

    @Override
    public Object createBITemplateHeatmap() {
        return mModelFactory.createBITemplateHeatmap();
    }

    /**
     * The matching IModelFactory method returns DoBiPathAnalysis, not a DOBiTemplate-prefixed
     * type.
     */
    @Override
    public Object createBITemplatePath() {
        return mModelFactory.createBITemplatePath();
    }

    @Override
    public Object createBITemplatePeopleCount() {
        return mModelFactory.createBITemplatePeopleCount();
    }

    @Override
    public Object createBITemplatePersonQueue() {
        return mModelFactory.createBITemplatePersonQueue();
    }

    @Override
    public Object createBITemplateThermometry() {
        return mModelFactory.createBITemplateThermometry();
    }

    @Override
    public Object createBITemplateVehicleCount() {
        return mModelFactory.createBITemplateVehicleCount();
    }

    @Override
    public Object createBi() {
        return mModelFactory.createBi();
    }

    @Override
    public Object createCamera() {
        return mModelFactory.createCamera();
    }

    @Override
    public Object createCameraListBehavior() {
        return mModelFactory.createCameraListBehavior();
    }

    @Override
    public Object createCarCheckUnit() {
        return mModelFactory.createCarCheckUnit();
    }

    @Override
    public Object createCarCheckUnitListBehavior() {
        return mModelFactory.createCarCheckUnitListBehavior();
    }

    @Override
    public Object createCardSwipeRecord() {
        return mModelFactory.createCardSwipeRecord();
    }

    @Override
    public Object createCardSwipeRecordListBehavior() {
        return mModelFactory.createCardSwipeRecordListBehavior();
    }

    @Override
    public Object createCardSwipeRecordMsg() {
        return mModelFactory.createCardSwipeRecordMsg();
    }

    @Override
    public Object createCustomParam() {
        return mModelFactory.createCustomParam();
    }

    @Override
    public Object createDoor() {
        return mModelFactory.createDoor();
    }

    @Override
    public Object createDoorListBehavior() {
        return mModelFactory.createDoorListBehavior();
    }

    @Override
    public Object createDoorOperationBehavior() {
        return mModelFactory.createDoorOperationBehavior();
    }

    @Override
    public Object createElementLocation() {
        return mModelFactory.createElementLocation();
    }

    @Override
    public Object createEmap() {
        return mModelFactory.createEmap();
    }

    @Override
    public Object createEmapListBehavior() {
        return mModelFactory.createEmapListBehavior();
    }

    /**
     * IModelFactory types this result as ErrorInfo, from the error package rather than domain or
     * param.
     */
    @Override
    public Object createErrorInfo() {
        return mModelFactory.createErrorInfo();
    }

    @Override
    public Object createFaceContrastMatchElement() {
        return mModelFactory.createFaceContrastMatchElement();
    }

    @Override
    public Object createFaceContrastTarget() {
        return mModelFactory.createFaceContrastTarget();
    }

    @Override
    public Object createFaceMatchMsg() {
        return mModelFactory.createFaceMatchMsg();
    }

    @Override
    public Object createFacialMatchGroup() {
        return mModelFactory.createFacialMatchGroup();
    }

    @Override
    public Object createFacialMatchGroupListBehavior() {
        return mModelFactory.createFacialMatchGroupListBehavior();
    }

    @Override
    public Object createGISInfo() {
        return mModelFactory.createGISInfo();
    }

    @Override
    public Object createHeatMap() {
        return mModelFactory.createHeatMap();
    }

    @Override
    public Object createHotSpot() {
        return mModelFactory.createHotSpot();
    }

    @Override
    public Object createHotZone() {
        return mModelFactory.createHotZone();
    }

    @Override
    public Object createLogicalResourceListBehavior() {
        return mModelFactory.createLogicalResourceListBehavior();
    }

    @Override
    public Object createMapBehavior() {
        return mModelFactory.createMapBehavior();
    }

    @Override
    public Object createMapLabel() {
        return mModelFactory.createMapLabel();
    }

    @Override
    public Object createMarkRule() {
        return mModelFactory.createMarkRule();
    }

    @Override
    public Object createModifyPerson() {
        return mModelFactory.createModifyPerson();
    }

    @Override
    public Object createMutableTag() {
        return mModelFactory.createMutableTag();
    }

    @Override
    public Object createPTZBehavior() {
        return mModelFactory.createPTZBehavior();
    }

    @Override
    public Object createPerson() {
        return mModelFactory.createPerson();
    }

    @Override
    public Object createPersonListBehavior() {
        return mModelFactory.createPersonListBehavior();
    }

    @Override
    public Object createPersonQueue() {
        return mModelFactory.createPersonQueue();
    }

    @Override
    public Object createPlayConvertAbility() {
        return mModelFactory.createPlayConvertAbility();
    }

    @Override
    public Object createRecordPosition() {
        return mModelFactory.createRecordPosition();
    }

    @Override
    public Object createRecordSegment() {
        return mModelFactory.createRecordSegment();
    }

    @Override
    public Object createRect() {
        return mModelFactory.createRect();
    }

    @Override
    public Object createServer() {
        return mModelFactory.createServer();
    }

    @Override
    public Object createSessionInfo() {
        return mModelFactory.createSessionInfo();
    }

    @Override
    public Object createSite() {
        return mModelFactory.createSite();
    }

    @Override
    public Object createSiteListBehavior() {
        return mModelFactory.createSiteListBehavior();
    }

    @Override
    public Object createSize() {
        return mModelFactory.createSize();
    }

    @Override
    public Object createSrTransElement() {
        return mModelFactory.createSrTransElement();
    }

    @Override
    public Object createSrTransParam() {
        return mModelFactory.createSrTransParam();
    }

    /**
     * The IModelFactory counterpart declares DOSubscriptionBehavior, so the returned object has
     * that type when the factory follows that interface.
     */
    @Override
    public Object createSubscription() {
        return mModelFactory.createSubscription();
    }

    @Override
    public Object createTag() {
        return mModelFactory.createTag();
    }

    @Override
    public Object createTagBehavior() {
        return mModelFactory.createTagBehavior();
    }

    @Override
    public Object createThermometryPreset() {
        return mModelFactory.createThermometryPreset();
    }

    /**
     * IModelFactory declares DoTimeZoneTemplate for this name, so if the factory follows it, a
     * cast to any other time zone type fails.
     */
    @Override
    public Object createTimeZone() {
        return mModelFactory.createTimeZone();
    }

    @Override
    public Object createUVSSMsg() {
        return mModelFactory.createUVSSMsg();
    }

    @Override
    public Object createUser() {
        return mModelFactory.createUser();
    }

    @Override
    public Object createUserDefinedEventRule() {
        return mModelFactory.createUserDefinedEventRule();
    }

    @Override
    public Object createUserDefinedEventRuleListBehavior() {
        return mModelFactory.createUserDefinedEventRuleListBehavior();
    }

    @Override
    public Object createVCASearchBehavior() {
        return mModelFactory.createVCASearchBehavior();
    }

    @Override
    public Object createVehicleList() {
        return mModelFactory.createVehicleList();
    }

    @Override
    public Object createVehicleLogANPR() {
        return mModelFactory.createVehicleLogANPR();
    }

    @Override
    public Object createVehicleLogCarCheckUnit() {
        return mModelFactory.createVehicleLogCarCheckUnit();
    }

    @Override
    public Object createVehicleLogListBehavior() {
        return mModelFactory.createVehicleLogListBehavior();
    }

    /**
     * Like the other video parameter creators below, IModelFactory types this as a DO-prefixed
     * class from the param package.
     */
    @Override
    public Object createVideoBitrate() {
        return mModelFactory.createVideoBitrate();
    }

    @Override
    public Object createVideoFrameRate() {
        return mModelFactory.createVideoFrameRate();
    }

    @Override
    public Object createVideoResolutionEntry() {
        return mModelFactory.createVideoResolutionEntry();
    }

    @Override
    public Object createView() {
        return mModelFactory.createView();
    }

    @Override
    public Object createViewItem() {
        return mModelFactory.createViewItem();
    }

    @Override
    public Object createViewListBehavior() {
        return mModelFactory.createViewListBehavior();
    }

    @Override
    public Object createXCTime() {
        return mModelFactory.createXCTime();
    }
}
