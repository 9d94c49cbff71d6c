import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Sign-up, sign-in, the new-version notice, who's online and the status. */
public class AccountTest {

    @Before
    public void start() throws Exception {
        Phone.start();
    }

    @Test
    public void quickSignUpMakesTheAccountOnceAName() throws Exception {
        Phone.signUp("ayse", "gizli 1", "");
        assertEquals("Welcome to AlfaMobil World !", Phone.title());
        Phone.press("Sign In");
        Phone.type("Username:", "ayse");
        Phone.type("Password:", "gizli 1");
        Phone.press("Connect");
        Phone.waitForText("alfamobil-ayse ");

        Phone.signUp("ayse", "other", "a@mail.example");
        assertTrue(Phone.text(), Phone.text().startsWith("New User Registration Failed !\n"
                + "Please check your inputs -no empty input must be left..The username ayse is taken."));
    }

    @Test
    public void signInShowsTheSessionOrTheRefusal() throws Exception {
        Phone.post("regme.php", "username", "mehmet", "password", "s3cret", "email", "");
        Phone.signIn("mehmet", "wrong", "");
        assertTrue(Phone.text(), Phone.text().startsWith("Signing In Failed !\n"));
        assertTrue(Phone.text(), Phone.text().contains("Hata: wrong AlfaNo, username or password"));

        Phone.signIn("mehmet", "", "");
        assertTrue(Phone.text(), Phone.text().startsWith("Signing In Failed !\n"));
        assertTrue(Phone.text(), Phone.text().contains("Hata: wrong AlfaNo, username or password"));

        Phone.signIn("mehmet", "s3cret", "at work");
        assertTrue(Phone.text(), Phone.text().startsWith("alfamobil-mehmet at work\n[alfasoft.example]Welcome mehmet - AlfaNo "));
        assertTrue(Phone.text(), Phone.text().contains("-=alfa_list=-\nYour list is empty\nAdd buddy from WhosOnline"));
    }

    @Test
    public void newerVersionIsOfferedBeforeTheSession() throws Exception {
        AlfaServer newer = new AlfaServer(0, 325);
        try {
            Phone.useServer(newer);
            Phone.post("regme.php", "username", "zeynep", "password", "pw");
            Phone.signIn("zeynep", "pw", "");
            assertEquals("New Version Available !", Phone.title());
            Phone.press("Yes");
            Phone.waitFor(() -> Phone.log.toString().contains(
                    "handle the following URL: http://www.alfasoft.example/alfamobil/AlfaMobil.jad"));
            Phone.press("No");
            Phone.waitForText("alfamobil-zeynep ");
        } finally {
            Phone.useServer(Phone.server);
            newer.stop();
        }
    }

    @Test
    public void whosOnlineAndStatusShowTheUser() throws Exception {
        Phone.post("regme.php", "username", "can", "password", "pw");
        Phone.signIn("can", "pw", "");
        Phone.press("Who'sOnline");
        assertTrue(Phone.text(), Phone.text().matches("(?s)Last Onlines\n.*\n\\d+:can"));

        Phone.press("Return");
        Phone.press("UpdateStatus");
        Phone.type("Current:", "out, back at 5");
        Phone.press("SendStatus");
        assertEquals("Update Status\nUpdated!", Phone.text());
        Phone.press("OK");
        Phone.press("Return");
        Phone.waitForText("alfamobil-can out, back at 5");
        Phone.press("Who'sOnline");
        Phone.press("Refresh");
        assertTrue(Phone.text(), Phone.text().matches("(?s).*\n\\d+:can \\[out_ back at 5\\]"));
    }
}
