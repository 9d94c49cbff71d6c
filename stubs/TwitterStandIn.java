/*
 * Stand-in for Twitter behind xtw.php, which cannot be had: a plain in-memory service with
 * accounts, tweets, follows and direct messages, answering pages in the form that the MIDlet's
 * My Twitter reads. The first sign-in with an unknown name makes that account.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Checks the name and password, then acts on islem against four shared collections: accounts,
 * follow sets, tweets and direct messages. A "tweet" call stores the text as a tweet, or treats
 * "follow <name>" and "d <name> <text>" as a follow or a direct message. List calls collect the
 * matching lines, with tweets and direct messages newest first. page then returns five lines per
 * page, followed by "eofpage".
 */
class TwitterStandIn {

    static final int PAGE = 5;

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Set<String>> following = new HashMap<>();
    /** Tweets as "<author>) <text>" and direct messages as {from, to, text}, oldest first. */
    private final List<String> tweets = new ArrayList<>();
    private final List<String[]> directs = new ArrayList<>();

    String answer(String user, String password, String islem, String data, String pageNum) {
        if (user == null || user.isEmpty() || password == null || password.isEmpty()
                || !passwords.computeIfAbsent(user, u -> password).equals(password)) {
            return "Invalid username or password";
        }
        Set<String> follows = following.computeIfAbsent(user, u -> new LinkedHashSet<>());
        List<String> lines = new ArrayList<>();
        switch (String.valueOf(islem)) {
            case "tweet":
                return tweet(user, data == null ? "A" : data.replace('\n', ' '));
            case "following":
                lines.addAll(follows);
                break;
            case "followers":
                following.forEach((name, theirs) -> {
                    if (theirs.contains(user)) {
                        lines.add(name);
                    }
                });
                break;
            case "directs":
                for (String[] d : directs) {
                    if (d[1].equals(user)) {
                        lines.add(0, d[0] + ": " + d[2]);
                    }
                }
                break;
            case "home":
            case "my_tweets":
            case "public":
            case "replies":
                for (String t : tweets) {
                    String author = t.substring(0, t.indexOf(") "));
                    boolean mine = author.equals(user);
                    if (islem.equals("public") || (islem.equals("my_tweets") && mine)
                            || (islem.equals("home") && (mine || follows.contains(author)))
                            || (islem.equals("replies") && t.indexOf("@" + user, author.length()) > 0)) {
                        lines.add(0, t);
                    }
                }
                break;
            default:
                return "Hata: unknown islem " + islem;
        }
        return page(lines, islem.equals("following") || islem.equals("followers") || islem.equals("directs"), pageNum);
    }

    private String tweet(String user, String text) {
        if (text.equals("A")) {
            return "eofpage";
        }
        String[] words = text.split(" ", 3);
        if (words[0].equals("follow") || words[0].equals("d")) {
            if (words.length < (words[0].equals("d") ? 3 : 2) || !passwords.containsKey(words[1])) {
                return "No such user";
            }
            if (words[0].equals("follow")) {
                following.computeIfAbsent(user, u -> new LinkedHashSet<>()).add(words[1]);
            } else {
                directs.add(new String[] {user, words[1], words[2]});
            }
        } else {
            tweets.add(user + ") " + text);
        }
        return "eofpage";
    }

    /** One page of the lines, newest first; a tweet line gets "(<n>/" with n its place on the page. */
    private static String page(List<String> lines, boolean plain, String pageNum) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(pageNum));
        } catch (NumberFormatException e) {
            // page 1
        }
        int from = Math.min(lines.size(), (page - 1) * PAGE);
        StringBuilder b = new StringBuilder();
        List<String> shown = lines.subList(from, Math.min(lines.size(), from + PAGE));
        for (int i = 0; i < shown.size(); i++) {
            b.append(plain ? "" : "(" + (i + 1) + "/").append(shown.get(i)).append('\n');
        }
        return b.append("eofpage").toString();
    }
}
