import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;
import org.microemu.log.LoggingEvent;

/** The MIDlet started headless as its host starts it, driven as a user drives it: one a JVM. */
final class Phone {

    static alfamobilMIDlet midlet;
    static AlfaServer server;
    static final Vector<String> log = new Vector<String>();

    static alfamobilMIDlet start() throws Exception {
        if (midlet == null) {
            server = new AlfaServer(0, 324);
            useServer(server);
            System.setProperty("java.awt.headless", "true");
            Logger.addAppender(new LoggerAppender() {
                public void append(LoggingEvent event) {
                    log.add(event.getMessage());
                }
            });
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "alfamobilMIDlet"});
            midlet = (alfamobilMIDlet) MIDletBridge.getCurrentMIDlet();
            waitFor(() -> screen() != null);
        }
        return midlet;
    }

    /** Points the MIDlet's calls to www.server.example at this replacement, as the start command does. */
    static void useServer(AlfaServer s) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(s.port()));
    }

    /** What another user's client sends: a POST of these fields (name, value, ...) to the replacement in use. */
    static String post(String document, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i > 0 ? "&" : "").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("http.proxyPort") + "/" + document).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    static void mainMenu() throws Exception {
        for (int i = 0; !title().startsWith("AlfaMobil v3.2.4 with"); i++) {
            Set<String> labels = commands().keySet();
            for (String label : new String[] {"OK", "Return", "Return My Twitter", "My List", "No", "Main Menu", "Start"}) {
                if (labels.contains(label)) {
                    press(label);
                    break;
                }
            }
            if (i > 5) {
                throw new AssertionError("no way back to the main menu from " + text());
            }
        }
    }

    static void signUp(String user, String password, String email) throws Exception {
        mainMenu();
        select("Quick SignUp");
        press("Start");
        type("New Username:", user);
        type("Password:", password);
        type("E-Mail:", email);
        press("SignUp");
    }

    static void signIn(String user, String password, String status) throws Exception {
        mainMenu();
        select("Login Now");
        press("Start");
        type("Username:", user);
        type("Password:", password);
        type("Status:", status);
        press("Connect");
    }

    static Displayable screen() {
        return Display.getDisplay(midlet).getCurrent();
    }

    static String title() {
        return screen().getTitle();
    }

    /** Presses the soft-key command with this label on the screen shown; waits until the screen it leads to is shown. */
    static void press(String label) throws Exception {
        Displayable d = screen();
        Command c = commands().get(label);
        if (c == null) {
            throw new AssertionError("no command " + label + " on " + d.getTitle());
        }
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(c, d);
        if (MIDletBridge.getCurrentMIDlet() != midlet) {
            return;
        }
        CountDownLatch shown = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(shown::countDown);
        shown.await(10, TimeUnit.SECONDS);
    }

    /** The soft-key commands of the screen shown, by label. */
    static Map<String, Command> commands() throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Map<String, Command> byLabel = new LinkedHashMap<String, Command>();
        for (Object c : (Vector<?>) commands.invoke(screen())) {
            byLabel.put(((Command) c).getLabel(), (Command) c);
        }
        return byLabel;
    }

    static Item item(String label) {
        Form f = (Form) screen();
        for (int i = 0; i < f.size(); i++) {
            if (label.equals(f.get(i).getLabel())) {
                return f.get(i);
            }
        }
        throw new AssertionError("no item " + label + " on " + f.getTitle());
    }

    static void type(String label, String text) {
        ((TextField) item(label)).setString(text);
    }

    static String field(String label) {
        return ((TextField) item(label)).getString();
    }

    /** Selects the entry that starts with this text in the form's choice group. */
    static void select(String start) {
        Form f = (Form) screen();
        for (int i = 0; i < f.size(); i++) {
            if (f.get(i) instanceof ChoiceGroup) {
                ChoiceGroup cg = (ChoiceGroup) f.get(i);
                for (int j = 0; j < cg.size(); j++) {
                    if (cg.getString(j).startsWith(start)) {
                        cg.setSelectedIndex(j, true);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no choice " + start + " in " + text());
    }

    /** All that the screen shows: its title, alert text, item labels, texts and choices. */
    static String text() {
        Displayable d = screen();
        StringBuilder b = new StringBuilder(String.valueOf(d.getTitle()));
        if (d instanceof Alert) {
            return b.append('\n').append(((Alert) d).getString()).toString();
        }
        Form f = (Form) d;
        for (int i = 0; i < f.size(); i++) {
            Item item = f.get(i);
            b.append('\n').append(item.getLabel());
            if (item instanceof StringItem) {
                b.append(((StringItem) item).getText());
            } else if (item instanceof TextField) {
                b.append(((TextField) item).getString());
            } else if (item instanceof ChoiceGroup) {
                ChoiceGroup cg = (ChoiceGroup) item;
                for (int j = 0; j < cg.size(); j++) {
                    b.append('\n').append(cg.getString(j)).append(cg.getImage(j) == null ? "" : " [icon]");
                }
            }
        }
        return b.toString();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !condition.call(); Thread.sleep(100)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited in vain; the screen: " + text());
            }
        }
    }

    static void waitForText(String part) throws Exception {
        waitFor(() -> screen() != null && text().contains(part));
    }
}
