/*
 * Declares typed creation of the SDK's model objects, one no-argument method per model type,
 * drawing on the domain, param and error packages. Its method names and order match IModelBridge,
 * whose versions return Object where these return the concrete class. So this interface records
 * what type each bridge call is expected to produce.
 */
package com.milanix.sdk;

import com.milanix.sdk.domain.DOANPRMsg;
import com.milanix.sdk.domain.DOAlarm;
import com.milanix.sdk.domain.DOAlarmANPRInfo;
import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmInput;
import com.milanix.sdk.domain.DOAlarmListBehavior;
import com.milanix.sdk.domain.DOAlarmPersonInfo;
import com.milanix.sdk.domain.DOAlarmPicture;
import com.milanix.sdk.domain.DOAlarmPriority;
import com.milanix.sdk.domain.DOAlarmSysServiceInfo;
import com.milanix.sdk.domain.DOAlarmUserLoginInfo;
import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOAreaListBehavior;
import com.milanix.sdk.domain.DOBi;
import com.milanix.sdk.domain.DOBiTemplateCameraListBehavior;
import com.milanix.sdk.domain.DOBiTemplateHeatMap;
import com.milanix.sdk.domain.DOBiTemplatePeopleCount;
import com.milanix.sdk.domain.DOBiTemplatePersonQueue;
import com.milanix.sdk.domain.DOBiTemplateThermometry;
import com.milanix.sdk.domain.DOBiTemplateVehicleCount;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCameraListBehavior;
import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.domain.DOCarCheckUnitListBehavior;
import com.milanix.sdk.domain.DOCardSwipeRecord;
import com.milanix.sdk.domain.DOCardSwipeRecordListBehavior;
import com.milanix.sdk.domain.DOCardSwipeRecordMsg;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DODoorListBehavior;
import com.milanix.sdk.domain.DODoorOperationBehavior;
import com.milanix.sdk.domain.DOEmap;
import com.milanix.sdk.domain.DOEmapListBehavior;
import com.milanix.sdk.domain.DOFaceContrastMatchElement;
import com.milanix.sdk.domain.DOFaceContrastTarget;
import com.milanix.sdk.domain.DOFaceMatchMsg;
import com.milanix.sdk.domain.DOFacialMatchGroup;
import com.milanix.sdk.domain.DOFacialMatchGroupListBehavior;
import com.milanix.sdk.domain.DOGISInfo;
import com.milanix.sdk.domain.DOHeatMap;
import com.milanix.sdk.domain.DOHotSpot;
import com.milanix.sdk.domain.DOHotZone;
import com.milanix.sdk.domain.DOLogicalResourceListBehavior;
import com.milanix.sdk.domain.DOMapBehavior;
import com.milanix.sdk.domain.DOMapLabel;
import com.milanix.sdk.domain.DOModifyPerson;
import com.milanix.sdk.domain.DOMutableTag;
import com.milanix.sdk.domain.DOPTZBehavior;
import com.milanix.sdk.domain.DOPerson;
import com.milanix.sdk.domain.DOPersonListBehavior;
import com.milanix.sdk.domain.DOPersonQueue;
import com.milanix.sdk.domain.DORecordPosition;
import com.milanix.sdk.domain.DORecordSegment;
import com.milanix.sdk.domain.DOServer;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.domain.DOSiteListBehavior;
import com.milanix.sdk.domain.DOSubscriptionBehavior;
import com.milanix.sdk.domain.DOTag;
import com.milanix.sdk.domain.DOTagBehavior;
import com.milanix.sdk.domain.DOThermometryPreset;
import com.milanix.sdk.domain.DOUVSSMsg;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.domain.DOUserDefinedEventRule;
import com.milanix.sdk.domain.DOUserDefinedEventRuleListBehavior;
import com.milanix.sdk.domain.DOVCASearchBehavior;
import com.milanix.sdk.domain.DOVehicleList;
import com.milanix.sdk.domain.DOVehicleLogANPR;
import com.milanix.sdk.domain.DOVehicleLogCarCheckUnit;
import com.milanix.sdk.domain.DOVehicleLogListBehavior;
import com.milanix.sdk.domain.DOView;
import com.milanix.sdk.domain.DOViewItem;
import com.milanix.sdk.domain.DOViewListBehavior;
import com.milanix.sdk.domain.DoAlarmQueueInfo;
import com.milanix.sdk.domain.DoAlarmTemperatureInfo;
import com.milanix.sdk.domain.DoBiPathAnalysis;
import com.milanix.sdk.domain.DoTimeZoneTemplate;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.AudioCodecParam;
import com.milanix.sdk.param.CustomParam;
import com.milanix.sdk.param.DOAlarmType;
import com.milanix.sdk.param.DOPlayConvertAbility;
import com.milanix.sdk.param.DOVideoBitrate;
import com.milanix.sdk.param.DOVideoFrameRate;
import com.milanix.sdk.param.DOVideoResolutionEntry;
import com.milanix.sdk.param.ElementLocation;
import com.milanix.sdk.param.MarkRule;
import com.milanix.sdk.param.Rect;
import com.milanix.sdk.param.SessionInfo;
import com.milanix.sdk.param.Size;
import com.milanix.sdk.param.SrTransElement;
import com.milanix.sdk.param.SrTransParam;
import com.milanix.sdk.param.XCTime;

/**
 * Return types do not follow one naming scheme. Most domain types start with DO, while
 * DoAlarmQueueInfo, DoAlarmTemperatureInfo, DoBiPathAnalysis and DoTimeZoneTemplate use Do.
 * Several DO-prefixed types (DOAlarmType, DOPlayConvertAbility, DOVideoBitrate, DOVideoFrameRate,
 * DOVideoResolutionEntry) live in the param package, so check the import before assuming a
 * package.
 */
public interface IModelFactory {
    /**
     * The contract does not say whether a call returns a fresh object or may return null, so
     * callers should rely on neither.
     */
    DOANPRMsg createANPRMsg();
    DOAlarm createAlarm();
    DOAlarmANPRInfo createAlarmANPRInfo();
    DOAlarmCategory createAlarmCategory();
    DOAlarmInput createAlarmInput();
    DOAlarmListBehavior createAlarmListBehavior();
    DOAlarmPersonInfo createAlarmPersonInfo();
    DOAlarmPicture createAlarmPicture();
    DOAlarmPriority createAlarmPriority();
    /**
     * This is one of the four Do-prefixed returns, and the import must use that exact casing
     * because Java type names are case-sensitive.
     */
    DoAlarmQueueInfo createAlarmQueueInfo();
    DOAlarmSysServiceInfo createAlarmSysServiceInfo();
    DoAlarmTemperatureInfo createAlarmTemperatureInfo();
    /**
     * DOAlarmType is a param class, unlike the domain alarm types around it, so its import comes
     * from com.milanix.sdk.param.
     */
    DOAlarmType createAlarmType();
    DOAlarmUserLoginInfo createAlarmUserLoginInfo();
    DOArea createArea();
    DOAreaListBehavior createAreaListBehavior();
    /**
     * AudioCodecParam is the first of several param-package returns with no DO prefix.
     * CustomParam, ElementLocation, MarkRule, Rect, SessionInfo, Size, SrTransElement,
     * SrTransParam and XCTime follow the same pattern.
     */
    AudioCodecParam createAudioCodecParam();
    DOBiTemplateCameraListBehavior createBITemplateCameraListBehavior();
    /**
     * The method spells Heatmap while its type spells HeatMap. IModelBridge repeats the method
     * spelling, so a rename must change both interfaces and ModelBridge together.
     */
    DOBiTemplateHeatMap createBITemplateHeatmap();
    /**
     * Returns DoBiPathAnalysis, the only BI template creator here whose type lacks the
     * DOBiTemplate prefix.
     */
    DoBiPathAnalysis createBITemplatePath();
    DOBiTemplatePeopleCount createBITemplatePeopleCount();
    DOBiTemplatePersonQueue createBITemplatePersonQueue();
    DOBiTemplateThermometry createBITemplateThermometry();
    DOBiTemplateVehicleCount createBITemplateVehicleCount();
    DOBi createBi();
    DOCamera createCamera();
    DOCameraListBehavior createCameraListBehavior();
    DOCarCheckUnit createCarCheckUnit();
    DOCarCheckUnitListBehavior createCarCheckUnitListBehavior();
    DOCardSwipeRecord createCardSwipeRecord();
    DOCardSwipeRecordListBehavior createCardSwipeRecordListBehavior();
    DOCardSwipeRecordMsg createCardSwipeRecordMsg();
    CustomParam createCustomParam();
    DODoor createDoor();
    DODoorListBehavior createDoorListBehavior();
    DODoorOperationBehavior createDoorOperationBehavior();
    ElementLocation createElementLocation();
    DOEmap createEmap();
    DOEmapListBehavior createEmapListBehavior();
    /**
     * ErrorInfo is the only type taken from the error package, yet it is created the same way as
     * the model objects.
     */
    ErrorInfo createErrorInfo();
    DOFaceContrastMatchElement createFaceContrastMatchElement();
    DOFaceContrastTarget createFaceContrastTarget();
    DOFaceMatchMsg createFaceMatchMsg();
    DOFacialMatchGroup createFacialMatchGroup();
    DOFacialMatchGroupListBehavior createFacialMatchGroupListBehavior();
    DOGISInfo createGISInfo();
    DOHeatMap createHeatMap();
    DOHotSpot createHotSpot();
    DOHotZone createHotZone();
    DOLogicalResourceListBehavior createLogicalResourceListBehavior();
    DOMapBehavior createMapBehavior();
    DOMapLabel createMapLabel();
    MarkRule createMarkRule();
    DOModifyPerson createModifyPerson();
    DOMutableTag createMutableTag();
    DOPTZBehavior createPTZBehavior();
    DOPerson createPerson();
    DOPersonListBehavior createPersonListBehavior();
    DOPersonQueue createPersonQueue();
    /**
     * DOPlayConvertAbility carries the DO prefix yet is imported from param, like the three video
     * types further down.
     */
    DOPlayConvertAbility createPlayConvertAbility();
    DORecordPosition createRecordPosition();
    DORecordSegment createRecordSegment();
    Rect createRect();
    DOServer createServer();
    SessionInfo createSessionInfo();
    DOSite createSite();
    DOSiteListBehavior createSiteListBehavior();
    Size createSize();
    SrTransElement createSrTransElement();
    SrTransParam createSrTransParam();
    /**
     * Named for a subscription but typed DOSubscriptionBehavior, and no DOSubscription type is
     * imported here.
     */
    DOSubscriptionBehavior createSubscription();
    DOTag createTag();
    DOTagBehavior createTagBehavior();
    DOThermometryPreset createThermometryPreset();
    /**
     * The return type adds a Template suffix and a Do prefix that the method name does not show.
     */
    DoTimeZoneTemplate createTimeZone();
    DOUVSSMsg createUVSSMsg();
    DOUser createUser();
    DOUserDefinedEventRule createUserDefinedEventRule();
    DOUserDefinedEventRuleListBehavior createUserDefinedEventRuleListBehavior();
    DOVCASearchBehavior createVCASearchBehavior();
    DOVehicleList createVehicleList();
    DOVehicleLogANPR createVehicleLogANPR();
    DOVehicleLogCarCheckUnit createVehicleLogCarCheckUnit();
    DOVehicleLogListBehavior createVehicleLogListBehavior();
    DOVideoBitrate createVideoBitrate();
    DOVideoFrameRate createVideoFrameRate();
    DOVideoResolutionEntry createVideoResolutionEntry();
    DOView createView();
    DOViewItem createViewItem();
    DOViewListBehavior createViewListBehavior();
    /**
     * This is the last entry. A new create method slots in by case-sensitive name order and must
     * also be added to IModelBridge and, through ModelBridge, to ModelFactory.
     */
    XCTime createXCTime();
}
