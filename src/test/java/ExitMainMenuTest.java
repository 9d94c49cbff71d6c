import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit straight from the main menu, no form opened yet, ends the MIDlet. */
public class ExitMainMenuTest {

    @Test
    public void exitFromTheMainMenuEnds() throws Exception {
        Phone.start();
        Phone.press("Exit");
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
