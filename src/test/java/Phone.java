import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.Callable;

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
    static final Vector<String> log = new Vector<String>();

    static alfamobilMIDlet start() throws Exception {
        if (midlet == null) {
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

    static Displayable screen() {
        return Display.getDisplay(midlet).getCurrent();
    }

    static String title() {
        return screen().getTitle();
    }

    /** Presses the soft-key command with this label on the screen shown, and waits for the screen it leads to. */
    static void press(String label) throws Exception {
        Displayable d = screen();
        Method commands = d.getClass().getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object o : (Vector<?>) commands.invoke(d)) {
            Command c = (Command) o;
            if (c.getLabel().equals(label)) {
                MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(c, d);
                Thread.sleep(300);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + d.getTitle());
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
