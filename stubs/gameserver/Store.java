// Stand-in for the game's server: coins and purchases (watch an ad, buy a coin pack or a premium plan).
package gameserver;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Store {
    /** Coins for one watched rewarded ad. */
    static final int WATCH_AD_COINS = 10;
    /** Coin packs: product id -> coins; premium products: product id -> days of premium. */
    private static final Map<String, Integer> PACKS = new HashMap<>(), PLANS = new HashMap<>();
    static {
        PACKS.put("com_sytelio_100_coins", 100);
        PACKS.put("com_sytelio_500_coins", 500);
        PACKS.put("com_sytelio_1000_coins", 1000);
        PLANS.put("com.sytelio.30days_pack", 30);
        PLANS.put("com.sytelio.90days_pack", 90);
        PLANS.put("com.sytelio.yearly_pack", 365);
        PLANS.put("com_sytelio_daily_unlimited_pack", 1);
    }
    /** Store transactions already credited. */
    private static final Set<String> credited = new HashSet<>();

    private Store() {
    }

    static void install() {
        GameServer.route("get-coins-by-watch-ad", true, r -> {
            r.user.coins += WATCH_AD_COINS;
            r.message = "You received " + WATCH_AD_COINS + " coins.";
            return null;
        });
        GameServer.route("get-coins-by-purchase", true, r -> {
            String product = r.str("product_id"), transaction = r.str("transaction_id");
            if (!PACKS.containsKey(product) && !PLANS.containsKey(product)) {
                throw new GameServer.ApiError("Unknown product.");
            }
            if (transaction.isEmpty() || !credited.add(transaction)) {
                throw new GameServer.ApiError("This purchase is missing or was already credited.");
            }
            User u = r.user;
            if (PACKS.containsKey(product)) {
                u.coins += PACKS.get(product);
                r.message = "You received " + PACKS.get(product) + " coins.";
            } else {
                // A plan bought while premium extends the running period.
                LocalDateTime now = LocalDateTime.now(GameServer.clock);
                LocalDateTime from = u.isPremium() && !u.premiumExpiry.isEmpty() ? LocalDateTime.parse(u.premiumExpiry, User.EXPIRY) : now;
                u.premium = true;
                u.premiumExpiry = from.plusDays(PLANS.get(product)).format(User.EXPIRY);
                r.message = "You are premium until " + u.premiumExpiry + " (UTC).";
            }
            return null;
        });
    }
}
