/*
 * Default IModelFactory in which every create method takes no arguments and returns a new instance
 * of exactly its declared type, with no state kept between calls, so repeated calls never hand
 * back the same object. The types it builds come from the domain, param and error packages. A
 * subclass may override any creator and, through Java's covariant return types, return a subclass
 * of the declared type; the creators it leaves alone keep these defaults.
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
 * The SDK's default model factory: each creator returns a new instance of the SDK's own type.
 * An app extends it and overrides the creators whose objects it wants as its own subclasses.
 */
public class ModelFactory implements IModelFactory {
    @Override
    public DOANPRMsg createANPRMsg() {
        return new DOANPRMsg();
    }

    /**
     * Each call yields a separate DOAlarm, so filling one alarm never changes another obtained
     * earlier.
     */
    @Override
    public DOAlarm createAlarm() {
        return new DOAlarm();
    }

    @Override
    public DOAlarmANPRInfo createAlarmANPRInfo() {
        return new DOAlarmANPRInfo();
    }

    @Override
    public DOAlarmCategory createAlarmCategory() {
        return new DOAlarmCategory();
    }

    @Override
    public DOAlarmInput createAlarmInput() {
        return new DOAlarmInput();
    }

    /**
     * List behaviors have creators separate from the items they list, so a subclass can replace
     * the behavior without replacing DOAlarm, or the other way round.
     */
    @Override
    public DOAlarmListBehavior createAlarmListBehavior() {
        return new DOAlarmListBehavior();
    }

    @Override
    public DOAlarmPersonInfo createAlarmPersonInfo() {
        return new DOAlarmPersonInfo();
    }

    @Override
    public DOAlarmPicture createAlarmPicture() {
        return new DOAlarmPicture();
    }

    @Override
    public DOAlarmPriority createAlarmPriority() {
        return new DOAlarmPriority();
    }

    /**
     * The return type is spelled DoAlarmQueueInfo, with a lowercase o unlike most types here; an
     * override must return it or a subclass of it.
     */
    @Override
    public DoAlarmQueueInfo createAlarmQueueInfo() {
        return new DoAlarmQueueInfo();
    }

    @Override
    public DOAlarmSysServiceInfo createAlarmSysServiceInfo() {
        return new DOAlarmSysServiceInfo();
    }

    /**
     * Another Do-prefixed type, DoAlarmTemperatureInfo; the same override rule holds.
     */
    @Override
    public DoAlarmTemperatureInfo createAlarmTemperatureInfo() {
        return new DoAlarmTemperatureInfo();
    }

    /**
     * DOAlarmType comes from the param package, not the domain package, although it shares the DO
     * prefix.
     */
    @Override
    public DOAlarmType createAlarmType() {
        return new DOAlarmType();
    }

    @Override
    public DOAlarmUserLoginInfo createAlarmUserLoginInfo() {
        return new DOAlarmUserLoginInfo();
    }

    @Override
    public DOArea createArea() {
        return new DOArea();
    }

    @Override
    public DOAreaListBehavior createAreaListBehavior() {
        return new DOAreaListBehavior();
    }

    /**
     * AudioCodecParam is one of the param-package types this factory builds as well; it has no DO
     * prefix.
     */
    @Override
    public AudioCodecParam createAudioCodecParam() {
        return new AudioCodecParam();
    }

    /**
     * The method names write BI in capitals while the types write Bi; an override must match the
     * method name as written here.
     */
    @Override
    public DOBiTemplateCameraListBehavior createBITemplateCameraListBehavior() {
        return new DOBiTemplateCameraListBehavior();
    }

    @Override
    public DOBiTemplateHeatMap createBITemplateHeatmap() {
        return new DOBiTemplateHeatMap();
    }

    /**
     * Named for a path template, yet it returns DoBiPathAnalysis; an override keeps this name and
     * may return a subclass of that type.
     */
    @Override
    public DoBiPathAnalysis createBITemplatePath() {
        return new DoBiPathAnalysis();
    }

    @Override
    public DOBiTemplatePeopleCount createBITemplatePeopleCount() {
        return new DOBiTemplatePeopleCount();
    }

    @Override
    public DOBiTemplatePersonQueue createBITemplatePersonQueue() {
        return new DOBiTemplatePersonQueue();
    }

    @Override
    public DOBiTemplateThermometry createBITemplateThermometry() {
        return new DOBiTemplateThermometry();
    }

    @Override
    public DOBiTemplateVehicleCount createBITemplateVehicleCount() {
        return new DOBiTemplateVehicleCount();
    }

    /**
     * DOBi has its own creator apart from the template types below it, so each can be replaced on
     * its own.
     */
    @Override
    public DOBi createBi() {
        return new DOBi();
    }

    @Override
    public DOCamera createCamera() {
        return new DOCamera();
    }

    /**
     * Like the other ListBehavior creators, this is independent of createCamera; replacing
     * DOCamera does not change the list behavior returned here.
     */
    @Override
    public DOCameraListBehavior createCameraListBehavior() {
        return new DOCameraListBehavior();
    }

    @Override
    public DOCarCheckUnit createCarCheckUnit() {
        return new DOCarCheckUnit();
    }

    @Override
    public DOCarCheckUnitListBehavior createCarCheckUnitListBehavior() {
        return new DOCarCheckUnitListBehavior();
    }

    @Override
    public DOCardSwipeRecord createCardSwipeRecord() {
        return new DOCardSwipeRecord();
    }

    @Override
    public DOCardSwipeRecordListBehavior createCardSwipeRecordListBehavior() {
        return new DOCardSwipeRecordListBehavior();
    }

    @Override
    public DOCardSwipeRecordMsg createCardSwipeRecordMsg() {
        return new DOCardSwipeRecordMsg();
    }

    /**
     * CustomParam, a param-package type, is built through the factory like the domain types.
     */
    @Override
    public CustomParam createCustomParam() {
        return new CustomParam();
    }

    @Override
    public DODoor createDoor() {
        return new DODoor();
    }

    @Override
    public DODoorListBehavior createDoorListBehavior() {
        return new DODoorListBehavior();
    }

    @Override
    public DODoorOperationBehavior createDoorOperationBehavior() {
        return new DODoorOperationBehavior();
    }

    @Override
    public ElementLocation createElementLocation() {
        return new ElementLocation();
    }

    @Override
    public DOEmap createEmap() {
        return new DOEmap();
    }

    @Override
    public DOEmapListBehavior createEmapListBehavior() {
        return new DOEmapListBehavior();
    }

    /**
     * ErrorInfo, from the error package, is also built here, so a subclass can supply its own
     * error type.
     */
    @Override
    public ErrorInfo createErrorInfo() {
        return new ErrorInfo();
    }

    @Override
    public DOFaceContrastMatchElement createFaceContrastMatchElement() {
        return new DOFaceContrastMatchElement();
    }

    @Override
    public DOFaceContrastTarget createFaceContrastTarget() {
        return new DOFaceContrastTarget();
    }

    @Override
    public DOFaceMatchMsg createFaceMatchMsg() {
        return new DOFaceMatchMsg();
    }

    @Override
    public DOFacialMatchGroup createFacialMatchGroup() {
        return new DOFacialMatchGroup();
    }

    @Override
    public DOFacialMatchGroupListBehavior createFacialMatchGroupListBehavior() {
        return new DOFacialMatchGroupListBehavior();
    }

    @Override
    public DOGISInfo createGISInfo() {
        return new DOGISInfo();
    }

    @Override
    public DOHeatMap createHeatMap() {
        return new DOHeatMap();
    }

    @Override
    public DOHotSpot createHotSpot() {
        return new DOHotSpot();
    }

    @Override
    public DOHotZone createHotZone() {
        return new DOHotZone();
    }

    /**
     * Returns the logical resource list behavior; as with every creator here, no resources are
     * loaded at creation.
     */
    @Override
    public DOLogicalResourceListBehavior createLogicalResourceListBehavior() {
        return new DOLogicalResourceListBehavior();
    }

    @Override
    public DOMapBehavior createMapBehavior() {
        return new DOMapBehavior();
    }

    @Override
    public DOMapLabel createMapLabel() {
        return new DOMapLabel();
    }

    @Override
    public MarkRule createMarkRule() {
        return new MarkRule();
    }

    @Override
    public DOModifyPerson createModifyPerson() {
        return new DOModifyPerson();
    }

    @Override
    public DOMutableTag createMutableTag() {
        return new DOMutableTag();
    }

    @Override
    public DOPTZBehavior createPTZBehavior() {
        return new DOPTZBehavior();
    }

    @Override
    public DOPerson createPerson() {
        return new DOPerson();
    }

    @Override
    public DOPersonListBehavior createPersonListBehavior() {
        return new DOPersonListBehavior();
    }

    @Override
    public DOPersonQueue createPersonQueue() {
        return new DOPersonQueue();
    }

    /**
     * DOPlayConvertAbility is a param-package type despite its DO prefix.
     */
    @Override
    public DOPlayConvertAbility createPlayConvertAbility() {
        return new DOPlayConvertAbility();
    }

    @Override
    public DORecordPosition createRecordPosition() {
        return new DORecordPosition();
    }

    @Override
    public DORecordSegment createRecordSegment() {
        return new DORecordSegment();
    }

    /**
     * Rect and Size here are the SDK's own param types, not Android's graphics classes.
     */
    @Override
    public Rect createRect() {
        return new Rect();
    }

    @Override
    public DOServer createServer() {
        return new DOServer();
    }

    /**
     * SessionInfo is a param-package type; each call returns an empty new instance.
     */
    @Override
    public SessionInfo createSessionInfo() {
        return new SessionInfo();
    }

    @Override
    public DOSite createSite() {
        return new DOSite();
    }

    @Override
    public DOSiteListBehavior createSiteListBehavior() {
        return new DOSiteListBehavior();
    }

    @Override
    public Size createSize() {
        return new Size();
    }

    @Override
    public SrTransElement createSrTransElement() {
        return new SrTransElement();
    }

    @Override
    public SrTransParam createSrTransParam() {
        return new SrTransParam();
    }

    /**
     * The method name drops the Behavior suffix, but the type returned is DOSubscriptionBehavior.
     */
    @Override
    public DOSubscriptionBehavior createSubscription() {
        return new DOSubscriptionBehavior();
    }

    @Override
    public DOTag createTag() {
        return new DOTag();
    }

    @Override
    public DOTagBehavior createTagBehavior() {
        return new DOTagBehavior();
    }

    @Override
    public DOThermometryPreset createThermometryPreset() {
        return new DOThermometryPreset();
    }

    /**
     * The method is named createTimeZone, but the type returned is DoTimeZoneTemplate.
     */
    @Override
    public DoTimeZoneTemplate createTimeZone() {
        return new DoTimeZoneTemplate();
    }

    @Override
    public DOUVSSMsg createUVSSMsg() {
        return new DOUVSSMsg();
    }

    @Override
    public DOUser createUser() {
        return new DOUser();
    }

    @Override
    public DOUserDefinedEventRule createUserDefinedEventRule() {
        return new DOUserDefinedEventRule();
    }

    @Override
    public DOUserDefinedEventRuleListBehavior createUserDefinedEventRuleListBehavior() {
        return new DOUserDefinedEventRuleListBehavior();
    }

    @Override
    public DOVCASearchBehavior createVCASearchBehavior() {
        return new DOVCASearchBehavior();
    }

    /**
     * DOVehicleList has no Behavior suffix, unlike the vehicle log list creator below.
     */
    @Override
    public DOVehicleList createVehicleList() {
        return new DOVehicleList();
    }

    @Override
    public DOVehicleLogANPR createVehicleLogANPR() {
        return new DOVehicleLogANPR();
    }

    @Override
    public DOVehicleLogCarCheckUnit createVehicleLogCarCheckUnit() {
        return new DOVehicleLogCarCheckUnit();
    }

    @Override
    public DOVehicleLogListBehavior createVehicleLogListBehavior() {
        return new DOVehicleLogListBehavior();
    }

    /**
     * The three video creators, for bitrate, frame rate and resolution entry, return param-package
     * types.
     */
    @Override
    public DOVideoBitrate createVideoBitrate() {
        return new DOVideoBitrate();
    }

    @Override
    public DOVideoFrameRate createVideoFrameRate() {
        return new DOVideoFrameRate();
    }

    @Override
    public DOVideoResolutionEntry createVideoResolutionEntry() {
        return new DOVideoResolutionEntry();
    }

    @Override
    public DOView createView() {
        return new DOView();
    }

    @Override
    public DOViewItem createViewItem() {
        return new DOViewItem();
    }

    @Override
    public DOViewListBehavior createViewListBehavior() {
        return new DOViewListBehavior();
    }

    /**
     * XCTime is the SDK's param-package time type; a new instance comes back on every call.
     */
    @Override
    public XCTime createXCTime() {
        return new XCTime();
    }
}
