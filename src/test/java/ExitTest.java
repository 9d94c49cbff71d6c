import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit from the session saves the sign-in values in the record store and ends the MIDlet. */
public class ExitTest {

    @Test
    public void exitAfterSignInSavesAndEnds() throws Exception {
        Phone.start();
        Phone.post("regme.php", "username", "emre", "password", "pw 1");
        Phone.signIn("emre", "pw 1", "away");
        Phone.waitForText("alfamobil-emre away");
        Phone.press("Exit");
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
        Preferences saved = new Preferences("preferences");
        assertEquals("emre|pw 1|away", saved.get("user") + "|" + saved.get("password") + "|" + saved.get("status"));
    }
}
