/*
 * Runs a mobile buddy-list messenger with a built-in Twitter client, a who's-online list and a
 * status editor, all built on LCDUI forms and a server reached over HTTP. commandAction is the
 * single dispatcher: each command builds or switches a form, and each network action packs its
 * fields into a "key=value|key=value" string that veriyiGonderOku turns into PostHttp parameters,
 * returning the reply text. Replies are judged by a prefix or by length, such as a leading "Hata"
 * or a reply shorter than two characters. Sign-in must succeed first, because it sets alfano and
 * skod, which every later list, message, status and poll request carries, and it fills the as/as_x
 * arrays that mirror the choice group uyeListesi. After sign-in, a Timer runs updateList every
 * four seconds and a one-shot Timer runs mesajVarmi to show fetched messages; destroyApp stops
 * both timers and writes the typed credentials to Preferences.
 */
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreException;

public class alfamobilMIDlet extends MIDlet implements CommandListener {

    //<editor-fold defaultstate="collapsed" desc=" Fields ">
    // Keys for the saved preferences.
    private static final String kUser = "user";
    private static final String kPassword = "password";
    private static final String kStatus = "status";
    private static final String kUser_tw = "user_tw";         //twitter kullanıcı
    private static final String kPassword_tw = "password_tw";//twitter sifre
    /**
     * Appended as-is after the last parameter of the login, registration and Twitter requests.
     * Because it begins with "|" it becomes extra parameters, and its last key "conf=" takes the
     * configuration property concatenated right after it. For example "...|page_num=1" followed by
     * this text and then the configuration value yields a conf parameter holding that value.
     */
    private static final String on_versiyon = "|versiyon=324_GETJARCOM|conf=";//getjarcom
    /**
     * Recreated by twitter_login and devam_et, and created lazily by destroyApp only if neither of
     * those ever ran.
     */
    private Preferences mPreferences; // Use to remember user
    private Form mForm;
    private Display display;
    private updateList updateList;
    private mesajVarmi mesajVarmi;
    private int id = 0;
    /**
     * Poll counter; updateList prints it in reklamSi and increments it once per poll, so the user
     * can see that polling is alive.
     */
    private int gelenci = 1;
    private int yenileme = 0;
    /**
     * 0 until mesajGoster first builds chatEkrani, then 1 for good; code that reads gelenIleti
     * checks it first because gelenIleti does not exist before the chat form is built.
     */
    private int chatPenceresiAcildi;
    /**
     * Index into as for the row picked in uyeListesi, refreshed by every list action just before
     * it reads the row.
     */
    private int currentSelectedOne = 0;
    private Form f, f1, f2, f3, f4, sonucEkrani, oturumEkrani, chatEkrani, eklemeEkrani, kayitTamamlandi;
    private Form frm_teyit;
    private TextField tf, tf_x, tf2, tf2_x, tf3, iletim, myNick, myNick_x, eklemeTf, tf_status;
    private StringItem gelenIleti, uyeDurumu, si, si_x, hedefKisi, eklemeSi, reklamSi, iletiSonuc, twlogins;
    private ChoiceGroup cg, uyeListesi;
    private boolean isPaused;
    private boolean girisBasarili;
    private boolean kayitBasarili;
    private boolean guncelle;
    private boolean anaFormdan;
    private boolean yeni_versiyon;
    private static final String DINAMIK = "Sign In";
    private static final String YARDIM = "Help";
    /**
     * Target number taken from field 2 of a colon-separated member row; mesajGoster sets it for
     * the chat title, and iletiGonder sets it again from the current selection before sending.
     */
    private String kimeGonder;
    private String kimdenGelmis;
    private String donenListe;
    private String oncesi;
    /**
     * Session code taken from field 1 of the login reply by ilkVeri; it is sent with every list,
     * message, status, online and poll request.
     */
    private String skod;
    /**
     * Field 0 of the login reply, shown as the label of reklamSi; ilkVeri also searches it for the
     * new-version marker.
     */
    private String reklam;
    /**
     * Set from the typed username in girisKontrol or yeniUyeKaydet before the server answers, and
     * sent with every later session request.
     */
    private String alfano;
    /**
     * Hand-off buffer: updateList stores a "|"-separated batch ending in "bitti", and mesajVarmi
     * reads it about four seconds later.
     */
    private String gelenHamMesaj;
    /**
     * Last raw reply from login or registration, shown on the result forms.
     */
    private String sunucuCevabi;
    private String s_status = "";
    /**
     * Kept parallel to as: entry i is the display name shown at choice index i of uyeListesi,
     * while as[i] keeps the raw colon-separated row that the list actions split.
     */
    public String[] as_x; //nickler
    public String[] as;//alfanolar
    /**
     * commandAction compares the selected label with these exact strings, so changing a label here
     * means changing the matching branch too.
     */
    private static final String[] secenekler = {"Login Now", "Quick SignUp - Free !", "Help", "Go wap.alfasoft.example now"};
    private Command CMD_BASLAT;
    private Command CMD_LOGIN;
    private Command CMD_REGISTER;
    private Command CMD_ANAPEN;
    private Command CMD_GONDER;
    private Command CMD_MAIN;
    private Command CMD_CIKIS;
    private Command CMD_ILETI;
    private Command CMD_CHATBAK;
    private Command CMD_TEMIZLE;
    private Command CMD_SIL;
    private Command CMD_EKLE;
    private Command CMD_ONAYLA;
    private Command CMD_ENGELLE;
    private Command CMD_ENGELKALDIR;
    private Command CMD_KISIEKLE;
    private Command CMD_DEVAM;
    /**
     * tm drives the repeating updateList poll; tm2 drives the one-shot mesajVarmi display. Each is
     * cancelled and replaced rather than reused, because java.util.Timer cannot schedule again
     * once cancelled.
     */
    private Timer tm;
    private TimerTask tt;
    private Timer tm2;
    private TimerTask tt2;

    //<editor-fold defaultstate="collapsed" desc=" Twitter değişkenleri ">
    private Form twForm_twitterLogin;
    private Form twForm_window;
    private TextField twTf_username;
    private TextField twTf_password;
    private TextField twTf_wazup;
    private String twStr_username = "";
    private String twStr_password = "";
    private StringItem twSi_text;
    private Command twCmd_open;
    private Command twCmd_login;
    private Command twCmd_tweet;
    private Command twCmd_home;
    private Command twCmd_my_tweets;
    private Command twCmd_public;
    private Command twCmd_replies;
    private Command twCmd_following;
    private Command twCmd_followers;
    private Command twCmd_direct_messages;
    private Command twCmd_return;
    private Command twCmd_exit;
    private Command twCmd_show_go_url;
    private Command twCmd_go_url;
    private Command twCmd_go_newer;
    private Command twCmd_go_older;
    /**
     * Current timeline page sent as page_num; the Newer, Older and Tweet handlers clamp it to at
     * least 1.
     */
    private int twInt_page_num = 1;
    /**
     * Timeline operation re-sent by Newer/Older, so paging stays on the timeline last chosen;
     * tw_page_info is its caption for twitter_show.
     */
    private String tw_islem = "home";
    private String tw_page_info = "Home";
    private Form twForm_golink;
    private TextField twTf_id;
    private TextField twTf_url;
    private StringItem si_b;
    private StringItem si_c;
    private Command twCmd_find_url;
    private Command twCmd_tweet_window;
    /**
     * Raw text of the last timeline reply; twitter_show renders it line by line, and find_url
     * searches it for links.
     */
    private String tw_incoming_data = "";
    private ChoiceGroup cgPrefs;//helpdeki
    //</editor-fold>
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Online Değişkenleri ">
    private Command cmd_last_onlines;
    private Form frm_onlines;
    private ChoiceGroup online_group;
    private StringItem gelen_online;
    private Command cmd_refresh;
    private Command cmd_addonline;
    private StringItem bilgi_online;
    private Command CMD_CHANGE_STATUS;
    private Form frm_status;
    private Command cmd_send_status;
    private StringItem si_sonuc;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Yeni Versiyonla ilgili ">
    private Alert alTest;
    private Command cmd_newver_yes;
    private Command cmd_newver_no;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Commands ">
    public alfamobilMIDlet() {


        // adding the commands
        CMD_BASLAT = new Command("Start", Command.ITEM, 1);
        // Every command is created once here, because commandAction tells commands apart by
        // reference, and the same instances are added to several forms.
        CMD_GONDER = new Command("Send", Command.ITEM, 1);
        CMD_LOGIN = new Command("Connect", Command.ITEM, 1);
        CMD_REGISTER = new Command("SignUp", Command.ITEM, 1);
        CMD_ANAPEN = new Command("My List", Command.BACK, 1);
        CMD_MAIN = new Command("Main Menu", Command.ITEM, 3);
        CMD_CIKIS = new Command("Exit", Command.EXIT, 2);
        CMD_ILETI = new Command("Write", Command.ITEM, 2);
        CMD_CHATBAK = new Command("Messages", Command.ITEM, 2);
        CMD_TEMIZLE = new Command("Clear", Command.ITEM, 8);
        CMD_SIL = new Command("Del Buddy", Command.ITEM, 4);
        CMD_EKLE = new Command("Add Buddy", Command.ITEM, 4);
        CMD_ONAYLA = new Command("Approve", Command.ITEM, 4);
        CMD_ENGELLE = new Command("Block", Command.ITEM, 4);
        CMD_ENGELKALDIR = new Command("Unblock", Command.ITEM, 4);
        CMD_KISIEKLE = new Command("Add This", Command.ITEM, 4);
        CMD_DEVAM = new Command("Sign In", Command.ITEM, 4);



        /////Twitter'daki komutlar    
        CMD_CHANGE_STATUS=new Command("UpdateStatus",Command.ITEM, 4);
        cmd_send_status=new Command("SendStatus",Command.ITEM, 4);
        twCmd_open = new Command("My Twitter", Command.ITEM, 4);
        twCmd_login = new Command("Sign In", Command.ITEM, 1);
        twCmd_tweet = new Command("Tweet/Send", Command.ITEM, 1);
        twCmd_home = new Command("Home", Command.ITEM, 1);
        twCmd_my_tweets = new Command("My Tweets", Command.ITEM, 1);
        twCmd_public = new Command("Public", Command.ITEM, 1);
        twCmd_replies = new Command("Replies", Command.ITEM, 1);
        twCmd_following = new Command("Following", Command.ITEM, 1);
        twCmd_direct_messages = new Command("DirectMsgs", Command.ITEM, 1);
        twCmd_followers = new Command("Followers", Command.ITEM, 1);
        twCmd_return = new Command("Return", Command.ITEM, 1);
        twCmd_exit = new Command("Exit", Command.ITEM, 1);
        twCmd_show_go_url = new Command("Go To Link", Command.ITEM, 1);
        twCmd_find_url = new Command("Find", Command.ITEM, 1);
        twCmd_go_url = new Command("Open Link", Command.ITEM, 1);
        twCmd_tweet_window = new Command("Return My Twitter", Command.ITEM, 1);
        twCmd_go_older = new Command("Older", Command.ITEM, 1);
        twCmd_go_newer = new Command("Newer", Command.ITEM, 1);

        //Last Onlines lar
        cmd_last_onlines = new Command("Who'sOnline", Command.ITEM, 1);
        cmd_refresh = new Command("Refresh", Command.ITEM, 1);
        cmd_addonline = new Command("Add", Command.ITEM, 1);


        //Yeni versiyonla ilgili
        cmd_newver_yes = new Command("Yes", Command.ITEM, 1);
        cmd_newver_no = new Command("No", Command.ITEM, 1);


        // Main menu
        display = Display.getDisplay(this);

        f = new Form("AlfaMobil v3.2.4 with Twitter");


        // The main menu exposes only this exclusive group; the Start command reads its selected
        // label.
        cg = new ChoiceGroup("www.alfasoft.example : Software & Webdesign.\nDeniz Kaya\nWelcome !", ChoiceGroup.EXCLUSIVE, secenekler, null);

        f.append(cg);

        f.addCommand(CMD_BASLAT);
        f.addCommand(CMD_CIKIS);
        f.setCommandListener(this);
        // The main menu is shown from the constructor, so startApp only resets flags and shows
        // nothing.
        display.setCurrent(f);
    }

    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Runs at first start and again after every resume from pause, so a resume also clears
     * girisBasarili, kayitBasarili, yeni_versiyon and the chat-opened flag.
     */
    public void startApp() {
        isPaused = false;
        girisBasarili = false;
        kayitBasarili = false;
        guncelle = true;
        chatPenceresiAcildi = 0;
        anaFormdan = false;
        yeni_versiyon = false;
    }

    public void pauseApp() {
        isPaused = true;
    }

    /**
     * Cancels both timers so no poll or message task fires after shutdown, then saves whatever the
     * sign-in and Twitter fields hold. If Preferences cannot be opened it returns without saving,
     * and a failing save is ignored.
     */
    public void destroyApp(boolean unconditional) {
        String str_to_send = "";
        int boxlength;
        if (tm != null) {
            tm.cancel();
        }
        if (tm2 != null) {
            tm2.cancel();
        }
        try {
            // Preferences opened earlier by devam_et or twitter_login is reused; it is created
            // here only when neither screen was ever shown.
            if (mPreferences == null) {
                mPreferences = new Preferences("preferences");
            }
        } catch (RecordStoreException rse) {
            return;
        }
        // tf, tf2 and tf_status are first created together by devam_et, so testing tf alone is
        // enough to know all three exist. show_status later replaces tf_status, and then the
        // status form's text is what gets saved.
        if (tf != null) {
            boxlength = tf.getString().length();
            if (boxlength > 0) {
                str_to_send = tf.getString();
            } else {
                str_to_send = "";
            }
            mPreferences.put(kUser, str_to_send);
            boxlength = tf2.getString().length();
            if (boxlength > 0) {
                str_to_send = tf2.getString();
            } else {
                str_to_send = "";
            }
            mPreferences.put(kPassword, str_to_send);
            boxlength = tf_status.getString().length();
            if (boxlength > 0) {
                str_to_send = tf_status.getString();
            } else {
                str_to_send = "";
            }
            mPreferences.put(kStatus, str_to_send);
        }
        //-----------TW-------------------            
        if (twTf_username != null) {
            boxlength = twTf_username.getString().length();
            if (boxlength > 0) {
                str_to_send = twTf_username.getString();
            } else {
                str_to_send = "";
            }
            mPreferences.put(kUser_tw, str_to_send);

            boxlength = twTf_password.getString().length();
            if (boxlength > 0) {
                str_to_send = twTf_password.getString();
            } else {
                str_to_send = "";
            }
            mPreferences.put(kPassword_tw, str_to_send);
        }
        //---------------------------------
        try {
            // Writes the values put above to the record store in one step; until this call they
            // are held only by the Preferences object.
            mPreferences.save();
        } catch (RecordStoreException rse) {
        }
    }

    public void load() {
    }

    /**
     * Each branch compares c by identity against the command instances built in the constructor.
     * Network branches call veriyiGonderOku directly inside this callback rather than on a
     * separate thread, so the screen does not change until the reply arrives.
     */
    public void commandAction(Command c, Displayable d) {
        String str_to_send = "";
        if (c == CMD_CIKIS) {
            destroyApp(true);
            notifyDestroyed();
        } else if (c == twCmd_exit) {
            destroyApp(true);
            notifyDestroyed();
        } else if (c == CMD_BASLAT) {
            // The choice is recognised by its label text, not by its index.
            String s = cg.getString(cg.getSelectedIndex());
            if (s.equals("Login Now")) {
                devam_et();
            } else if (s.equals("Help")) {
                hakkindaPenceresi();
            } else if (s.equals("Quick SignUp - Free !")) {
                // A fresh registration form is built on each visit; CMD_REGISTER then reads tf_x,
                // tf2_x and myNick_x from it.
                f4 = new Form("AlfaMobil v3.2.4 | Free Registration");
                si_x = new StringItem("Choose a username and password and enter your e-mail. Hit SignUp and your registration will be completed quickly !", "");                
                tf_x = new TextField("New Username:", "", 100, TextField.ANY);
                tf2_x = new TextField("Password:", "", 100, TextField.PASSWORD);
                myNick_x = new TextField("E-Mail:", "", 200, TextField.ANY);               
                f4.append(si_x);
                f4.append(tf_x);
                f4.append(tf2_x);
                f4.append(myNick_x);
                f4.addCommand(CMD_REGISTER);
                f4.addCommand(CMD_MAIN);

                f4.setCommandListener(this);

                display.setCurrent(f4);

            }else if(s.equals("Go wap.alfasoft.example now")){
                        try {
                        // platformRequest hands the address to the device's handler; a
                        // ConnectionNotFoundException is only printed.
                        platformRequest("http://wap.alfasoft.example");
                        } catch (ConnectionNotFoundException ex) {
                        System.out.println("Caught Exception inside " + ex);
                }
            }


        } else if (c == CMD_GONDER) {
            iletiGonder();
        } else if (c == CMD_ILETI) {
            // Once the chat form exists its current text is passed back in, so the history
            // survives; mode 0 takes the title target from the selected list row.
            if (chatPenceresiAcildi == 1) {
                String eskiMsj = gelenIleti.getText();
                mesajGoster(eskiMsj, 0);
            } else {
                mesajGoster("Started\n", 0);
            }
        } else if (c == CMD_CHATBAK) {
            // Mode 2 opens the same chat form under a fixed "Messages" title instead of a list
            // row.
            if (chatPenceresiAcildi == 1) {
                String eskiMsj = gelenIleti.getText();
                mesajGoster(eskiMsj, 2);
            } else {
                mesajGoster("Started\n", 2);
            }

        } else if (c == CMD_LOGIN) {
            girisKontrol();
        } else if (c == CMD_REGISTER) {
            yeniUyeKaydet();
        } else if (c == CMD_ANAPEN) {
            display.setCurrent(oturumEkrani);
        } else if (c == CMD_MAIN) {
            display.setCurrent(f);
        } else if (c == CMD_TEMIZLE) {
            gelenIleti.setText("");
        } else if (c == CMD_EKLE) {
            listeyeKisiEkle();//listede ekleme(ekle butonu)
        } else if (c == CMD_ONAYLA) {
            onayVer();
        } else if (c == CMD_SIL) {
            listedenKisiSil();
        } else if (c == CMD_ENGELLE) {
            kisiyiEngelle();
        } else if (c == CMD_ENGELKALDIR) {
            engeliKaldir();
        } else if (c == CMD_KISIEKLE) {
            gonderKisiEkle();//eklemenin devami
        } else if (c == CMD_DEVAM) {
            devam_et();

            //---------------TW---------------------
        } else if (c == twCmd_open) {
            twitter_login();
        } else if (c == twCmd_return) {
            alfaya_don();
        } else if (c == twCmd_login) {
            // The status text is set first so it is in place while twitter_login_kontrol waits for
            // the reply.
            twlogins.setText("Connecting..");
            twitter_login_kontrol();

        } else if (c == twCmd_tweet) {
            // The tweet is sent with the current page number, so the timeline stays on the page
            // being viewed.
            if(twInt_page_num<1){
                twInt_page_num=1;
            }
            int boxlength = twTf_wazup.getString().length();
            if (boxlength > 0) {
                str_to_send = twTf_wazup.getString();
            } else {
                str_to_send = "";
            }
            twitter_sender(str_to_send, "tweet", tw_page_info, "Status sent !",twInt_page_num);

        } else if (c == twCmd_show_go_url) {
            twitter_go_link_show();
        } else if (c == twCmd_find_url) {
            find_url();
        } else if (c == twCmd_go_url) {
            String x_url = twTf_url.getString();
            if (x_url.indexOf("http") > -1) {
                try {
                    platformRequest(x_url);
                } catch (ConnectionNotFoundException ex) {
                    System.out.println("Caught Exception inside " + ex);
                }
            }
        } else if (c == twCmd_tweet_window) {
            display.setCurrent(twForm_window);
        } else if (c == twCmd_go_newer) {
            // Newer counts down and stops at 1; for example page 1 becomes 0, is clamped back to
            // 1, and page 1 is simply reloaded.
            twInt_page_num--;
            if(twInt_page_num<1){
               twInt_page_num=1;
            }
            String p_num = Integer.toString(twInt_page_num);
            str_to_send = "";
            if (!tw_islem.equals("")) {
                twitter_sender(str_to_send, tw_islem, tw_page_info, "Page:" + p_num,twInt_page_num);
            }
        } else if (c == twCmd_go_older) {
            // Older clamps first and then counts up, so page 3 requests page 4 with the same
            // tw_islem.
            if(twInt_page_num<1){
               twInt_page_num=1;
            }
            twInt_page_num++;
            String p_num = Integer.toString(twInt_page_num);
            str_to_send = "";
            if (!tw_islem.equals("")) {
                twitter_sender(str_to_send, tw_islem, tw_page_info, "Page:" + p_num,twInt_page_num);
            }
        } else if (c == twCmd_home) {
            // Each timeline command stores its operation and caption and resets to page 1, so
            // Newer/Older afterwards page through this timeline.
            tw_islem = "home";
            tw_page_info = "Home";
            twInt_page_num=1;
            String p_num = Integer.toString(twInt_page_num);
            str_to_send = "";
            if (!tw_islem.equals("")) {
                twitter_sender(str_to_send, tw_islem, tw_page_info, "Loaded",twInt_page_num);
            }
        } else if (c == twCmd_my_tweets) {
            tw_islem = "my_tweets";
            tw_page_info = "My Tweets";
            twInt_page_num=1;
            String p_num = Integer.toString(twInt_page_num);
            str_to_send = "";
            if (!tw_islem.equals("")) {
                twitter_sender(str_to_send, tw_islem, tw_page_info, "Loaded",twInt_page_num);
            }
        } else if (c == twCmd_public) {
            tw_islem = "public";
            tw_page_info = "Public";
            twInt_page_num=1;
            String p_num = Integer.toString(twInt_page_num);
            str_to_send = "";
            if (!tw_islem.equals("")) {
                twitter_sender(str_to_send, tw_islem, tw_page_info, "Loaded",twInt_page_num);
            }
        } else if (c == twCmd_replies) {
            tw_islem = "replies";
            tw_page_info = "Replies";
            twInt_page_num=1;
            String p_num = Integer.toString(twInt_page_num);
            str_to_send = "";
            if (!tw_islem.equals("")) {
                twitter_sender(str_to_send, tw_islem, tw_page_info, "Loaded",twInt_page_num);
            }
        } else if (c == twCmd_following) {
            tw_islem = "following";
            tw_page_info = "Following";
            twInt_page_num=1;
            String p_num = Integer.toString(twInt_page_num);
            str_to_send = "";
            if (!tw_islem.equals("")) {
                twitter_sender(str_to_send, tw_islem, tw_page_info, "Loaded",twInt_page_num);
            }
        } else if (c == twCmd_followers) {
            tw_islem = "followers";
            tw_page_info = "Followers";
            twInt_page_num=1;
            String p_num = Integer.toString(twInt_page_num);
            str_to_send = "";
            if (!tw_islem.equals("")) {
                twitter_sender(str_to_send, tw_islem, tw_page_info, "Loaded",twInt_page_num);
            }
        } else if (c == twCmd_direct_messages) {
            tw_islem = "directs";
            tw_page_info = "Direct Messages";
            twInt_page_num=1;
            String p_num = Integer.toString(twInt_page_num);
            str_to_send = "";
            if (!tw_islem.equals("")) {
                twitter_sender(str_to_send, tw_islem, tw_page_info, "Loaded",twInt_page_num);
            }
            /**
             * Last Onlines *
             */
        } else if (c == cmd_last_onlines) {
            show_onlines();
        } else if (c == cmd_refresh) {
            show_onlines();
        } else if (c == cmd_addonline) {
            add_onlines();            
        } else if (c == CMD_CHANGE_STATUS) {            
            show_status();
        } else if (c == cmd_send_status) {
            send_status();
        } else if (c == cmd_newver_yes) {
            try {
                platformRequest("http://www.alfasoft.example/alfamobil/AlfaMobil.jad");
            } catch (ConnectionNotFoundException ex) {
                System.out.println("Caught Exception inside " + ex);
            }
        } else if (c == cmd_newver_no) {            
            anaOturumPenceresi();
        }

    }

    /**
     * Builds the Twitter sign-in form. If Preferences cannot be opened it shows an exception form
     * whose only command is Exit.
     */
    public void twitter_login() {

        try {
            mPreferences = new Preferences("preferences");
        } catch (RecordStoreException rse) {
            mForm = new Form("Exception");
            mForm.append(new StringItem(null, rse.toString()));
            mForm.addCommand(CMD_CIKIS);
            mForm.setCommandListener(this);
            display.setCurrent(mForm);
            return;
        }
        String to_display_username = "";
        String to_display_password = "";


        twForm_twitterLogin = new Form("My Twitter | Login");

        si_x = new StringItem("Use your Twitter username and password to sign in.", "");
        si = new StringItem("Warning: This app is NOT an official Twitter app and NO responsibility accepted for anything.", "");
        twlogins = new StringItem("Status:", "Waiting..");


        // Credentials typed in an earlier attempt during this run take priority; the stored ones
        // are used only while the in-memory value is still empty.
        if (twStr_username.equals("") || twStr_username.equals(null)) {
            to_display_username = mPreferences.get(kUser_tw);
        } else {
            to_display_username = twStr_username;
        }
        if (twStr_password.equals("") || twStr_password.equals(null)) {
            to_display_password = mPreferences.get(kPassword_tw);
        } else {
            to_display_password = twStr_password;
        }

        twTf_username = new TextField("Username:", to_display_username, 100, TextField.ANY);
        twTf_password = new TextField("Password:", to_display_password, 100, TextField.PASSWORD);
        twForm_twitterLogin.append(si_x);
        twForm_twitterLogin.append(twTf_username);
        twForm_twitterLogin.append(twTf_password);
        twForm_twitterLogin.append(si);
        twForm_twitterLogin.append(twlogins);
        twForm_twitterLogin.addCommand(twCmd_login);
        twForm_twitterLogin.addCommand(twCmd_return);
        twForm_twitterLogin.setCommandListener(this);
        display.setCurrent(twForm_twitterLogin);
    }

    /**
     * Copies the typed credentials into twStr_username/twStr_password; every later twitter_sender
     * call reuses them. It then requests the home timeline, page 1, as the login check.
     */
    public void twitter_login_kontrol() {
        String gondermeye = "";
        twStr_username = twTf_username.getString();
        twStr_password = twTf_password.getString();
        String girisCevap = "";
        String detays="";
        String conf = System.getProperty("microedition.configuration");
        String profiles = System.getProperty("microedition.profiles");
        String platform = System.getProperty("microedition.platform");
        String encoding = System.getProperty("microedition.encoding");
        String locale = System.getProperty("microedition.locale");
        detays = on_versiyon+conf + "|profiles=" + profiles + "|platform=" + platform + "|encoding=" + encoding + "|locale=" + locale;

        // With either field empty, gondermeye stays "" and the request still goes out: split("",
        // "|") yields one empty element, which veriyiGonderOku skips, so no parameters are set.
        if (!twStr_username.equals("") && !twStr_password.equals("")) {            
            gondermeye = "username=" + encodeMe(twStr_username) + "|password=" + encodeMe(twStr_password) + "|islem=home|page_num=1"+detays;
        }
        
        girisCevap = veriyiGonderOku("xtw.php", gondermeye);
        // Counts as failure only when "Hata" or "Invalid username" starts within the first three
        // characters, at index 0, 1 or 2. A reply like " Hata..." (index 1) fails, while one with
        // "Hata" at index 4 is treated as success.
        if ((girisCevap.indexOf("Hata") > -1 && girisCevap.indexOf("Hata") < 3) || (girisCevap.indexOf("Invalid username") > -1 && girisCevap.indexOf("Invalid username") < 3)) {
            twlogins.setText("Login failed. Please check your Twitter username and password and try again.");
            twlogins.setFont(Font.getFont(Font.FONT_INPUT_TEXT));
            showAlert("Login Twitter", "Login failed. Please check your Twitter username and password and try again.", twForm_twitterLogin);
        }else {
            // On success the reply itself is the first timeline page, so no second request is
            // needed to fill the window.
            tw_incoming_data = girisCevap;
            twitter_show("Home", "Welcome");
        }
    }

    /**
     * Rebuilds the whole Twitter window on each call from tw_incoming_data, one StringItem per
     * reply line.
     */
    public void twitter_show(String x_page, String x_msg) {
        String yazilacak = tw_incoming_data;
        twForm_window = new Form("My Twitter(" + twStr_username + ") | Home");
        
        si = new StringItem("What's happening ?", "");
        
        // The input is limited to 140 characters by the TextField's maximum size.
        twTf_wazup = new TextField("", "", 140, TextField.ANY);
        twSi_text = new StringItem(x_page, x_msg);
        twForm_window.append(si);
        twForm_window.append(twTf_wazup);
        twForm_window.append(twSi_text);
        // split never returns an empty array for a non-null string, so an empty reply still adds
        // one empty item.
        String[] tweets = split(yazilacak, "\n");
        int leno = tweets.length;
        if (leno > 0) {
            for (int i = 0; i < leno; i++) {
                // compareTo returning 0 means the line is exactly "eofpage"; that marker line is
                // never shown.
                if (tweets[i].compareTo("eofpage") != 0) {
                    twForm_window.append(new StringItem("", tweets[i]));
                }

            }
        }
        twForm_window.addCommand(twCmd_tweet);
        twForm_window.addCommand(twCmd_show_go_url);
        twForm_window.addCommand(twCmd_go_newer);
        twForm_window.addCommand(twCmd_go_older);
        twForm_window.addCommand(twCmd_home);
        twForm_window.addCommand(twCmd_my_tweets);
        twForm_window.addCommand(twCmd_public);
        twForm_window.addCommand(twCmd_replies);
        twForm_window.addCommand(twCmd_following);
        twForm_window.addCommand(twCmd_followers);
        twForm_window.addCommand(twCmd_direct_messages);
        twForm_window.addCommand(twCmd_return);
        twForm_window.addCommand(twCmd_exit);
        twForm_window.setCommandListener(this);
        display.setCurrent(twForm_window);
    }

    /**
     * Builds the link helper form: the user types a tweet id, Find fills the URL field from
     * tw_incoming_data, and Open Link passes it to the device.
     */
    public void twitter_go_link_show() {
        twForm_golink = new Form("My Twitter(" + twStr_username + ") | Go To Link");
        si = new StringItem("Enter the Id of Tweet which includes the link that you want to visit:", "");
        // The numeric field's maximum size of 2 allows ids 0 to 99.
        twTf_id = new TextField("Id:", "", 2, TextField.NUMERIC);
        si_b = new StringItem("Now you can hit Find to bring the link or write it manually below.", "");
        twTf_url = new TextField("URL:", "", 90, TextField.ANY);
        si_c = new StringItem("Now you can hit Open Link to go to the link.", "");
        twForm_golink.append(si);
        twForm_golink.append(twTf_id);
        twForm_golink.append(si_b);
        twForm_golink.append(twTf_url);
        twForm_golink.append(si_c);
        twForm_golink.addCommand(twCmd_find_url);
        twForm_golink.addCommand(twCmd_go_url);
        twForm_golink.addCommand(twCmd_tweet_window);
        twForm_golink.addCommand(twCmd_exit);
        twForm_golink.setCommandListener(this);
        display.setCurrent(twForm_golink);
    }

    /**
     * Sends one Twitter operation and either reports a tweet result in twSi_text or replaces the
     * timeline and redraws the window. It is only reachable from commands on twForm_window, so
     * twSi_text and twForm_window already exist.
     */
    public void twitter_sender(String tw_post_data, String islem, String t_page, String user_msg,int page_num) {
        String gondermeye = "";
        String girisCevap = "";
        String encoded_data = "";
        String detays="";
        String sayfa_no = Integer.toString(page_num);

        String conf = System.getProperty("microedition.configuration");
        String profiles = System.getProperty("microedition.profiles");
        String platform = System.getProperty("microedition.platform");
        String encoding = System.getProperty("microedition.encoding");
        String locale = System.getProperty("microedition.locale");
        detays = on_versiyon+conf + "|profiles=" + profiles + "|platform=" + platform + "|encoding=" + encoding + "|locale=" + locale;



        if (!twStr_username.equals("") && !twStr_password.equals("")) {
            // An empty post is sent as the placeholder "A" so the data parameter is never empty;
            // other text is escaped by encodeMe so it cannot add "|" or "=" separators.
            if (tw_post_data.equals("") || tw_post_data.equals(null)) {
                encoded_data = "A";
            } else {
                encoded_data = encodeMe(tw_post_data);
            }
            gondermeye = "username=" + encodeMe(twStr_username) + "|password=" + encodeMe(twStr_password) + "|islem=" + islem + "|data=" + encoded_data + "|page_num="+sayfa_no+detays;
        }
        // The failure test is the same three-character prefix rule as in twitter_login_kontrol.
        girisCevap = veriyiGonderOku("xtw.php", gondermeye);
        if ((girisCevap.indexOf("Hata") > -1 && girisCevap.indexOf("Hata") < 3) || (girisCevap.indexOf("Invalid username") > -1 && girisCevap.indexOf("Invalid username") < 3)) {
            twSi_text.setText("Login failed. Please check your Twitter username and password and try again.");
            twSi_text.setFont(Font.getFont(Font.FONT_INPUT_TEXT));
            showAlert("Auth with Twitter", "Login failed. Please check your Twitter username and password and try again.", twForm_window);
        } else {
            // A tweet succeeds only if the reply contains "eofpage"; anything else is shown to the
            // user as the error text.
            if (islem.compareTo("tweet") == 0) {
                if (girisCevap.indexOf("eofpage") > -1) {                    
                    twSi_text.setText(user_msg);
                } else {                    
                    twSi_text.setText("Error:" + girisCevap);
                    showAlert("My Twitter", "Error:" + girisCevap, twForm_window);
                }
            } else {
                // For timeline operations the reply becomes the new tw_incoming_data, and
                // twitter_show rebuilds the window with it, showing user_msg under the caption
                // t_page.
                tw_incoming_data = girisCevap;
                twitter_show(t_page, user_msg);
            }

        }

    }

    /**
     * Looks for the marker "(" + id + "/" in the last timeline text, then takes the first
     * space-separated token after it that contains "http:". The "(" and "/" around the id keep id
     * 1 from matching "(11/". If the marker is absent the field shows "no status"; if no token
     * matches it ends up empty.
     */
    public void find_url() {
        
        String aranan = "("+twTf_id.getString()+"/";
        String bulunan_link = "";
        int baslangic = tw_incoming_data.indexOf(aranan);
        String itibaren_ara = baslangic > -1 ? tw_incoming_data.substring(baslangic) : "";
        twTf_url.setString("");
        if(itibaren_ara.length()>0 && aranan.length()>0){
            // Splitting starts at the marker, so only tokens from that tweet onward are searched,
            // and the first hit wins.
            String[] tweetler = split(itibaren_ara, " ");
            int leno = tweetler.length;
            if (leno > 0) {
                for (int i = 0; i < leno; i++) {
                    if (tweetler[i].indexOf("http:") > - 1) {
                        bulunan_link = tweetler[i];
                        twTf_url.setString(bulunan_link);
                        break;
                    }
                }
            }else{
              bulunan_link="small";
            }
        }else{
          bulunan_link="no status";
        }
        // This final write decides the field's content: the found token, "" when nothing matched,
        // or one of the status words.
        twTf_url.setString(bulunan_link);
    }

    /**
     * Counts the newline-separated lines of twSi_text and writes "adet:" plus the count into the
     * URL field, or "nthng" when the text is empty. Example: "a\nb" gives "adet:2".
     */
    public void ss_url() {
        String icinde_ara = twSi_text.getText();
        String bulunan_link = "";
        int k = 0, l = 0;
        if (icinde_ara.length() > 0) {
            String[] kelimeler = split(icinde_ara, "\n");
            int leno = kelimeler.length;
            if (leno > 0) {
                bulunan_link = "adet:" + leno;
            } else {
                bulunan_link = "nthng";
            }
        } else {
            bulunan_link = "nthng";
        }
        twTf_url.setString(bulunan_link);
    }

    /**
     * Builds the sign-in form prefilled from Preferences; tf, tf2 and tf_status are created
     * together here, which destroyApp relies on.
     */
    public void devam_et() {
        try {
            mPreferences = new Preferences("preferences");
        } catch (RecordStoreException rse) {
            mForm = new Form("Exception");
            mForm.append(new StringItem(null, rse.toString()));
            mForm.addCommand(CMD_CIKIS);
            mForm.setCommandListener(this);
            display.setCurrent(mForm);
            return;
        }
        f3 = new Form("AlfaMobil v3.2.4 | SignIn");
        
        si = new StringItem("Not registered yet ? Hit (Main Menu-->SignUp - Free !)", "");
        // The stored values are whatever destroyApp saved on a previous exit.
        tf = new TextField("Username:", mPreferences.get(kUser), 100, TextField.ANY);
        tf2 = new TextField("Password:", mPreferences.get(kPassword), 100, TextField.PASSWORD);
        tf_status = new TextField("Status:", mPreferences.get(kStatus), 100, TextField.ANY);
        f3.append(si);
        f3.append(tf);
        f3.append(tf2);
        f3.append(tf_status);
        f3.addCommand(CMD_LOGIN);
        f3.addCommand(CMD_MAIN);
        f3.setCommandListener(this);
        display.setCurrent(f3);
    }

    /**
     * Builds the add-buddy form; CMD_KISIEKLE then sends eklemeTf and reports in eklemeSi.
     */
    public void listeyeKisiEkle() {
        eklemeEkrani = new Form("Adding Buddy");
        eklemeTf = new TextField("Enter the Username or AlfaNo of your buddy", "", 12, TextField.ANY);
        eklemeSi = new StringItem("Status:", "Waiting..");

        eklemeEkrani.append(eklemeTf);
        eklemeEkrani.append(eklemeSi);
        eklemeEkrani.addCommand(CMD_ANAPEN);
        eklemeEkrani.addCommand(CMD_KISIEKLE);

        eklemeEkrani.setCommandListener(this);
        display.setCurrent(eklemeEkrani);
    }

    /**
     * Sends an add request for the typed username or number using the session's alfano and skod.
     * Result convention, shared by the list actions below: a reply starting with "Hata" is shown
     * raw, a reply under two characters means success, and anything else means failure.
     */
    public void gonderKisiEkle() {
        String gondermeye = "";
        String rst = "";
        String hedefinNo = eklemeTf.getString();
        String gelenCevap = "";
        if (!hedefinNo.equals(null) && !hedefinNo.equals("")) {
            gondermeye = "alfano=" + alfano + "|skod=" + skod + "|hedef=" + hedefinNo + "|islem=ekle";
            gelenCevap = veriyiGonderOku("listem.php", gondermeye);
            // Worked cases: "Hata..." is shown as received; "" or "1" gives "Added!"; "OK" (two
            // characters) gives "Adding Failed!".
            if (gelenCevap.startsWith("Hata")) {
                rst = gelenCevap;
            } else {
                // The server acknowledges success with an empty or one-character reply, so length
                // alone decides.
                if (gelenCevap.length() < 2) {
                    rst = "Added! [" + hedefinNo + "]";
                } else {
                    rst = "Adding Failed! [" + hedefinNo + "]";
                }
            }
            eklemeSi.setText(rst);
        }
    }

    /**
     * Approves the selected buddy. The choice index maps straight into as because both were built
     * from the same row list; field 2 of the colon-separated row is the target number, so a row
     * "+:0:42:bob" sends hedef=42.
     */
    public void onayVer() {
        String gondermeye = "";
        String rst = "";
        currentSelectedOne = uyeListesi.getSelectedIndex();
        // The index is valid for as only while as and uyeListesi were filled from the same list,
        // as anaOturumPenceresi and updateList both do.
        String hamHedef = as[currentSelectedOne];
        String[] uyeUnsurlari = split(hamHedef, ":");
        String hedefinNo = uyeUnsurlari[2];
        String gelenCevap = "";
        if (!hedefinNo.equals(null) && !hedefinNo.equals("")) {
            gondermeye = "alfano=" + alfano + "|skod=" + skod + "|hedef=" + hedefinNo + "|islem=onayla";
            gelenCevap = veriyiGonderOku("listem.php", gondermeye);
            if (gelenCevap.startsWith("Hata")) {
                rst = gelenCevap;
            } else {
                if (gelenCevap.length() < 2) {
                    rst = "Approved! [" + hedefinNo + "]";
                } else {
                    rst = "Approving Failed! [" + hedefinNo + "]";
                }
            }
            reklamSi.setText(rst);
            showAlert("Approve User", rst, oturumEkrani);
        }
    }

    /**
     * Same flow as onayVer with islem=sil; the result goes to reklamSi and to an alert over the
     * session form.
     */
    public void listedenKisiSil() {
        String gondermeye = "";
        String rst = "";
        currentSelectedOne = uyeListesi.getSelectedIndex();
        String hamHedef = as[currentSelectedOne];
        String[] uyeUnsurlari = split(hamHedef, ":");
        String hedefinNo = uyeUnsurlari[2];
        String gelenCevap = "";
        if (!hedefinNo.equals(null) && !hedefinNo.equals("")) {
            gondermeye = "alfano=" + alfano + "|skod=" + skod + "|hedef=" + hedefinNo + "|islem=sil";
            gelenCevap = veriyiGonderOku("listem.php", gondermeye);
            if (gelenCevap.startsWith("Hata")) {
                rst = gelenCevap;
            } else {
                if (gelenCevap.length() < 2) {
                    rst = "Deleted! [" + hedefinNo + "]";
                } else {
                    rst = "Deleting Failed! [" + hedefinNo + "]";
                }
            }

            reklamSi.setText(rst);
            showAlert("Delete User", rst, oturumEkrani);
        }
    }

    /**
     * Same flow as onayVer with islem=engelle.
     */
    public void kisiyiEngelle() {
        String gondermeye = "";
        String rst = "";
        currentSelectedOne = uyeListesi.getSelectedIndex();
        String hamHedef = as[currentSelectedOne];
        String[] uyeUnsurlari = split(hamHedef, ":");
        String hedefinNo = uyeUnsurlari[2];
        String gelenCevap = "";
        if (!hedefinNo.equals(null) && !hedefinNo.equals("")) {
            gondermeye = "alfano=" + alfano + "|skod=" + skod + "|hedef=" + hedefinNo + "|islem=engelle";
            gelenCevap = veriyiGonderOku("listem.php", gondermeye);
            if (gelenCevap.startsWith("Hata")) {
                rst = gelenCevap;
            } else {
                if (gelenCevap.length() < 2) {
                    rst = "Blocked! [" + hedefinNo + "]";
                } else {
                    rst = "Blocking Failed! [" + hedefinNo + "]";
                }
            }

            reklamSi.setText(rst);
            showAlert("Block User", rst, oturumEkrani);

        }
    }

    /**
     * Same flow as onayVer with islem=engelikaldir.
     */
    public void engeliKaldir() {
        String gondermeye = "";
        String rst = "";
        currentSelectedOne = uyeListesi.getSelectedIndex();
        String hamHedef = as[currentSelectedOne];
        String[] uyeUnsurlari = split(hamHedef, ":");
        String hedefinNo = uyeUnsurlari[2];
        String gelenCevap = "";

        if (!hedefinNo.equals(null) && !hedefinNo.equals("")) {
            gondermeye = "alfano=" + alfano + "|skod=" + skod + "|hedef=" + hedefinNo + "|islem=engelikaldir";
            gelenCevap = veriyiGonderOku("listem.php", gondermeye);
            if (gelenCevap.startsWith("Hata")) {
                rst = gelenCevap;
            } else {
                if (gelenCevap.length() < 2) {
                    rst = "Unblocked! [" + hedefinNo + "]";
                } else {
                    rst = "Unblocking Failed! [" + hedefinNo + "]";
                }

            }
            reklamSi.setText(rst);
            showAlert("Unblock User", rst, oturumEkrani);
        }
    }
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Form oluşturmalar ">
    public void kayitPenceresi() {
        // Shows the registration result. On failure the Start command is offered, and it acts on
        // whatever option is still selected on the main menu's cg. On success Sign In leads to
        // devam_et.
        if (!kayitBasarili) {
            oturumEkrani = new Form("New User Registration Failed !");            
            si = new StringItem("Please check your inputs -no empty input must be left..", sunucuCevabi);
            reklamSi = new StringItem(sunucuCevabi, "");            
            oturumEkrani.append(si);
            oturumEkrani.addCommand(CMD_BASLAT);            
            oturumEkrani.addCommand(CMD_CIKIS);
            oturumEkrani.setCommandListener(this);
            display.setCurrent(oturumEkrani);
        } else {
            oturumEkrani = new Form("Welcome to AlfaMobil World !");
            si = new StringItem("Now you can sign-in with your new username and password.\nHit (SignIn) now !", donenListe);
            reklamSi = new StringItem(sunucuCevabi, "");
            
            oturumEkrani.append(si);            
            oturumEkrani.addCommand(CMD_DEVAM);
            oturumEkrani.addCommand(CMD_CIKIS);
            oturumEkrani.setCommandListener(this);
            display.setCurrent(oturumEkrani);
        }
    }

    /**
     * Shows the sign-in result. On success it builds uyeListesi from donenListe, shows the session
     * form and starts the four-second poll; on failure it offers only Main Menu and Exit.
     */
    public void anaOturumPenceresi() {
        if (!girisBasarili) {
            oturumEkrani = new Form("Signing In Failed !");
            si = new StringItem("AlfaNo or Username and/or Password wrong !", donenListe);
            reklamSi = new StringItem(sunucuCevabi, "");
            
            oturumEkrani.append(si);
            oturumEkrani.append(reklamSi);            
            oturumEkrani.addCommand(CMD_MAIN);            
            oturumEkrani.addCommand(CMD_CIKIS);
            
            oturumEkrani.setCommandListener(this);
            display.setCurrent(oturumEkrani);
        } else {
            // ilkVeri returns exactly "Bos" when the reply holds no rows, and compareTo gives 0
            // for it. Rows start with '+' (43) or '-' (45), which sort before 'B' (66), so a real
            // list compares below zero.
            if (donenListe.compareTo("Bos") < 0) {
                try {

                    as = split(donenListe, "|");
                    as_x = split(donenListe, "|");

                    int leno = as.length;
                    Image[] images = new Image[leno];

                    //---------------------------------------------
                    Image image1=Image.createImage("/online.png");//1
                    Image image2=Image.createImage("/offline.png");//2
                    Image image3=Image.createImage("/online_but_waiting_ok.png");//3
                    Image image4=Image.createImage("/you_waiting.png");//4
                    Image image5=Image.createImage("/online_but_you_bloked.png");//5
                    Image image6=Image.createImage("/offline_but_waiting_ok.png");//6
                    Image image7=Image.createImage("/offline_and_you_bloked.png");//7


                    for (int i = 0; i < leno; i++) {
                        images[i] = image1;
                    }
                    // The icon is picked from the row's leading sign and code plus a marker text.
                    // For marked rows, field 3 looks like "(marker)name" and is cut at ")":
                    // "(onayda)ali" splits into "(onayda" and "ali", and "ali" is shown.
                    for (int i = 0; i < leno; i++) {
                        String uyeSatir = as[i];
                        String[] as_pre = split(uyeSatir, ":");
                        as_x[i] = as_pre[3];
                        images[i]=image2;
                        // Order matters: the marked "+:0"/"-:0" and "+:2"/"-:2" tests come before
                        // the plain prefix tests, which would otherwise catch those rows first.
                        if (uyeSatir.startsWith("+:0") && uyeSatir.indexOf("(onayda)") > 0) {
                            images[i]=image4;
                            String uyeSatir_x = as_pre[3];                            
                            String[] as_pre_x = split(uyeSatir_x, ")");
                            as_x[i] = (as_pre_x[1]);
                        } else if (uyeSatir.startsWith("-:0") && uyeSatir.indexOf("(onayda)") > 0) {
                            images[i]=image4;
                            String uyeSatir_x = as_pre[3];                            
                            String[] as_pre_x = split(uyeSatir_x, ")");
                            as_x[i] = (as_pre_x[1]);
                        }else if(uyeSatir.startsWith("+:2") && uyeSatir.indexOf("(eklensin mi)") > 0){
                            images[i]=image3;
                            String uyeSatir_x = as_pre[3];                            
                            String[] as_pre_x = split(uyeSatir_x, ")");
                            as_x[i] = (as_pre_x[1]);
                        }else if(uyeSatir.startsWith("-:2") && uyeSatir.indexOf("(eklensin mi)") > 0){
                            images[i]=image6;
                            String uyeSatir_x = as_pre[3];                            
                            String[] as_pre_x = split(uyeSatir_x, ")");
                            as_x[i] = (as_pre_x[1]);                            
                        }else if(uyeSatir.startsWith("+:1")){
                            images[i]=image5;
                        }else if(uyeSatir.startsWith("-:1")){
                            images[i]=image7;
                        }else if(uyeSatir.startsWith("-:0")){
                            images[i]=image2;
                        }else if(uyeSatir.startsWith("+:0")){
                            images[i]=image1;
                        }else{
                            images[i]=image2;
                        } 
                    }
                    //---------------------------------------------
                    uyeListesi = new ChoiceGroup("-=alfa_list=-", ChoiceGroup.EXCLUSIVE, as_x, images);
                } catch (IOException ioe) {
                    System.err.println("Unable to locate or read .png file");
                }

            } else {
                String[] asm={"Your list is empty","Add buddy from WhosOnline"};

                uyeListesi = new ChoiceGroup("-=alfa_list=-", ChoiceGroup.EXCLUSIVE, asm, null);
            }
            // The title shows the user's own number and current status; send_status later rewrites
            // it.
            oturumEkrani = new Form("alfamobil-"+alfano+" "+s_status);
            reklamSi = new StringItem(reklam, "");
            
            oturumEkrani.append(reklamSi);
            oturumEkrani.append(uyeListesi);
            oturumEkrani.addCommand(cmd_last_onlines);
            oturumEkrani.addCommand(CMD_ILETI);
            oturumEkrani.addCommand(CMD_CHATBAK);
            oturumEkrani.addCommand(CMD_CHANGE_STATUS);
            oturumEkrani.addCommand(CMD_EKLE);
            oturumEkrani.addCommand(CMD_ONAYLA);
            oturumEkrani.addCommand(CMD_SIL);
            oturumEkrani.addCommand(CMD_ENGELLE);
            oturumEkrani.addCommand(CMD_ENGELKALDIR);
            oturumEkrani.addCommand(twCmd_open);
            oturumEkrani.addCommand(CMD_MAIN);
            oturumEkrani.addCommand(CMD_CIKIS);
            oturumEkrani.setCommandListener(this);
            display.setCurrent(oturumEkrani);
            // Any earlier poll timer is cancelled first, so entering this form again, for instance
            // after answering No to the new-version prompt, leaves only one updateList running.
            if (tm != null) {
                tm.cancel();
            }
            tm = new Timer();
            updateList = new updateList(this);
            // First poll after 4000 ms, then every 4000 ms on the Timer's background thread.
            tm.schedule(updateList, 4000, 4000);
        }
    }

    /**
     * Builds the help form, including an icon legend whose seven images and labels pair up by
     * index. It reuses f3, so f3 afterwards refers to the help form rather than the sign-in form.
     */
    public void hakkindaPenceresi() {

        try 
        {
            //Dynamically creating images
            Image[] images = new Image[7];
            images[0] = Image.createImage("/online.png");
            images[1]=Image.createImage("/offline.png");
            images[2]=Image.createImage("/online_but_waiting_ok.png");
            images[3]=Image.createImage("/you_waiting.png");
            images[4]=Image.createImage("/online_but_you_bloked.png");
            images[5]=Image.createImage("/offline_but_waiting_ok.png");
            images[6]=Image.createImage("/offline_and_you_bloked.png");
            //array with options
            String[] options = new String[7];
            options[0] = "Online";
            options[1] = "Offline";
            options[2] = "Give Approve!";
            options[3] = "You arent approved yet";
            options[4] = "Bloked";
            options[5] = "Give Approve !";
            options[6] = "Blocked";
            //create a String Choice Group and add elements to it
            cgPrefs = new ChoiceGroup("Select Option:",ChoiceGroup.EXCLUSIVE,options,images);

        } catch (IOException ioe) {
            System.err.println("Unable to locate or read .png file");
        }
        //creating the help text items
        StringItem stringitemhead = new StringItem("AlfaMobil v3.2.4 with Twitter:", "Available on all cellphones,blackberries that support Java and Internet.\nWarning: No responsibility accepted for anything.\n");
        StringItem stringitem1 = new StringItem("Source:", "Download only from the Urls viewed on alfasoft.example\n");
        StringItem stringitema= new StringItem("Usage:", "What images mean :\n");
        StringItem stringitemc = new StringItem("Twitter:", "Warning:This app is not an official Twitter app -so no responsibilities accepted for anything about your Twitter usage via this app.\n");
        StringItem stringitemd = new StringItem("Version:", "3.2.4 beta\n");
        StringItem stringiteme = new StringItem("Author:", "Deniz Kaya, Apr.2010, Turkey\n");
        StringItem stringitem2 = new StringItem("Follow:", "twitter.com/alfasoftdev\n");
        StringItem stringitem3 = new StringItem("Copyright:", "All rights reserved. All other trademarks are property of their respective owners.");
        StringItem stringitem4 = new StringItem("Work-area:", "C/Cpp,Java,J2ME,VB6,PERL,Asm,Php,Asp,JS,css,ps,dhtml");
        // Replaces f3; the sign-in fields tf, tf2 and tf_status still point at the old form's
        // items.
        f3 = new Form("Help");
        //adding to the form
        f3.append(stringitemhead);
        f3.append(stringitem1);
        f3.append(stringitema);
        f3.append(cgPrefs);
        f3.append(stringitemc);
        f3.append(stringitemd);
        f3.append(stringiteme);
        f3.append(stringitem2);
        f3.append(stringitem3);
        f3.append(stringitem4);
        f3.addCommand(CMD_MAIN);
        f3.addCommand(CMD_CIKIS);
        f3.setCommandListener(this);
        display.setCurrent(f3);
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" Gönderim ">

    public void iletiGonder() {
        // Sends the typed text to the member currently selected in uyeListesi, not necessarily the
        // one in the chat title, and on success appends a "To:name>:text" line to the chat
        // history.
        String gondermeye = "";
        String gelensBuffer = "";
        String kimeStr = "";
        // Existing chat text is kept so the new line is appended after it; before the chat form
        // exists the history starts empty.
        if (chatPenceresiAcildi == 1) {
            gelensBuffer = gelenIleti.getText();
        } else {
            gelensBuffer = "";
        }
        String gonderilecek = iletim.getString();


        // The recipient is re-read from the list selection on every send, so changing the
        // selection while the chat form is open changes who receives the next message.
        currentSelectedOne = uyeListesi.getSelectedIndex();
        String kg = as[currentSelectedOne];
        String[] uyeUnsurlari = split(kg, ":");
        // A row needs more than two colon fields to have a number; otherwise an alert asks the
        // user to pick someone.
        if (uyeUnsurlari.length > 2) {
            kimeGonder = uyeUnsurlari[2];
            kimeStr = uyeUnsurlari[3];
            // An empty message is sent as "Bos" instead of an empty parameter.
            if (gonderilecek.equals("") || gonderilecek.equals(null)) {
                gonderilecek = "Bos";
            }




            gondermeye = "alfano=" + alfano + "|skod=" + skod + "|hedef=" + kimeGonder + "|mesaj=" + encodeMe(gonderilecek);
            String gelenCevap = veriyiGonderOku("iletim.php", gondermeye);

            if (gelensBuffer.equals("") || gelensBuffer.equals(null)) {
                gelensBuffer = "";
            }

            // The input is kept on a "Hata" reply so the user can resend it; in both other cases
            // it is cleared.
            if (gelenCevap.startsWith("Hata")) {

                iletiSonuc.setText(gelenCevap);

            } else {
                // A success reply is under two characters; the line is then added to the history.
                if (gelenCevap.length() < 2) {
                    iletiSonuc.setText("Sent:" + kimeGonder);
                    String sonIleti = gelensBuffer + "To:" + kimeStr + ">:" + gonderilecek + "\n";
                    gelenIleti.setText(sonIleti);
                    iletim.setString("");
                } else {
                    iletiSonuc.setText("Error:" + gelenCevap);
                    iletim.setString("");
                }

            }

        } else {
            showAlert("To Who ?", "Receiver not recognized, pls choose someone from the list to send msg.", oturumEkrani);
        }
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" Oturum açılısında ">

    public void girisKontrol() {

        // Sends the typed credentials plus device details to the login script. Success is
        // recognised by the bracketed server tag at the start of the reply, which ilkVeri then
        // parses for the banner, session code and buddy list.
        String gondermeye = "";
        String girisCevap = "";
        String gNo = tf.getString();
        String gStatus=tf_status.getString();
        // alfano and s_status are taken before the reply arrives, so a failed attempt also leaves
        // them holding the typed values.
        s_status=gStatus;
        alfano = gNo;
        String gSifre = tf2.getString();
        String gNick = "yok";
        String detays = "";
        String conf = System.getProperty("microedition.configuration");
        String profiles = System.getProperty("microedition.profiles");
        String platform = System.getProperty("microedition.platform");
        String encoding = System.getProperty("microedition.encoding");
        String locale = System.getProperty("microedition.locale");
        detays = on_versiyon+conf + "|profiles=" + profiles + "|platform=" + platform + "|encoding=" + encoding + "|locale=" + locale;
        // The status is sent in the nick parameter, escaped, or as "bos" when empty, so the
        // parameter is never empty.
        if (!gStatus.equals(null) && !gStatus.equals("")) {
            gNick = encodeMe(gStatus);
        } else {
            gNick = "bos";
        }

        // With any field empty, gondermeye stays "" and the request goes out without parameters;
        // the reply then lacks the tag and leads to the failure form.
        if (!gNo.equals(null) & !gNo.equals("") & !gSifre.equals(null) & !gSifre.equals("")) {
            gondermeye = "alfano=" + gNo + "|alfasifre=" + encodeMe(gSifre) + "|nick=" + gNick + detays;
        }

        girisCevap = veriyiGonderOku("alfalogin.php", gondermeye);
        // Only the prefix is checked; the rest of the reply is handled by ilkVeri.
        if (girisCevap.startsWith("[alfasoft.example]")) {
            sunucuCevabi = girisCevap;
            girisBasarili = true;
            // ilkVeri must run before the yeni_versiyon test below, because it is the call that
            // sets that flag from the banner.
            donenListe = ilkVeri(girisCevap);
            // With a newer version flagged, the prompt is shown first and the list is built only
            // if the user answers No.
            if (yeni_versiyon) {                
                yeni_versiyon_goster();
            } else {
                anaOturumPenceresi();
            }
        } else {
            sunucuCevabi = girisCevap;
            girisBasarili = false;            
            anaOturumPenceresi();
        }

    }

    /**
     * Submits username, escaped password and escaped e-mail, with the device details appended, to
     * the registration script. A reply starting with "done" means success; both outcomes go to
     * kayitPenceresi, which reads kayitBasarili.
     */
    public void yeniUyeKaydet() {
        String gondermeye = "";
        String girisCevap = "";
        String gNo = tf_x.getString();
        alfano = gNo;
        String gSifre = tf2_x.getString();
        String gNick = myNick_x.getString();
        String detays = "";
        String conf = System.getProperty("microedition.configuration");
        String profiles = System.getProperty("microedition.profiles");
        String platform = System.getProperty("microedition.platform");
        String encoding = System.getProperty("microedition.encoding");
        String locale = System.getProperty("microedition.locale");
        detays = on_versiyon+conf + "|profiles=" + profiles + "|platform=" + platform + "|encoding=" + encoding + "|locale=" + locale;
        if (!gNick.equals(null) && !gNick.equals("")) {            
            gNick = encodeMe(gNick);
        } else {
            gNick = "";
        }

        // The username is sent unescaped, unlike the password and e-mail, so a "|" or "=" in it
        // would change how veriyiGonderOku splits the parameters.
        if (!gNo.equals(null) && !gNo.equals("") && !gSifre.equals(null) && !gSifre.equals("")) {
            gondermeye = "username=" + gNo + "|password=" + encodeMe(gSifre) + "|email=" + gNick + "|submit=Submit" + detays;
        }
        girisCevap = veriyiGonderOku("regme.php", gondermeye);        

        // The reply is stored in both branches because kayitPenceresi shows it either way.
        if (girisCevap.startsWith("done")) {
            kayitBasarili = true;
            sunucuCevabi = girisCevap;
            kayitPenceresi();
        } else {
            kayitBasarili = false;
            sunucuCevabi = girisCevap;
            kayitPenceresi();
        }

    }

    /**
     * Splits the login reply on "|": field 0 becomes reklam, field 1 becomes skod, and the
     * remaining fields are rejoined as the list. The reply must have at least two fields. Example:
     * "A|B|r1|r2" gives reklam "A", skod "B", and returns "r1|r2".
     */
    public String ilkVeri(String hamVeri) {
        int i = 0;
        String[] bolumler = split(hamVeri, "|");

        String dondur;

        // split drops a trailing empty field, so "A|B|" also has only two fields and takes the
        // "Bos" branch.
        if (bolumler.length > 2) {            
            reklam = bolumler[0];
            skod = bolumler[1];
            dondur = "";
            for (i = 2; i < bolumler.length; i++) {
                dondur = dondur + bolumler[i] + "|";
            }
        } else {
            // With no rows the result becomes "Bos|", trimmed below to "Bos", which
            // anaOturumPenceresi recognises as an empty list.
            reklam = bolumler[0];
            skod = bolumler[1];
            dondur = "Bos|";
        }
        // Both branches end in "|", so removing the last character always strips exactly that
        // separator.
        dondur = dondur.substring(0, dondur.length() - 1);
        // Sets the flag on every login, so a later login without the marker clears it again.
        if (reklam.indexOf("New Version Available") > -1) {
            yeni_versiyon = true;            
        } else {
            yeni_versiyon = false;            
        }
        return dondur;
    }
    //</editor-fold>

    public String[] uyeListesiOlustur(char[] ac, char ayrac) {
        // Splits a char array at every separator after position 0 into j pieces. Trace for "a,b,c"
        // with ',': j is 3, the pieces "a" and "b" are stored when each comma is reached, and "c"
        // is stored at the last index, giving ["a","b","c"].
        String s = "";
        int i = 0;
        int j = 1;
        for (int k = 0; k < ac.length; k++) {
            if (k != 0 && ac[k] == ayrac) {
                j++;
            }
        }
        i = 0;
        String[] asu = new String[j];
        // The first character always starts the first piece, even when it is the separator,
        // because the loop below skips index 0.
        s = s + ac[0];
        for (int l = 0; l < ac.length; l++) {
            if (l != 0) {
                if (ac[l] == ayrac) {
                    asu[i] = s;//yeni uye dizisine ekle
                    s = "";//sıfırla
                    i++;
                } else {
                    s = s + ac[l];//harf ekle gelen
                }
                // The last piece is written when the final index is reached; with a trailing
                // separator, as in "a,", that piece is "".
                if (l == ac.length - 1) {//sonuncu kayıt
                    asu[i] = s;//son uye dizisine ekle
                }
            }
        }
        return asu;
    }

    //<editor-fold defaultstate="collapsed" desc=" encode/decode ">
    public String encodeMe(String s) {
        // Percent-escapes space and a fixed set of ASCII punctuation; letters, digits and every
        // other character pass through unchanged. Escaping "|" and "=" keeps user text from
        // breaking the "key=value|key=value" format that veriyiGonderOku splits. Example: "a b|c"
        // becomes "a%20b%7Cc".
        StringBuffer stringbuffer = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '&') {
                stringbuffer.append("%26");
            } else if (s.charAt(i) == '^') {
                stringbuffer.append("%5E");
            } else if (s.charAt(i) == '<') {
                stringbuffer.append("%3C");
            } else if (s.charAt(i) == '>') {
                stringbuffer.append("%3E");
            } else if (s.charAt(i) == '|') {
                stringbuffer.append("%7C");
            } else if (s.charAt(i) == '*') {
                stringbuffer.append("%2A");
            } else if (s.charAt(i) == ';') {
                stringbuffer.append("%3B");
            } else if (s.charAt(i) == '(') {
                stringbuffer.append("%28");
            } else if (s.charAt(i) == ')') {
                stringbuffer.append("%29");
            } else if (s.charAt(i) == ' ') {
                stringbuffer.append("%20");
            } else if (s.charAt(i) == '!') {
                stringbuffer.append("%21");
            } else if (s.charAt(i) == '"') {
                stringbuffer.append("%22");
            } else if (s.charAt(i) == '#') {
                stringbuffer.append("%23");
            } else if (s.charAt(i) == '$') {
                stringbuffer.append("%24");
            } else if (s.charAt(i) == '%') {
                stringbuffer.append("%25");
            } else if (s.charAt(i) == '\'') {
                stringbuffer.append("%27");
            } else if (s.charAt(i) == '+') {
                stringbuffer.append("%2B");
            } else if (s.charAt(i) == ',') {
                stringbuffer.append("%2C");
            } else if (s.charAt(i) == '-') {
                stringbuffer.append("%2D");
            } else if (s.charAt(i) == '.') {
                stringbuffer.append("%2E");
            } else if (s.charAt(i) == '/') {
                stringbuffer.append("%2F");
            } else if (s.charAt(i) == ':') {
                stringbuffer.append("%3A");
            } else if (s.charAt(i) == '=') {
                stringbuffer.append("%3D");
            } else if (s.charAt(i) == '?') {
                stringbuffer.append("%3F");
            } else if (s.charAt(i) == '@') {
                stringbuffer.append("%40");
            } else if (s.charAt(i) == '[') {
                stringbuffer.append("%5B");
            } else if (s.charAt(i) == ']') {
                stringbuffer.append("%5D");
            } else if (s.charAt(i) == '_') {
                stringbuffer.append("%5F");
            } else if (s.charAt(i) == '`') {
                stringbuffer.append("%60");
            } else if (s.charAt(i) == '{') {
                stringbuffer.append("%7B");
            } else if (s.charAt(i) == '}') {
                stringbuffer.append("%7D");
            } else if (s.charAt(i) == '~') {
                stringbuffer.append("%7E");
            } else if (s.charAt(i) == '€') {
                // Any character not listed above is appended as it is.
                stringbuffer.append("%80");
            } else {
                stringbuffer.append(s.charAt(i));
            }
        }
        return stringbuffer.toString();
    }

    /**
     * Copies the string but drops its last character when that character is "|". Examples: "a|b|"
     * gives "a|b", "a|b" is unchanged, and "" gives "".
     */
    public String sonKarakter(String s) {
        StringBuffer stringbuffer = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            if (i == s.length() - 1) {
                if (s.charAt(i) != '|') {
                    stringbuffer.append(s.charAt(i));
                }
            } else {
                stringbuffer.append(s.charAt(i));
            }
        }
        return stringbuffer.toString();
    }
    //</editor-fold>

    public void mesajGoster(String msj, int gelen) {
        // Shows chatEkrani with msj as the whole chat text. Modes 0 and 1 title it after the
        // selected list row, while mode 2 uses a fixed pseudo-row; the modes also differ in their
        // status line. The form and its three items are built on the first call and then only
        // retitled and refilled.
        if (gelen == 1) {
            currentSelectedOne = uyeListesi.getSelectedIndex();
            String hamHedef = as[currentSelectedOne];
            String[] uyeUnsurlari = split(hamHedef, ":");
            kimeGonder = uyeUnsurlari[2];
            // Only the first call in a session builds the form; every later call reuses
            // gelenIleti, iletiSonuc and iletim.
            if (chatPenceresiAcildi == 0) {
                chatPenceresiAcildi = 1;
                chatEkrani = new Form(">>" + kimeGonder + ":" + uyeUnsurlari[3]);
                iletim = new TextField("Msg:", "?", 100, TextField.ANY);
                gelenIleti = new StringItem("Chat Window\n", msj);
                iletiSonuc = new StringItem("Status:", "New Message\n");
                chatEkrani.append(gelenIleti);
                chatEkrani.append(iletiSonuc);
                chatEkrani.append(iletim);
                chatEkrani.addCommand(CMD_TEMIZLE);
                chatEkrani.addCommand(CMD_ANAPEN);
                chatEkrani.addCommand(CMD_GONDER);
                chatEkrani.setCommandListener(this);
                display.setCurrent(chatEkrani);
            } else {
                chatEkrani.setTitle(">>" + kimeGonder + ":" + uyeUnsurlari[3]);
                gelenIleti.setText(msj);
                iletiSonuc.setText("New Message\n");
                display.setCurrent(chatEkrani);
            }
        } else if (gelen == 2) {
            // The fixed row "#:#:#:Messages" splits like a real member row, so field 2 gives "#"
            // and the title reads ">>#:Messages".
            String hamHedef = "#:#:#:Messages";
            String[] uyeUnsurlari = split(hamHedef, ":");
            kimeGonder = uyeUnsurlari[2];
            if (chatPenceresiAcildi == 0) {
                chatPenceresiAcildi = 1;
                chatEkrani = new Form(">>" + kimeGonder + ":" + uyeUnsurlari[3]);
                iletim = new TextField("Msg:", "?", 100, TextField.ANY);
                gelenIleti = new StringItem("Chat Window", msj);
                iletiSonuc = new StringItem("Status:", "Messages\n");
                chatEkrani.append(gelenIleti);
                chatEkrani.append(iletiSonuc);
                chatEkrani.append(iletim);
                chatEkrani.addCommand(CMD_TEMIZLE);
                chatEkrani.addCommand(CMD_ANAPEN);
                chatEkrani.addCommand(CMD_GONDER);
                chatEkrani.setCommandListener(this);
                display.setCurrent(chatEkrani);
            } else {
                chatEkrani.setTitle(">>" + kimeGonder + ":" + uyeUnsurlari[3]);
                gelenIleti.setText(msj);
                iletiSonuc.setText("Messages\n");
                display.setCurrent(chatEkrani);
            }
        } else {
            // Mode 0 is opened by the Write command; it differs from mode 1 only in the "Waiting"
            // status line.
            currentSelectedOne = uyeListesi.getSelectedIndex();
            String hamHedef = as[currentSelectedOne];
            String[] uyeUnsurlari = split(hamHedef, ":");
            kimeGonder = uyeUnsurlari[2];
            if (chatPenceresiAcildi == 0) {
                chatPenceresiAcildi = 1;
                chatEkrani = new Form(">>" + kimeGonder + ":" + uyeUnsurlari[3]);
                iletim = new TextField("Msg:", "?", 100, TextField.ANY);
                gelenIleti = new StringItem("Chat Window", msj);
                iletiSonuc = new StringItem("Status:", "Waiting\n");
                chatEkrani.append(gelenIleti);
                chatEkrani.append(iletiSonuc);
                chatEkrani.append(iletim);
                chatEkrani.addCommand(CMD_TEMIZLE);
                chatEkrani.addCommand(CMD_ANAPEN);
                chatEkrani.addCommand(CMD_GONDER);
                chatEkrani.setCommandListener(this);
                display.setCurrent(chatEkrani);
            } else {
                chatEkrani.setTitle(">>" + kimeGonder + ":" + uyeUnsurlari[3]);
                gelenIleti.setText(msj);
                iletiSonuc.setText("Waiting\n");
                display.setCurrent(chatEkrani);
            }
        }
    }

    /**
     * Last Onlines
     */
    private void add_onlines() {
        // Each online entry starts with the member number before its first ":", so "42:bob" adds
        // member 42.
        String uye_pair = online_group.getString(online_group.getSelectedIndex());
        String[] uye_loka = split(uye_pair, ":");
        String uye_nosu = uye_loka[0];
        online_kisi_ekle(uye_nosu);
    }

    /**
     * Used by the Return command on the Twitter, online and status forms to go back to the session
     * form built at sign-in.
     */
    private void alfaya_don() {
        oturumEkrani.setCommandListener(this);
        display.setCurrent(oturumEkrani);
    }

    /**
     * Sends the same add request as gonderKisiEkle, with the same reply rules, but reports on the
     * online form.
     */
    private void online_kisi_ekle(String uye_nosu) {
        String gondermeye = "";
        String rst = "";
        String hedefinNo = uye_nosu;
        String gelenCevap = "";
        if (!hedefinNo.equals(null) && !hedefinNo.equals("")) {
            gondermeye = "alfano=" + alfano + "|skod=" + skod + "|hedef=" + hedefinNo + "|islem=ekle";
            gelenCevap = veriyiGonderOku("listem.php", gondermeye);
            if (gelenCevap.startsWith("Hata")) {
                rst = gelenCevap;
            } else {
                if (gelenCevap.length() < 2) {
                    rst = "Added! [" + hedefinNo + "]";
                } else {
                    rst = "Adding Failed! [" + hedefinNo + "]";
                }
            }
            bilgi_online.setText(rst);
            showAlert("Adding Online User", rst, frm_onlines);
        }
    }

    /**
     * Sends tf_status as the new status. tf_status here is the field that show_status created, so
     * show_status must run first. An empty entry is sent as "bos", and the session form's title is
     * updated whatever the reply.
     */
    private void send_status() {
        String gondermeye = "";
        String rst = "";
        // After show_status, this field is also the one destroyApp saves as the stored status.
        String new_status=tf_status.getString();        
        if (!new_status.equals(null) && !new_status.equals("")) {
            s_status=new_status;
        } else {
            s_status="bos";
        }         
        gondermeye = "alfano=" + alfano + "|skod=" + skod + "|status=" + encodeMe(s_status) + "|islem=status";
        String gelenCevap = veriyiGonderOku("status.php", gondermeye);
        if (gelenCevap.startsWith("Hata")) {
            rst = "Error:"+gelenCevap;
        } else {
            if (gelenCevap.length() < 2) {
                rst = "Updated!";
            } else {
                rst = "Error:Adding Failed!:"+gelenCevap;
            }
        }
        si_sonuc.setText(rst);
        showAlert("Update Status", rst, frm_status);
        // The title uses the raw typed text, so an empty entry shows a blank status even though
        // "bos" was sent.
        oturumEkrani.setTitle("alfamobil-"+alfano+" "+new_status);
    }

      /**
       * Shows an info alert that stays until dismissed, then returns to x_form.
       */
      public void showAlert(String baslik, String mesaj, Form x_form) {        
          try {
              Image im = Image.createImage("/info.png");
                alTest = new Alert(baslik, mesaj, im, AlertType.INFO);
                // The alert is built only when the icon loads.
                alTest.setTimeout(Alert.FOREVER);
            } catch (Exception e) {
                System.out.println("Unable to read png image.");
            }           
      // Shows the alert first; LCDUI switches to x_form once it is dismissed.
      display.setCurrent(alTest, x_form);
   }
    
    /**
     * Fetches the online members as a comma-separated reply and lists them for the Add command.
     * Each visit, and each Refresh, builds a new form and sends a new request.
     */
    private void show_onlines() {
        frm_onlines = new Form("Last Onlines");
        bilgi_online = new StringItem("Status:", "Simply choose user and hit Add.");        
        frm_onlines.append(bilgi_online);
        String gondermeye = "alfano=" + alfano + "|skod=" + skod;
        String gelenCvp = veriyiGonderOku("alfaonlines.php", gondermeye);
        // One choice per comma-separated entry; a reply without commas gives a single choice.
        String[] online_uyeler = split(gelenCvp, ",");
        online_group=new ChoiceGroup("",ChoiceGroup.EXCLUSIVE,online_uyeler,null);
        // An empty reply leaves the group off the form, but it is still assigned to online_group.
        if(gelenCvp.length()>0){
            frm_onlines.append(online_group);
        }
        frm_onlines.addCommand(cmd_addonline);
        frm_onlines.addCommand(cmd_refresh);
        frm_onlines.addCommand(twCmd_return);
        frm_onlines.addCommand(CMD_CIKIS);
        frm_onlines.setCommandListener(this);
        display.setCurrent(frm_onlines);
    }

    /**
     * The status form is prefilled with the status last typed at sign-in or sent from here.
     */
    private void show_status(){
        frm_status = new Form("Update Status");
        tf_status = new TextField("Current:", s_status, 100, TextField.ANY);
        si_sonuc = new StringItem("Progress:", "Waiting");        
        frm_status.append(tf_status);
        frm_status.append(si_sonuc);
        frm_status.addCommand(cmd_send_status);
        frm_status.addCommand(twCmd_return);
        frm_status.setCommandListener(this);
        display.setCurrent(frm_status);
    }
    
    /**
     * Yes passes the download descriptor to the device; No continues to anaOturumPenceresi, which
     * builds the list and starts polling. Yes does neither.
     */
    private void yeni_versiyon_goster() {
        frm_teyit = new Form("New Version Available !");
        StringItem bilbil = new StringItem("A newer version is available.\n", "Download it now ?");
        frm_teyit.append(bilbil);
        frm_teyit.addCommand(cmd_newver_yes);
        frm_teyit.addCommand(cmd_newver_no);
        frm_teyit.setCommandListener(this);
        display.setCurrent(frm_teyit);
    }

    //<editor-fold defaultstate="collapsed" desc=" Liste güncelleme ">
    static class updateList extends TimerTask implements Runnable {

        /**
         * updateList polls the poll script once per run. It is used as a repeating Timer task but
         * can also run on its own thread through start. It writes straight into the midlet's
         * fields and LCDUI items from that background thread.
         */
        private final alfamobilMIDlet midlet;

        updateList(alfamobilMIDlet midlet) {
            this.midlet = midlet;
        }

        /**
         * Runs one poll on a new thread instead of on the Timer.
         */
        public void start() {

            Thread t = new Thread(this);
            t.start();
        }

        /**
         * Reply format: a left and right part separated by "/". A left part starting with "liste"
         * rebuilds the buddy list, and one starting with "mesajlar" queues messages; a right part
         * starting with "mesajlar" queues messages, "yok" means nothing, and anything else is
         * shown as a system note. Every poll updates reklamSi.
         */
        public void run() {
            int i = 0;
            int j = 0;            
            String gondermeye = "alfano=" + midlet.alfano + "|skod=" + midlet.skod;
            String hamMesaj = "";
            String gelenCvp = "";            
            gelenCvp = midlet.veriyiGonderOku("interaktif.php", gondermeye);
            // Progress text such as "-5.(0)" shows the poll count and the reply length before
            // parsing.
            midlet.reklamSi.setText("-" + midlet.gelenci + ".(" + gelenCvp.length() + ")");
            midlet.gelenci++;            
            // Only replies ending in "|" or "k" are parsed; any other reply, including an empty
            // one, is ignored except for the progress text above.
            if (gelenCvp.endsWith("|") || gelenCvp.endsWith("k")){if (gelenCvp.length() > 0) {
                    // A reply without "/" gives one part and falls to the "not from SERVER" note.
                    String[] SolVeSagParcalar = split(gelenCvp, "/");
                    if (SolVeSagParcalar.length > 1) {
                        String solParca = SolVeSagParcalar[0];
                        String sagParca = SolVeSagParcalar[1];
                        // The "liste" element is element 0 of this split, which is why the copy
                        // loop below starts at index 1.
                        if (solParca.startsWith("liste")) {
                            String[] arkadaslar = split(solParca, "|");
                                // The list is cleared before the images load, so if loading fails
                                // the list stays empty until a later poll succeeds.
                                midlet.uyeListesi.deleteAll();                            
                                try{
                                Image image1=Image.createImage("/online.png");//1
                                Image image2=Image.createImage("/offline.png");//2
                                Image image3=Image.createImage("/online_but_waiting_ok.png");//3
                                Image image4=Image.createImage("/you_waiting.png");//4
                                Image image5=Image.createImage("/online_but_you_bloked.png");//5
                                Image image6=Image.createImage("/offline_but_waiting_ok.png");//6
                                Image image7=Image.createImage("/offline_and_you_bloked.png");//7
                                Image my_image=null;                                                                 
                                i=0;                                
                                    // substring(6) removes "liste" (5 characters) and its "|",
                                    // leaving just the rows. For "liste|+:0:42:bob|-:0:7:ann" this
                                    // gives two rows, so as and as_x each hold two entries.
                                    String yaratilacak = solParca.substring(6);                                                                                                            
                                    midlet.as = split(yaratilacak, "|");
                                    midlet.as_x = split(yaratilacak, "|");
                                    // Element ij of arkadaslar fills index ij-1 of as and as_x and
                                    // is appended in the same order, keeping list indices aligned
                                    // with as.
                                    for (int ij = 1; ij < arkadaslar.length; ij++) {
                                        String uyeSatir = arkadaslar[ij];
                                        midlet.as[i] = uyeSatir;
                                        String[] as_pre = split(uyeSatir, ":");
                                        midlet.as_x[i] = (as_pre[3]); //nick                                       
                                        my_image=image2;
                                        if (uyeSatir.startsWith("+:0") && uyeSatir.indexOf("(onayda)") > 0) {
                                            my_image=image4;
                                            String uyeSatir_x = as_pre[3];                                            
                                            String[] as_pre_x = split(uyeSatir_x, ")");
                                            midlet.as_x[i] = (as_pre_x[1]);                                            
                                        } else if (uyeSatir.startsWith("-:0") && uyeSatir.indexOf("(onayda)") > 0) {
                                            my_image=image4;
                                            String uyeSatir_x = as_pre[3];                                            
                                            String[] as_pre_x = split(uyeSatir_x, ")");
                                            midlet.as_x[i] = (as_pre_x[1]);
                                        }else if(uyeSatir.startsWith("+:2") && uyeSatir.indexOf("(eklensin mi)") > 0){
                                            my_image=image3;
                                            String uyeSatir_x = as_pre[3];                                            
                                            String[] as_pre_x = split(uyeSatir_x, ")");
                                            midlet.as_x[i] = (as_pre_x[1]);
                                        }else if(uyeSatir.startsWith("-:2") && uyeSatir.indexOf("(eklensin mi)") > 0){
                                            my_image=image6;
                                            String uyeSatir_x = as_pre[3];                                            
                                            String[] as_pre_x = split(uyeSatir_x, ")");
                                            midlet.as_x[i] = (as_pre_x[1]);                                            
                                        }else if(uyeSatir.startsWith("+:1")){
                                            my_image=image5;
                                        }else if(uyeSatir.startsWith("-:1")){
                                            my_image=image7;
                                        }else if(uyeSatir.startsWith("-:0")){
                                            my_image=image2;
                                        }else if(uyeSatir.startsWith("+:0")){
                                            my_image=image1;
                                        }else{
                                            my_image=image2;
                                        }
                                            // Uses the same icon and name rules as
                                            // anaOturumPenceresi.
                                            midlet.uyeListesi.append(midlet.as_x[i], my_image);
                                            i++;
                                    }
                                } catch (IOException ioe) {
                                    System.err.println("Unable to locate or read .png file");
                                }
                            midlet.reklamSi.setText("(" + midlet.gelenci + ")List updated !");
                        } else if (solParca.startsWith("mesajlar")) {
                            // Element 0 is the "mesajlar" tag; the rest are rejoined, each
                            // followed by "|", and "bitti" ends the batch. mesajVarmi leaves that
                            // last element out.
                            String[] mesajlar = split(solParca, "|");
                            for (i = 1; i < mesajlar.length; i++) {
                                    hamMesaj = hamMesaj + mesajlar[i] + "|";
                            }
                            midlet.gelenHamMesaj = hamMesaj + "bitti";
                                // Any pending display task is dropped, and mesajVarmi runs once,
                                // 4000 ms later.
                                if (midlet.tm2 != null) {
                                    midlet.tm2.cancel();
                                }
                                midlet.tm2 = new Timer();
                                midlet.mesajVarmi = new mesajVarmi(midlet);
                                midlet.tm2.schedule(midlet.mesajVarmi, 4000);
                                midlet.reklamSi.setText("(" + midlet.gelenci + ")New Message !");
                        } else {
                            midlet.reklamSi.setText("(" + midlet.gelenci + ")SYSTEM2:" + solParca);
                            }
                            // hamMesaj is not reset between the two parts, so when both parts
                            // carry messages this batch also repeats the left part's messages.
                            if (sagParca.startsWith("mesajlar")) {
                                String[] mesajlar = split(sagParca, "|");
                                for (i = 1; i < mesajlar.length; i++) {
                                        hamMesaj = hamMesaj + mesajlar[i] + "|";
                                }
                                midlet.gelenHamMesaj = hamMesaj + "bitti";
                                    if (midlet.tm2 != null) {
                                        midlet.tm2.cancel();
                                    }
                                    midlet.tm2 = new Timer();
                                    midlet.mesajVarmi = new mesajVarmi(midlet);
                                    midlet.tm2.schedule(midlet.mesajVarmi, 4000);
                                    midlet.reklamSi.setText("(" + midlet.gelenci + ")New Message !");
                            } else if (!sagParca.startsWith("yok")) {
                                // "yok" is the only right-part value that stays silent.
                                midlet.reklamSi.setText("(" + midlet.gelenci + ")SYSTEM1:" + sagParca);
                            }
                        } else {
                            // Reached when the reply passes the ending check but has no "/".
                            midlet.reklamSi.setText("-" + midlet.gelenci + ".[](" + gelenCvp.length() + ")not from SERVER");
                        }
                    }
                }
        }
    }
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Mesaj varmi ">
    static class mesajVarmi extends TimerTask implements Runnable {

        /**
         * mesajVarmi turns the batch in gelenHamMesaj into chat lines and shows them through
         * mesajGoster mode 1. The chat title therefore comes from the currently selected list row,
         * not from the message sender.
         */
        private final alfamobilMIDlet midlet;

        mesajVarmi(alfamobilMIDlet midlet) {
            this.midlet = midlet;
        }

        /**
         * Runs the display on a new thread instead of the Timer.
         */
        public void start() {

            Thread t = new Thread(this);
            t.start();
        }

        /**
         * Each message is a colon-separated record: field 2 is shown as the sender and field 3 as
         * the text. Example: the record "a:b:bob:hi" becomes "[bob says]:hi ".
         */
        public void run() {
            int i = 0;
            String gelenMesaj = midlet.gelenHamMesaj;
            String yazilacak = new String();
            // Lines are appended to the existing chat text; before the chat form exists the text
            // starts with ".".
            if (midlet.chatPenceresiAcildi == 1) {
                yazilacak = midlet.gelenIleti.getText();
            } else {
                yazilacak = ".";
            }
            // updateList always ends the batch with "bitti", so the string is non-empty whenever
            // this task is scheduled.
            if (gelenMesaj.length() > 0) {
                String[] mesajKalibi = split(gelenMesaj, "|");
                // Stopping at length-1 leaves out the trailing "bitti" element; for
                // "a:b:c:d|bitti" only the first record is read.
                for (i = 0; i < mesajKalibi.length - 1; i++) {
                    String[] mesajOgeleri = split(mesajKalibi[i], ":");
                    yazilacak = yazilacak + "[" + mesajOgeleri[2] + " says]:" + mesajOgeleri[3] + " \n";
                }
                // Mode 1 opens the chat form, or refreshes it if it already exists.
                midlet.mesajGoster(yazilacak, 1);
            }
        }
    }
    //</editor-fold>

    String veriyiGonderOku(String gonderURL, String gonderParamValue) {
        // Sends one POST request to the named script and returns the reply text from
        // PostHttp.submit. Parameters come from a "key=value|key=value" string, which is why
        // callers escape user text with encodeMe.
        PostHttp ph = new PostHttp();
        // An empty string gives one empty segment, which is skipped below, so the request carries
        // no parameters.
        String[] paramValueDizeleri = split(gonderParamValue, "|");
        for (int i = 0; i < paramValueDizeleri.length; i++) {
            String paramValue = paramValueDizeleri[i];
            // The value is only the text between the first and second "=": "b=x=y" sets b to "x".
            String[] oneParamValue = split(paramValue, "=");
            if (paramValue.length() > 0) {
                // A segment like "k=" splits to just "k", because split drops the trailing empty
                // piece, so k is set to "".
                ph.setParameter(oneParamValue[0], oneParamValue.length > 1 ? oneParamValue[1] : "");
            }
        }
        // The script name is set after the parameters, just before submit.
        ph.setDocument(gonderURL);
        return ph.submit();
    }

    /**
     * STRING SPLIT FONKSIYONU
     */
    public static String[] split(String str, String c) {
        // Splits str at every occurrence of c and returns null for a null str. Consecutive
        // separators give empty elements, but a trailing separator gives none: split("a||b|", "|")
        // returns "a", "", "b". Every call in this class passes a one-character separator. It is
        // static, so the nested timer tasks can call it without a midlet reference.
        String[] r = null;
        if (str != null) {
            int i, lenght = str.length();
            int first = 0;
            Vector lista = new Vector();
            // Without any separator the result is a one-element array holding the whole string, so
            // "" yields [""] and never an empty array.
            if (str.indexOf(c) != -1) {
                for (i = 0; i < lenght; i++) {
                    if ((i + c.length()) <= lenght) {
                        // The text since the previous separator is added, and the scan resumes
                        // looking after this one.
                        if (str.substring(i, i + c.length()).equals(c)) {
                            lista.addElement(str.substring(first, i));
                            first = i + c.length();
                        }
                    }
                }
                // The tail after the last separator is added only when the string does not end
                // with c.
                if (!str.endsWith(c)) {
                    lista.addElement(str.substring(first, lenght));
                }
            } else {
                // The input is returned unchanged as the single element.
                lista.addElement(str);
            }
            r = new String[lista.size()];
            for (i = 0; i < lista.size(); i++) {
                r[i] = lista.elementAt(i).toString();
            }
        }
        return r;
    }
    }
