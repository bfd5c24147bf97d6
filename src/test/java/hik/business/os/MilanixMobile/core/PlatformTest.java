/*
 * Exercises the core's login, session, background tasks and models against the SDK with its
 * default data. Each test initialises the SDK with ControlModelFactory, logs in through
 * DOServerManager, and stores the server and user in ServerSession. Actions then run through
 * TaskExecutor, and their callbacks set an AtomicReference. The await helper polls that reference
 * while running the main looper, so results posted back to the main thread arrive. tearDown
 * releases the session after every test.
 */
package hik.business.os.MilanixMobile.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.milanix.sdk.MilaNixSDK;
import com.milanix.sdk.domain.DOBaseMsg;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCameraListBehavior;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DODoorListBehavior;
import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.domain.DORecordPosition;
import com.milanix.sdk.domain.DOServer;
import com.milanix.sdk.domain.DOServerManager;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.domain.DOTag;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.domain.IDOSubscriptionCallback;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import hik.business.os.MilanixMobile.core.business.interaction.AddTagAction;
import hik.business.os.MilanixMobile.core.business.interaction.DoorOperationAction;
import hik.business.os.MilanixMobile.core.business.interaction.KeepAliveTask;
import hik.business.os.MilanixMobile.core.business.interaction.ResourceListPageTask;
import hik.business.os.MilanixMobile.core.business.interaction.SitePageAction;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.DOOR_OPERATION;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.model.control.AnprMessage;
import hik.business.os.MilanixMobile.core.model.control.Door;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.control.Site;

/** The core's session, tasks and models on the platform stand-in (its default data file). */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    private static final String ADDRESS = "127.0.0.1";
    private static final int PORT = 443;

    @Before
    public void setUp() throws Exception {
        // Initialising with ControlModelFactory is what makes lists hand back app model types,
        // which the Site, Door and AnprMessage checks below rely on.
        MilaNixSDK.initSDK(ServerSession.getInstance().getContext(), new ControlModelFactory());
    }

    @After
    public void tearDown() {
        // Releasing the session keeps one test's login from carrying into the next.
        ServerSession.getInstance().release();
    }

    /**
     * Creates the server with the session's keep-alive callback and logs in with fixed device and
     * app fields. The error is filled either way. Only a non-null user is stored with its server
     * in ServerSession. The cast to Server relies on the model factory set in setUp.
     */
    private DOUser login(String user, String password, ErrorInfo error) {
        DOServer server = DOServerManager.getInstance().createServer(ADDRESS, PORT,
                ServerSession.getInstance().getKeepAliveCallback(), error, true);
        DOUser logged = server.login(user, password, "device", "app", "app", "", 0, 0, true, error);
        if (logged != null) {
            ServerSession.getInstance().setSession((Server) server, logged);
        }
        return logged;
    }

    /**
     * Polls up to 2000 rounds, idling the main looper and sleeping 10 ms each, so at most about 20
     * s. Returns null if nothing was set by then, and the callers' asserts fail on that.
     */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 2000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void loginWithRightPasswordKeepsTheSessionAlive() throws Exception {
        ErrorInfo error = new ErrorInfo();
        assertNotNull(login("admin", "Admin12345", error));
        assertTrue(ErrorFactory.isSuccess(error));
        // MAP support is read from the server stored by login.
        assertTrue(ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.MAP));

        AtomicReference<ErrorInfo> kept = new AtomicReference<>();
        // A keep-alive on a live session reports success.
        new TaskExecutor(new KeepAliveTask(kept::set)).start();
        assertTrue(ErrorFactory.isSuccess(await(kept)));

        // After logout the same task must report the session-invalid error, compared with
        // isSameError.
        ServerSession.getInstance().getServer().logout(new ErrorInfo());
        AtomicReference<ErrorInfo> lost = new AtomicReference<>();
        new TaskExecutor(new KeepAliveTask(lost::set)).start();
        assertTrue(ErrorFactory.isSameError(await(lost), ErrorFactory.sessionInvalid()));
    }

    @Test
    public void loginWithWrongPasswordShowsThePasswordError() {
        ErrorInfo error = new ErrorInfo();
        assertNull(login("admin", "wrong", error));
        String message = ErrorMessages.getErrorMessage(error);
        // The message is the password-error text, a space, then "(module,code)" from the filled
        // error.
        assertEquals(ServerSession.getInstance().getContext().getString(R.string.os_hcm_PasswordError)
                + " (" + error.getErrorModule() + "," + error.getErrorCode() + ")", message);
    }

    @Test
    public void wrongAddressFailsWithTheNetworkError() {
        ErrorInfo error = new ErrorInfo();
        // An unreachable address yields no server and the network-exception error. No keep-alive
        // callback is given, since no session starts.
        assertNull(DOServerManager.getInstance().createServer("127.0.0.2", PORT, null, error, true));
        assertTrue(ErrorFactory.isSameError(error, ErrorFactory.netException()));
    }

    @Test
    public void siteListPagesThroughTheAppsModels() throws Exception {
        login("admin", "Admin12345", new ErrorInfo());
        AtomicReference<ErrorInfo> done = new AtomicReference<>();
        // Fetching the first page fills the user's site list behaviour, which is read back below.
        new TaskExecutor(new SitePageAction(PAGE_SERIAL.PAGE_FIRST, done::set)).start();
        assertTrue(ErrorFactory.isSuccess(await(done)));

        List<DOSite> sites = ServerSession.getInstance().getUser().getSiteListBehavior().getAll();
        // The default data holds two sites: Head Office first, as an app Site, then a remote site.
        assertEquals(2, sites.size());
        assertTrue(sites.get(0) instanceof Site);
        assertEquals("Head Office", sites.get(0).getName());
        assertTrue(sites.get(1).isRemoteSite());
    }

    @Test
    public void doorKeptOpenIsSeenByTheNextQuery() throws Exception {
        login("admin", "Admin12345", new ErrorInfo());
        // The first page of the "Main" search is loaded in this thread, and its first door starts
        // not kept open.
        DODoorListBehavior doors = ServerSession.getInstance().getUser()._getSearchDoorListBehavior("Main");
        doors.getFirstPage(new ErrorInfo());
        Door door = (Door) doors.getAll().get(0);
        assertFalse(door.isKeepOpen());

        AtomicReference<ErrorInfo> operated = new AtomicReference<>();
        new TaskExecutor(new DoorOperationAction(door, DOOR_OPERATION.KEEP_OPEN, 0, operated::set)).start();
        assertTrue(ErrorFactory.isSuccess(await(operated)));

        // Clearing the search and searching again gives a fresh page, so the kept-open state has
        // to come back from the platform, not from the old Door object.
        ServerSession.getInstance().getUser().clearSearchListBehavior();
        DODoorListBehavior again = ServerSession.getInstance().getUser()._getSearchDoorListBehavior("Main");
        AtomicReference<ErrorInfo> paged = new AtomicReference<>();
        new TaskExecutor(new ResourceListPageTask(again, PAGE_SERIAL.PAGE_FIRST, paged::set)).start();
        assertTrue(ErrorFactory.isSuccess(await(paged)));
        assertTrue(((Door) again.getAll().get(0)).isKeepOpen());
    }

    @Test
    public void offlineBarrierCannotBeOpened() throws Exception {
        login("admin", "Admin12345", new ErrorInfo());
        // The first "Barrier" result is the offline one named in the test, so opening it must
        // fail.
        DODoorListBehavior doors = ServerSession.getInstance().getUser()._getSearchDoorListBehavior("Barrier");
        doors.getFirstPage(new ErrorInfo());
        AtomicReference<ErrorInfo> operated = new AtomicReference<>();
        new TaskExecutor(new DoorOperationAction(doors.getAll().get(0), DOOR_OPERATION.OPEN, 0, operated::set)).start();
        assertFalse(ErrorFactory.isSuccess(await(operated)));
    }

    @Test
    public void addedTagIsFoundByTheNextSearch() throws Exception {
        login("admin", "Admin12345", new ErrorInfo());
        DOCameraListBehavior cameras = ServerSession.getInstance().getUser()._getSearchCameraListBehavior("Entrance");
        cameras.getFirstPage(new ErrorInfo());
        DOCamera camera = cameras.getAll().get(0);
        // The first record position of the first "Entrance" camera is used for both the tag and
        // the searches.
        DORecordPosition position = camera.getRecordPositionList().get(0);
        List<DOTag> before = ServerSession.getInstance().getUser().getTagBehavior()
                .tagSearch(camera, position, "", null, null, new ErrorInfo());
        // The new tag starts an hour after the first existing tag's start and lasts one minute.
        // For example, an existing start t gives a tag from t+3600000 to t+3660000 ms.
        long start = before.get(0).getStartTime() + 3600_000L;

        AddTagAction add = new AddTagAction(new XCTime(start, 0), new XCTime(start + 60_000L, 0), camera,
                "Delivery", "Van at the gate", 0, position);
        AtomicReference<ErrorInfo> added = new AtomicReference<>();
        // The listener gets the error and the tag; only the error is kept, for await.
        add.setListener((info, tag) -> added.set(info));
        new TaskExecutor(add).start();
        assertTrue(ErrorFactory.isSuccess(await(added)));

        // Searching "deliv" finds the one tag titled "Delivery", with the description given above.
        List<DOTag> after = ServerSession.getInstance().getUser().getTagBehavior()
                .tagSearch(camera, position, "deliv", null, null, new ErrorInfo());
        assertEquals(1, after.size());
        assertEquals("Van at the gate", after.get(0).getDescription());
    }

    @Test
    public void subscribedCameraDeliversItsMessage() throws Exception {
        login("admin", "Admin12345", new ErrorInfo());
        DOUser user = ServerSession.getInstance().getUser();
        List<DOBaseMsg> received = new ArrayList<>();
        // Only onReceiveMsg records anything, reading the subscription's last message at the
        // moment of each call.
        user.getSubscription()._setCallback(new IDOSubscriptionCallback() {
            @Override
            public void websocketStatusChanged(boolean isOnline) {
            }

            @Override
            public void onReceiveMsg() {
                received.add(ServerSession.getInstance().getUser().getSubscription().getLastMessage());
            }

            @Override
            public void onReceiveDoorStateChangeMsg(DODoor door) {
            }
        });
        DOCameraListBehavior cameras = user._getSearchCameraListBehavior("Parking Gate");
        cameras.getFirstPage(new ErrorInfo());
        // subscribe takes pairs of a resource and its own error slot. Here there is one pair, for
        // the first "Parking Gate" camera.
        ArrayList<Pair<DOLogicalResource, ErrorInfo>> resources = new ArrayList<>();
        resources.add(new Pair<>(cameras.getAll().get(0), new ErrorInfo()));
        assertTrue(user.getSubscription().subscribe(resources));

        // One idle of the main looper delivers the message. Exactly one ANPR message, with plate
        // AB1234, is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("AB1234", ((AnprMessage) received.get(0)).getPlateNumber());
    }
}
