import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** My Twitter against the Twitter stand-in behind xtw.php. */
public class TwitterTest {

    private static int users;
    private String me, other;

    /** A new user signs in on the phone, then to My Twitter; another Twitter user exists. */
    private void myTwitter() throws Exception {
        Phone.start();
        me = "tw" + ++users;
        other = "mary" + users;
        xtw(other, "tweet", "A");
        Phone.post("regme.php", "username", me, "password", "pw");
        Phone.signIn(me, "pw", "");
        Phone.press("My Twitter");
        Phone.type("Username:", me);
        Phone.type("Password:", "pw");
        Phone.press("Sign In");
    }

    private static String xtw(String user, String islem, String data) throws Exception {
        return Phone.post("xtw.php", "username", user, "password", "pw", "islem", islem, "data", data, "page_num", "1");
    }

    private static void assertShows(String part) {
        assertTrue(Phone.text(), Phone.text().contains(part));
    }

    @Test
    public void signInOpensTheTimelineOrRefuses() throws Exception {
        myTwitter();
        assertEquals("My Twitter(" + me + ") | Home", Phone.title());
        assertShows("\nHomeWelcome");

        Phone.press("Return");
        Phone.press("My Twitter");
        Phone.type("Username:", other);
        for (String password : new String[] {"wrong", ""}) {
            Phone.type("Password:", password);
            Phone.press("Sign In");
            assertEquals("Login Twitter\nLogin failed. Please check your Twitter username and password and try again.",
                    Phone.text());
            Phone.press("OK");
        }
    }

    @Test
    public void viewsShowTheirPages() throws Exception {
        myTwitter();
        xtw(other, "tweet", "hi @" + me);
        xtw(other, "tweet", "d " + me + " just you");
        xtw(other, "tweet", "follow " + me);
        xtw(me, "tweet", "follow " + other);
        for (int i = 1; i <= 6; i++) {
            xtw(me, "tweet", "mine " + i);
        }
        Phone.press("Home");
        assertShows("HomeLoaded\n(1/" + me + ") mine 6\n(2/");
        Phone.press("Older");
        assertShows("HomePage:2\n(1/" + me + ") mine 1\n(2/" + other + ") hi @" + me);
        Phone.press("Newer");
        assertShows("HomePage:1\n(1/" + me + ") mine 6\n");
        Phone.press("My Tweets");
        assertShows("My TweetsLoaded\n(1/" + me + ") mine 6\n");
        Phone.press("Public");
        assertShows("PublicLoaded\n(1/" + me + ") mine 6\n");
        Phone.press("Replies");
        assertShows("RepliesLoaded\n(1/" + other + ") hi @" + me);
        Phone.press("Following");
        assertShows("FollowingLoaded\n" + other);
        Phone.press("Followers");
        assertShows("FollowersLoaded\n" + other);
        Phone.press("DirectMsgs");
        assertShows("Direct MessagesLoaded\n" + other + ": just you");
    }

    @Test
    public void tweetIsSentAndShown() throws Exception {
        myTwitter();
        Phone.type("", "first: tweet & more");
        Phone.press("Tweet/Send");
        assertShows("\nHomeStatus sent !");
        Phone.press("Newer");
        assertShows("HomePage:1\n(1/" + me + ") first: tweet & more");
        Phone.press("My Tweets");
        assertShows("(1/" + me + ") first: tweet & more");
        Phone.type("", "follow " + other);
        Phone.press("Tweet/Send");
        Phone.press("Following");
        assertShows("FollowingLoaded\n" + other);
    }

    @Test
    public void goToLinkFindsAndOpensTheTweetsLink() throws Exception {
        myTwitter();
        xtw(me, "tweet", "look http://news.example/a1 now");
        Phone.press("Home");
        Phone.press("Go To Link");
        Phone.type("Id:", "7");
        Phone.press("Find");
        assertEquals("no status", Phone.field("URL:"));
        Phone.type("Id:", "1");
        Phone.press("Find");
        assertEquals("http://news.example/a1", Phone.field("URL:"));
        Phone.press("Open Link");
        Phone.waitFor(() -> Phone.log.toString().contains("following URL: http://news.example/a1"));
        Phone.press("Return My Twitter");
        Phone.press("Return");
        assertTrue(Phone.title(), Phone.title().startsWith("alfamobil-" + me));
    }
}
