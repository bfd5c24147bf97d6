/*
 * Supplies the app's own model classes wherever this ModelFactory is used, so each SDK domain or
 * parameter type is produced as a concrete class from the model.control package. Every override
 * takes no arguments and builds a new object on each call, with no cache or shared state. Calls
 * can therefore come in any order, and two calls never return the same instance. Each method's
 * declared return type is the SDK type, so code holding a result sees only that type's members
 * unless it casts to the model.control class named in the method.
 */
package hik.business.os.MilanixMobile.core;

import com.milanix.sdk.ModelFactory;
import com.milanix.sdk.domain.DOANPRMsg;
import com.milanix.sdk.domain.DOAlarm;
import com.milanix.sdk.domain.DOAlarmANPRInfo;
import com.milanix.sdk.domain.DOAlarmInput;
import com.milanix.sdk.domain.DOAlarmListBehavior;
import com.milanix.sdk.domain.DOAlarmPersonInfo;
import com.milanix.sdk.domain.DOAlarmPicture;
import com.milanix.sdk.domain.DOAlarmSysServiceInfo;
import com.milanix.sdk.domain.DOAlarmUserLoginInfo;
import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOAreaListBehavior;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCameraListBehavior;
import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.domain.DOCarCheckUnitListBehavior;
import com.milanix.sdk.domain.DOCardSwipeRecord;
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
import com.milanix.sdk.domain.DOGISInfo;
import com.milanix.sdk.domain.DOHotSpot;
import com.milanix.sdk.domain.DOHotZone;
import com.milanix.sdk.domain.DOLogicalResourceListBehavior;
import com.milanix.sdk.domain.DOMapBehavior;
import com.milanix.sdk.domain.DOMapLabel;
import com.milanix.sdk.domain.DOModifyPerson;
import com.milanix.sdk.domain.DOPerson;
import com.milanix.sdk.domain.DORecordPosition;
import com.milanix.sdk.domain.DOServer;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.domain.DOSiteListBehavior;
import com.milanix.sdk.domain.DOTag;
import com.milanix.sdk.domain.DOUVSSMsg;
import com.milanix.sdk.domain.DOUserDefinedEventRule;
import com.milanix.sdk.domain.DOVehicleList;
import com.milanix.sdk.domain.DOVehicleLogANPR;
import com.milanix.sdk.domain.DOVehicleLogCarCheckUnit;
import com.milanix.sdk.domain.DOView;
import com.milanix.sdk.domain.DOViewItem;
import com.milanix.sdk.domain.DOViewListBehavior;
import com.milanix.sdk.param.DOPlayConvertAbility;
import com.milanix.sdk.param.DOVideoBitrate;
import com.milanix.sdk.param.DOVideoFrameRate;
import com.milanix.sdk.param.DOVideoResolutionEntry;

import hik.business.os.MilanixMobile.core.model.control.AlarmAnprInfo;
import hik.business.os.MilanixMobile.core.model.control.AlarmInputItem;
import hik.business.os.MilanixMobile.core.model.control.AlarmListWrapper;
import hik.business.os.MilanixMobile.core.model.control.AlarmPersonItem;
import hik.business.os.MilanixMobile.core.model.control.AlarmPictureItem;
import hik.business.os.MilanixMobile.core.model.control.AlarmSysServiceItem;
import hik.business.os.MilanixMobile.core.model.control.AlarmUserLoginInfo;
import hik.business.os.MilanixMobile.core.model.control.AlarmItem;
import hik.business.os.MilanixMobile.core.model.control.AnprMessage;
import hik.business.os.MilanixMobile.core.model.control.Area;
import hik.business.os.MilanixMobile.core.model.control.AreaListBehavior;
import hik.business.os.MilanixMobile.core.model.control.Camera2;
import hik.business.os.MilanixMobile.core.model.control.CameraListBehavior;
import hik.business.os.MilanixMobile.core.model.control.CarCheckUnit;
import hik.business.os.MilanixMobile.core.model.control.CarCheckUnitListBehavior;
import hik.business.os.MilanixMobile.core.model.control.CardSwipeRecord;
import hik.business.os.MilanixMobile.core.model.control.CardSwipeRecordMsg;
import hik.business.os.MilanixMobile.core.model.control.Door;
import hik.business.os.MilanixMobile.core.model.control.DoorListBehavior;
import hik.business.os.MilanixMobile.core.model.control.Emap;
import hik.business.os.MilanixMobile.core.model.control.EmapListBehavior;
import hik.business.os.MilanixMobile.core.model.control.FaceContrastMatchElement;
import hik.business.os.MilanixMobile.core.model.control.FaceContrastTarget;
import hik.business.os.MilanixMobile.core.model.control.FaceMatchMsg;
import hik.business.os.MilanixMobile.core.model.control.FacialMatchGroup;
import hik.business.os.MilanixMobile.core.model.control.GisInfo;
import hik.business.os.MilanixMobile.core.model.control.HotSpot;
import hik.business.os.MilanixMobile.core.model.control.HotZone;
import hik.business.os.MilanixMobile.core.model.control.LogicalResourceList;
import hik.business.os.MilanixMobile.core.model.control.EmapList;
import hik.business.os.MilanixMobile.core.model.control.MapLabel;
import hik.business.os.MilanixMobile.core.model.control.ModifyPerson;
import hik.business.os.MilanixMobile.core.model.control.Person;
import hik.business.os.MilanixMobile.core.model.control.PlayConvertAbility;
import hik.business.os.MilanixMobile.core.model.control.RecordPosition;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.control.Site;
import hik.business.os.MilanixMobile.core.model.control.SiteList;
import hik.business.os.MilanixMobile.core.model.control.RecordTag;
import hik.business.os.MilanixMobile.core.model.control.PlateRecognitionMsg;
import hik.business.os.MilanixMobile.core.model.control.VehicleListItem;
import hik.business.os.MilanixMobile.core.model.control.VehicleLogAnpr;
import hik.business.os.MilanixMobile.core.model.control.VehicleLogCarCheck;
import hik.business.os.MilanixMobile.core.model.control.VideoBitrateItem;
import hik.business.os.MilanixMobile.core.model.control.VideoFrameRateItem;
import hik.business.os.MilanixMobile.core.model.control.VideoResolutionItem;
import hik.business.os.MilanixMobile.core.model.control.View;
import hik.business.os.MilanixMobile.core.model.control.ViewItemWrapper;
import hik.business.os.MilanixMobile.core.model.control.ViewListWrapper;
import hik.business.os.MilanixMobile.core.model.control.UserDefinedEventRuleModel;

public class ControlModelFactory extends ModelFactory {
    /**
     * An ANPR message is produced as AnprMessage, which differs from the SDK name only in letter
     * case, so search for both spellings when tracing where these messages are filled.
     */
    @Override
    public DOANPRMsg createANPRMsg() {
        return new AnprMessage();
    }

    /**
     * Alarms are built as AlarmItem, so casting a DOAlarm from this factory to AlarmItem always
     * succeeds and gives access to app-side alarm members.
     */
    @Override
    public DOAlarm createAlarm() {
        return new AlarmItem();
    }

    @Override
    public DOAlarmANPRInfo createAlarmANPRInfo() {
        return new AlarmAnprInfo();
    }

    @Override
    public DOAlarmInput createAlarmInput() {
        return new AlarmInputItem();
    }

    /**
     * The alarm list behaviour is produced as AlarmListWrapper rather than a class ending in
     * ListBehavior, and no list object is shared between calls.
     */
    @Override
    public DOAlarmListBehavior createAlarmListBehavior() {
        return new AlarmListWrapper();
    }

    @Override
    public DOAlarmPersonInfo createAlarmPersonInfo() {
        return new AlarmPersonItem();
    }

    @Override
    public DOAlarmPicture createAlarmPicture() {
        return new AlarmPictureItem();
    }

    @Override
    public DOAlarmSysServiceInfo createAlarmSysServiceInfo() {
        return new AlarmSysServiceItem();
    }

    @Override
    public DOAlarmUserLoginInfo createAlarmUserLoginInfo() {
        return new AlarmUserLoginInfo();
    }

    /**
     * Area and the area list behaviour below keep the SDK names without the DO prefix, so each
     * pair maps one to one.
     */
    @Override
    public DOArea createArea() {
        return new Area();
    }

    @Override
    public DOAreaListBehavior createAreaListBehavior() {
        return new AreaListBehavior();
    }

    /**
     * Cameras are produced as Camera2 and not as a class named Camera, so changes to camera model
     * fields belong in Camera2.
     */
    @Override
    public DOCamera createCamera() {
        return new Camera2();
    }

    @Override
    public DOCameraListBehavior createCameraListBehavior() {
        return new CameraListBehavior();
    }

    @Override
    public DOCarCheckUnit createCarCheckUnit() {
        return new CarCheckUnit();
    }

    @Override
    public DOCarCheckUnitListBehavior createCarCheckUnitListBehavior() {
        return new CarCheckUnitListBehavior();
    }

    /**
     * Card swipe records and their messages are two separate app classes, one per SDK type, so
     * filling one never touches the other.
     */
    @Override
    public DOCardSwipeRecord createCardSwipeRecord() {
        return new CardSwipeRecord();
    }

    @Override
    public DOCardSwipeRecordMsg createCardSwipeRecordMsg() {
        return new CardSwipeRecordMsg();
    }

    @Override
    public DODoor createDoor() {
        return new Door();
    }

    @Override
    public DODoorListBehavior createDoorListBehavior() {
        return new DoorListBehavior();
    }

    /**
     * Unlike the other overrides, this one instantiates the SDK's own DODoorOperationBehavior
     * instead of a model.control subclass. Door operations therefore run with whatever the SDK
     * class itself provides, and casting the result to an app type would fail.
     */
    @Override
    public DODoorOperationBehavior createDoorOperationBehavior() {
        return new DODoorOperationBehavior();
    }

    @Override
    public DOEmap createEmap() {
        return new Emap();
    }

    @Override
    public DOEmapListBehavior createEmapListBehavior() {
        return new EmapListBehavior();
    }

    /**
     * The four face-matching types below each map to a model.control class of the same base name,
     * so their fields are edited there.
     */
    @Override
    public DOFaceContrastMatchElement createFaceContrastMatchElement() {
        return new FaceContrastMatchElement();
    }

    @Override
    public DOFaceContrastTarget createFaceContrastTarget() {
        return new FaceContrastTarget();
    }

    @Override
    public DOFaceMatchMsg createFaceMatchMsg() {
        return new FaceMatchMsg();
    }

    @Override
    public DOFacialMatchGroup createFacialMatchGroup() {
        return new FacialMatchGroup();
    }

    /**
     * GIS info is produced as GisInfo, which differs from the SDK name only in letter case.
     */
    @Override
    public DOGISInfo createGISInfo() {
        return new GisInfo();
    }

    @Override
    public DOHotSpot createHotSpot() {
        return new HotSpot();
    }

    @Override
    public DOHotZone createHotZone() {
        return new HotZone();
    }

    /**
     * Logical resource lists are produced as LogicalResourceList, without the Behavior suffix the
     * SDK type carries.
     */
    @Override
    public DOLogicalResourceListBehavior createLogicalResourceListBehavior() {
        return new LogicalResourceList();
    }

    /**
     * The map behaviour is produced as EmapList, a different class from the EmapListBehavior
     * returned by createEmapListBehavior, so the two methods hand back objects of different
     * classes even though both concern e-maps.
     */
    @Override
    public DOMapBehavior createMapBehavior() {
        return new EmapList();
    }

    @Override
    public DOMapLabel createMapLabel() {
        return new MapLabel();
    }

    @Override
    public DOModifyPerson createModifyPerson() {
        return new ModifyPerson();
    }

    @Override
    public DOPerson createPerson() {
        return new Person();
    }

    /**
     * This and the video bitrate, frame rate and resolution methods below return app classes for
     * SDK types from the param package rather than the domain package.
     */
    @Override
    public DOPlayConvertAbility createPlayConvertAbility() {
        return new PlayConvertAbility();
    }

    @Override
    public DORecordPosition createRecordPosition() {
        return new RecordPosition();
    }

    /**
     * Servers are produced as model.control.Server, the class ServerSession stores. A DOServer
     * from this factory can therefore be cast to Server before it is passed to setSession or
     * setCurrentServer.
     */
    @Override
    public DOServer createServer() {
        return new Server();
    }

    @Override
    public DOSite createSite() {
        return new Site();
    }

    /**
     * The site list behaviour is produced as SiteList, without the Behavior suffix.
     */
    @Override
    public DOSiteListBehavior createSiteListBehavior() {
        return new SiteList();
    }

    /**
     * Tags are produced as RecordTag, so a DOTag from this factory always casts to RecordTag.
     */
    @Override
    public DOTag createTag() {
        return new RecordTag();
    }

    /**
     * The DOUVSSMsg type is produced as PlateRecognitionMsg, whose name does not echo the SDK
     * type, so search by class rather than by type name when tracing where this message is
     * handled.
     */
    @Override
    public DOUVSSMsg createUVSSMsg() {
        return new PlateRecognitionMsg();
    }

    /**
     * User-defined event rules are produced as UserDefinedEventRuleModel, the only class here
     * whose name ends in Model.
     */
    @Override
    public DOUserDefinedEventRule createUserDefinedEventRule() {
        return new UserDefinedEventRuleModel();
    }

    /**
     * DOVehicleList is produced as VehicleListItem, a class named as a single entry rather than as
     * a list.
     */
    @Override
    public DOVehicleList createVehicleList() {
        return new VehicleListItem();
    }

    /**
     * The two vehicle log types map to VehicleLogAnpr and VehicleLogCarCheck, which shorten the
     * SDK names.
     */
    @Override
    public DOVehicleLogANPR createVehicleLogANPR() {
        return new VehicleLogAnpr();
    }

    @Override
    public DOVehicleLogCarCheckUnit createVehicleLogCarCheckUnit() {
        return new VehicleLogCarCheck();
    }

    /**
     * The video parameter types map to classes ending in Item, each a new object per call.
     */
    @Override
    public DOVideoBitrate createVideoBitrate() {
        return new VideoBitrateItem();
    }

    @Override
    public DOVideoFrameRate createVideoFrameRate() {
        return new VideoFrameRateItem();
    }

    @Override
    public DOVideoResolutionEntry createVideoResolutionEntry() {
        return new VideoResolutionItem();
    }

    @Override
    public DOView createView() {
        return new View();
    }

    /**
     * View items and view lists are produced as wrapper classes, while createView above returns a
     * plain View.
     */
    @Override
    public DOViewItem createViewItem() {
        return new ViewItemWrapper();
    }

    @Override
    public DOViewListBehavior createViewListBehavior() {
        return new ViewListWrapper();
    }
}
