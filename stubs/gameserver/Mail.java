// Stand-in for the mail the game's server sends (the mail server is a host this machine lacks). Each mail waits
// here, per address, until a run or a test takes it.
package gameserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Mail {
    /** address -> mail texts not yet taken, oldest first. */
    private static final Map<String, List<String>> outbox = new HashMap<>();

    private Mail() {
    }

    static synchronized void send(String to, String text) {
        outbox.computeIfAbsent(to, k -> new ArrayList<>()).add(text);
    }

    /** Takes the address's mails, oldest first (empty when none). */
    public static synchronized List<String> take(String address) {
        List<String> out = outbox.remove(address);
        return out == null ? new ArrayList<>() : out;
    }
}
