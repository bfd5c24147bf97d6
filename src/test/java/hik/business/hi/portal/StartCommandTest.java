package hik.business.hi.portal;

import hik.common.hi.core.function.toggle.FeatureSwitches;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start command reaches the view a person sees under a name: a menu tile before the tab of that
 * menu (a tab's description is its menu's title); it opens the app's screens as a device does.
 */
public class StartCommandTest extends StartCommand {
    private static final String LOGIN = "tap Next;tap Next;tap Next;tap Next;type hi_portal_login_address 127.0.0.1;"
            + "type hi_portal_login_port 443;type hi_portal_login_user_name admin;type hi_portal_login_password Admin12345;tap Log In;";

    /** A session: a long press on the Views tile and a tap on its delete mark hide Views. */
    @Test
    @Override
    public void run() throws Exception {
        String shown = lastShow(session(LOGIN + "tap Menu;press Views;tapbeside item_delete Views;tap Done;show"));
        assertTrue(shown, shown.contains("#item_text \"Resources\""));
        assertFalse(shown, shown.contains("\"Views\""));
    }

    /**
     * A notification's AlarmActivity finishes in onCreate: as on a device it is never resumed, so the
     * main screen that comes back takes the push and shows its alarm, the second time too.
     */
    @Test
    public void eachTappedAlarmNotificationShowsItsAlarmOnTheMainScreen() throws Exception {
        String text;
        try {
            text = session(LOGIN + "tap Me;tap hi_portal_me_alarm_push;wait 12000;home;push al1;notification Alarm triggered.;show;"
                    + "tap alarm_dialog_cancel_button;home;push al3;notification Alarm triggered.;show");
        } finally {
            FeatureSwitches.getInstance().setMessagePush(false);
        }
        String first = text.substring(text.indexOf("> show"), text.lastIndexOf("> show"));
        assertTrue(first, first.contains("dialog:") && first.contains("\"Lobby Entrance\""));
        String second = lastShow(text);
        assertTrue(second, second.contains("dialog:") && second.contains("\"Main Door\""));
    }

    /** Runs the start command on the commands and returns what it printed. */
    private String session(String commands) throws Exception {
        File output = File.createTempFile("start", ".txt");
        System.setProperty("start.output", output.getPath());
        System.setProperty("start.commands", commands);
        try {
            super.run();
        } finally {
            System.clearProperty("start.output");
            System.clearProperty("start.commands");
        }
        return new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
    }

    private static String lastShow(String text) {
        return text.substring(text.lastIndexOf("> show"));
    }
}
