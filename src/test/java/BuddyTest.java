import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** The buddy list, chat and the live updates, with the other user driven over HTTP. */
public class BuddyTest {

    private static int pairs;
    private String ali, aliNo, veli, veliNo, veliSkod;

    /** Ali signs in on the phone; Veli, made buddy first where asked, signs in over HTTP. */
    private void pair(boolean buddies) throws Exception {
        Phone.start();
        pairs++;
        ali = "ali" + pairs;
        veli = "veli" + pairs;
        aliNo = Phone.post("regme.php", "username", ali, "password", "pw").replaceAll("\\D", "");
        veliNo = Phone.post("regme.php", "username", veli, "password", "pw").replaceAll("\\D", "");
        veliSkod = skod(veli);
        if (buddies) {
            Phone.post("listem.php", "alfano", ali, "skod", skod(ali), "hedef", veli, "islem", "ekle");
            veli("listem.php", "hedef", ali, "islem", "onayla");
            veli("interaktif.php");
        }
        Phone.signIn(ali, "pw", "");
        Phone.waitForText("alfamobil-" + ali);
    }

    private static String skod(String user) throws Exception {
        return Phone.post("alfalogin.php", "alfano", user, "alfasifre", "pw", "nick", "bos").split("\\|")[1];
    }

    private String veli(String document, String... fields) throws Exception {
        String[] all = Arrays.copyOf(new String[] {"alfano", veli, "skod", veliSkod}, 4 + fields.length);
        System.arraycopy(fields, 0, all, 4, fields.length);
        return Phone.post(document, all);
    }

    private void waitForList(String entry) throws Exception {
        Phone.waitFor(() -> Arrays.toString(Phone.midlet.as).contains(entry));
    }

    @Test
    public void addBuddySendsTheRequest() throws Exception {
        pair(false);
        Phone.press("Add Buddy");
        Phone.type("Enter the Username or AlfaNo of your buddy", veli);
        Phone.press("Add This");
        assertTrue(Phone.text(), Phone.text().endsWith("Status:Added! [" + veli + "]"));
        assertEquals("liste|+:2:" + aliNo + ":(eklensin mi)" + ali + "|/yok", veli("interaktif.php"));
        waitForList(":0:" + veliNo + ":(onayda)" + veli);

        Phone.type("Enter the Username or AlfaNo of your buddy", "nobody");
        Phone.press("Add This");
        assertTrue(Phone.text(), Phone.text().endsWith("Status:Adding Failed! [nobody]"));
    }

    @Test
    public void approveMakesBothBuddies() throws Exception {
        pair(false);
        veli("listem.php", "hedef", aliNo, "islem", "ekle");
        waitForList("+:2:" + veliNo + ":(eklensin mi)" + veli);
        Phone.select(veli);
        Phone.press("Approve");
        assertEquals("Approve User\nApproved! [" + veliNo + "]", Phone.text());
        assertTrue(veli("interaktif.php").startsWith("liste|+:0:" + aliNo + ":" + ali + "|"));
        Phone.press("OK");
        waitForList("+:0:" + veliNo + ":" + veli + "]");
    }

    @Test
    public void deleteRemovesTheBuddyFromBothLists() throws Exception {
        pair(true);
        Phone.select(veli);
        Phone.press("Del Buddy");
        assertEquals("Delete User\nDeleted! [" + veliNo + "]", Phone.text());
        assertEquals("liste|/yok", veli("interaktif.php"));
    }

    @Test
    public void blockRefusesMessagesUntilUnblock() throws Exception {
        pair(true);
        Phone.select(veli);
        Phone.press("Block");
        assertEquals("Block User\nBlocked! [" + veliNo + "]", Phone.text());
        assertEquals(ali + " does not take your messages", veli("iletim.php", "hedef", aliNo, "mesaj", "hey"));
        Phone.press("OK");
        waitForList(":1:" + veliNo + ":" + veli);
        Phone.select(veli);
        Phone.press("Unblock");
        assertEquals("Unblock User\nUnblocked! [" + veliNo + "]", Phone.text());
        assertEquals("", veli("iletim.php", "hedef", aliNo, "mesaj", "hey"));
    }

    @Test
    public void chatSendsAndShowsTheMessage() throws Exception {
        pair(true);
        Phone.select(veli);
        Phone.press("Write");
        Phone.type("Msg:", "merhaba: (dunya)");
        Phone.press("Send");
        assertTrue(Phone.text(), Phone.text().contains("To:" + veli + ">:merhaba: (dunya)\n\nStatus:Sent:" + veliNo));
        assertTrue(veli("interaktif.php").endsWith(":" + aliNo + ":" + ali + ":merhaba_ (dunya_|"));

        Phone.press("Clear");
        Phone.type("Msg:", "tekrar");
        Phone.press("Send");
        assertTrue(Phone.text(), Phone.text().matches("(?s).*Chat Window\n?To:" + veli + ">:tekrar\n.*"));
        Phone.press("My List");
        Phone.press("Messages");
        assertTrue(Phone.text(), Phone.text().matches("(?s)>>#:Messages\nChat Window\n?To:" + veli + ">:tekrar\n.*"));
    }

    @Test
    public void incomingMessageOpensTheChatWindow() throws Exception {
        pair(true);
        veli("iletim.php", "hedef", aliNo, "mesaj", "selam%20ali");
        Phone.waitForText("[" + veli + " says]:selam ali \n");
    }

    @Test
    public void whosOnlineAddSendsTheRequest() throws Exception {
        pair(false);
        Phone.press("Who'sOnline");
        Phone.select(veliNo + ":");
        Phone.press("Add");
        assertEquals("Adding Online User\nAdded! [" + veliNo + "]", Phone.text());
        assertTrue(veli("interaktif.php").contains(":(eklensin mi)" + ali + "|"));

        Phone.press("OK");
        List<String> calls = new Vector<String>();
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            calls.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        try {
            System.setProperty("http.proxyPort", Integer.toString(empty.getAddress().getPort()));
            Phone.press("Refresh");
            Phone.press("Add");
            assertEquals("an empty answer lists no one to add", "Last Onlines\nStatus:Simply choose user and hit Add.", Phone.text());
            assertFalse("each call is one POST: " + calls, calls.toString().contains("GET"));
        } finally {
            Phone.useServer(Phone.server);
            empty.stop(0);
        }
    }

    @Test
    public void overlappingCallsKeepTheirOwnFields() throws Exception {
        pair(false);
        PostHttp poll = new PostHttp();
        poll.setDocument("alfaonlines.php");
        poll.setParameter("alfano", veli);
        poll.setParameter("skod", veliSkod);
        new PostHttp().setParameter("mesaj", "hello");
        assertTrue(poll.submit().contains(veliNo + ":" + veli));
    }
}
