import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The main menu and what it offers without a server. */
public class MainMenuTest {

    @Before
    public void mainMenu() throws Exception {
        Phone.start();
        if (!Phone.title().startsWith("AlfaMobil v3.2.4 with")) {
            Phone.press("Main Menu");
        }
    }

    @Test
    public void startShowsTheMainMenu() throws Exception {
        assertEquals("AlfaMobil v3.2.4 with Twitter\nwww.alfasoft.example : Software & Webdesign.\nDeniz Kaya\nWelcome !"
                + "\nLogin Now\nQuick SignUp - Free !\nHelp\nGo wap.alfasoft.example now", Phone.text());
        Phone.select("Login Now");
        Phone.press("Start");
        assertEquals("AlfaMobil v3.2.4 | SignIn", Phone.title());
    }

    @Test
    public void helpShowsTheSevenIconLegend() throws Exception {
        Phone.select("Help");
        Phone.press("Start");
        Phone.waitForText("Help");
        assertTrue(Phone.text(), Phone.text().contains("Select Option:\nOnline [icon]\nOffline [icon]\nGive Approve! [icon]"
                + "\nYou arent approved yet [icon]\nBloked [icon]\nGive Approve ! [icon]\nBlocked [icon]\n"));
    }

    @Test
    public void goWapHandsTheUrlToTheHost() throws Exception {
        Phone.select("Go wap");
        Phone.press("Start");
        Phone.waitFor(() -> Phone.log.toString().contains(
                "MIDlet requests that the device handle the following URL: http://wap.alfasoft.example"));
    }
}
