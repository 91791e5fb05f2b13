// Stand-in for the game's server: one user account as the in-memory server keeps it.
package gameserver;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

public class User {
    /** Format of premiumExpiry (UTC), as the app parses ServerPremiumExpiry. */
    public static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public final String id;
    public final String type; // "guest" or "normal"
    public String username = "";
    public String email = "";
    public String password = ""; // as sent (already encrypted by the app)
    public String resetCode = ""; // the code of the last password reset mail, "" once used
    public String image = "";    // a URL this server serves, or ""
    public long points;
    public long coins;
    public boolean premium;
    public String premiumExpiry = "";
    public String deviceLocale = "en";
    public String oauthToken;
    public String secretKey;
    /** Daily reward: the last login day (yyyy-MM-dd) and the consecutive-day count 1..5. */
    public String lastLoginDay = "";
    public int loginDays;
    /** The 12 unit pairs, key -> chosen unit; metric to start with. */
    public final Map<String, String> units = new LinkedHashMap<>();
    private long monthPoints;
    private String pointsMonth = "";

    User(String id, String type) {
        this.id = id;
        this.type = type;
        String[][] metric = {{"MILIMETER_INCH", "Millimeter"}, {"CENTIMETER_INCH", "Centimeter"}, {"METER_FEET", "Meter"},
                {"METER_YARD", "Meter"}, {"KILOMETER_MILE", "Kilometer"}, {"SQUAREKILOMETER_SQUAREMILE", "Square Kilometer"},
                {"SQUAREMETER_SQUAREFEET", "Square Meter"}, {"SQUAREMETER_SQUAREYARD", "Square Meter"},
                {"KILOGRAM_POUND", "Kilogram"}, {"GRAM_OUNCE", "Gram"}, {"CELSIUS_FAHRENHEIT", "Celsius"}, {"LITER_GALLON", "Liter"}};
        for (String[] u : metric) {
            units.put(u[0], u[1]);
        }
    }

    /** Adds quiz points (total and this month's, for the leader of the month). */
    public void addPoints(long n) {
        points += n;
        String month = YearMonth.now(GameServer.clock).toString();
        if (!month.equals(pointsMonth)) {
            pointsMonth = month;
            monthPoints = 0;
        }
        monthPoints += n;
    }

    public long monthPoints() {
        return YearMonth.now(GameServer.clock).toString().equals(pointsMonth) ? monthPoints : 0;
    }

    /** Premium now: the flag is set and the expiry (if any) is still ahead. */
    public boolean isPremium() {
        return premium && (premiumExpiry.isEmpty()
                || LocalDateTime.parse(premiumExpiry, EXPIRY).isAfter(LocalDateTime.now(GameServer.clock)));
    }
}
