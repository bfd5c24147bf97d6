package hik.business.hi.portal;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start command reaches the view a person sees under a name: a menu tile before the tab of that
 * menu (a tab's description is its menu's title).
 */
public class StartCommandTest extends StartCommand {
    /** A session: a long press on the Views tile and a tap on its delete mark hide Views. */
    @Test
    @Override
    public void run() throws Exception {
        File output = File.createTempFile("start", ".txt");
        System.setProperty("start.output", output.getPath());
        System.setProperty("start.commands", "tap Next;tap Next;tap Next;tap Next;type hi_portal_login_address 127.0.0.1;"
                + "type hi_portal_login_port 443;type hi_portal_login_user_name admin;type hi_portal_login_password Admin12345;"
                + "tap Log In;tap Menu;press Views;tapbeside item_delete Views;tap Done;show");
        try {
            super.run();
        } finally {
            System.clearProperty("start.output");
            System.clearProperty("start.commands");
        }
        String text = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
        String shown = text.substring(text.lastIndexOf("> show"));
        assertTrue(shown, shown.contains("#item_text \"Resources\""));
        assertFalse(shown, shown.contains("\"Views\""));
    }
}
