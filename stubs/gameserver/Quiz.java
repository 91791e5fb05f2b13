// Stand-in for the game's server: a room's quiz on its Firebase node (questions, answers, ranks, results) and
// report-question.
// Nodes under the room's firebase_listen_url (times are epoch seconds, every number is text):
//   questions/<1..n> = QuestionModel: all written at the start with status PENDING; a question's turn writes it again
//     with STARTED and its start and expiry times. The app writes answers/<user_id> (AnswerModel); when every player has
//     answered, or the expiry with extra time has passed (missing players then get a user_timeout answer), the answers
//     get their ranks and points and actual_question_expiry_time is set; after the break the next question is STARTED
//     and then this one COMPLETED.
//   results/<1..n> = ResultModel in rank order, then status COMPLETED (and the room's status).
// A scheduler thread looks at each running quiz every 50 ms; times come from GameServer.clock.
package gameserver;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class Quiz {
    /** Seconds: a question's time, the extra time a player may take, the break after a question (party: its own). */
    public static int questionDuration = 30, extraDuration = 10, breakDuration = 10, partyBreakDuration = 10;
    /** Seconds past the expiry with extra time before missing answers count as timeouts. */
    public static int grace = 3;
    public static int questionsPerGame = 5;
    /** Coins a hint or extra time costs when the answer carries its coin-deduction flag. */
    public static int hintCoins = 5, extraTimeCoins = 5;
    /** Every report-question body, with the reporter's user_id. */
    public static final List<JsonObject> reports = new ArrayList<>();

    private static final String[][] QUESTIONS = {
            {"How many bones are in the body of an adult human?", "Yetişkin bir insanın vücudunda kaç kemik vardır?", "206"},
            {"In which year did people first walk on the Moon?", "İnsanlar Ay'a ilk kez hangi yıl ayak bastı?", "1969"},
            {"How many keys does a standard piano have?", "Standart bir piyanoda kaç tuş vardır?", "88"},
            {"How many minutes are there in a day?", "Bir günde kaç dakika vardır?", "1440"},
            {"How many countries share a land border with Turkey?", "Türkiye'nin kara sınırı kaç ülkeyle vardır?", "8"},
            {"In which year was the Republic of Turkey founded?", "Türkiye Cumhuriyeti hangi yıl kuruldu?", "1923"},
            {"How many squares are there on a chessboard?", "Bir satranç tahtasında kaç kare vardır?", "64"},
            {"How many days are there in a leap year?", "Artık yılda kaç gün vardır?", "366"},
    };
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "quiz");
        t.setDaemon(true);
        return t;
    });
    private static int nextQuestion;

    private Quiz() {
    }

    static void install() {
        GameServer.route("report-question", true, r -> {
            if (r.str("question_id").isEmpty() || r.str("message").isEmpty()) {
                throw new GameServer.ApiError("Please choose a question and a reason.");
            }
            JsonObject report = r.body.deepCopy();
            report.addProperty("user_id", r.user.id);
            reports.add(report);
            r.message = "Thank you, your report has been sent.";
            return null;
        });
    }

    /** Called by Rooms: a room's quiz begins (start-room-quiz or a play-online match), just before its status node turns STARTED. */
    static void start(Rooms.Room room) {
        new Run(room);
    }

    /** One room's quiz, driven by the scheduler thread (holding the GameServer lock, as the handlers do). */
    private static final class Run implements Runnable {
        final Rooms.Room room;
        final List<User> players;
        final List<JsonObject> questions = new ArrayList<>();
        final Map<User, long[]> totals = new HashMap<>(); // points, shots
        /** Players whose answer to the current question was taken (its hint and extra time paid for). */
        final Set<User> answered = new HashSet<>();
        final ScheduledFuture<?> future;
        int current, possible;
        boolean inBreak;
        long until; // GameServer.clock millis when the answering or the break ends

        Run(Rooms.Room room) {
            this.room = room;
            players = new ArrayList<>(room.members.values());
            String breakSeconds = String.valueOf(room.type.equals("P") ? partyBreakDuration : breakDuration);
            for (int n = 1; n <= questionsPerGame; n++) {
                int i = nextQuestion++ % QUESTIONS.length;
                String[] q = QUESTIONS[i];
                JsonObject o = new JsonObject();
                o.addProperty("question_id", String.valueOf(i + 1));
                o.addProperty("question_text_en", q[0]);
                o.addProperty("question_text_tr", q[1]);
                o.addProperty("accurate_answer", q[2]);
                o.addProperty("question_duration", String.valueOf(questionDuration));
                o.addProperty("question_extra_duration", String.valueOf(extraDuration));
                o.addProperty("is_extra_time_activated", false);
                o.addProperty("break_duration", breakSeconds);
                o.addProperty("party_mode_break_duration", breakSeconds);
                o.addProperty("room_id", room.id);
                o.addProperty("room_type", room.type);
                o.addProperty("total_room_participants", String.valueOf(players.size()));
                o.addProperty("total_room_participants_ans_submit", "0");
                o.addProperty("status", "PENDING");
                questions.add(o);
                question(n).setValue(o);
            }
            for (User u : players) {
                totals.put(u, new long[2]);
            }
            ask(1);
            future = scheduler.scheduleWithFixedDelay(this, 50, 50, TimeUnit.MILLISECONDS);
        }

        private DatabaseReference question(int n) {
            return FirebaseDatabase.getInstance().getReference(room.listenUrl).child("questions").child(String.valueOf(n));
        }

        private void ask(int n) {
            current = n;
            inBreak = false;
            answered.clear();
            JsonObject o = questions.get(n - 1);
            long start = GameServer.clock.millis() / 1000, expiry = start + o.get("question_duration").getAsLong(),
                    withExtra = expiry + o.get("question_extra_duration").getAsLong();
            o.addProperty("question_start_time", String.valueOf(start));
            o.addProperty("question_expiry_time", String.valueOf(expiry));
            o.addProperty("question_expiry_time_with_extra", String.valueOf(withExtra));
            o.addProperty("status", "STARTED");
            until = (withExtra + grace) * 1000;
            question(n).setValue(o);
        }

        @Override
        public void run() {
            synchronized (GameServer.class) {
                try {
                    tick();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    future.cancel(false);
                }
            }
        }

        private void tick() {
            List<User> inRoom = new ArrayList<>(players);
            inRoom.retainAll(room.members.values());
            long now = GameServer.clock.millis();
            DatabaseReference q = question(current);
            if (!inBreak) {
                JsonObject answers = q.child("answers").getValueNow().getValue(JsonObject.class);
                answers = answers == null ? new JsonObject() : answers;
                for (User u : inRoom) {
                    if (answers.has(u.id) && answered.add(u)) {
                        take(u, answers.getAsJsonObject(u.id), q);
                    }
                }
                answered.retainAll(inRoom);
                if (answered.size() == inRoom.size() || now >= until) {
                    rank(inRoom, answers, q, now);
                    inBreak = true;
                    until = now + questions.get(current - 1).get("break_duration").getAsLong() * 1000;
                }
            } else if (now >= until) {
                if (current < questions.size()) {
                    ask(current + 1);
                    q.child("status").setValue("COMPLETED");
                } else {
                    q.child("status").setValue("COMPLETED");
                    results(inRoom);
                    room.status = "COMPLETED";
                    FirebaseDatabase.getInstance().getReference(room.listenUrl).child("status").setValue("COMPLETED");
                    future.cancel(false);
                }
            }
        }

        /** A new answer: its hint and extra time are paid for, and the count of answers goes up. */
        private void take(User u, JsonObject answer, DatabaseReference q) {
            if (flag(answer, "hint_availed_coin_deduction")) {
                u.coins = Math.max(0, u.coins - hintCoins);
            }
            if (flag(answer, "extra_time_availed_coin_deduction")) {
                u.coins = Math.max(0, u.coins - extraTimeCoins);
            }
            if (flag(answer, "extra_time_availed")) {
                q.child("is_extra_time_activated").setValue(true);
            }
            q.child("total_room_participants_ans_submit").setValue(String.valueOf(answered.size()));
        }

        private static boolean flag(JsonObject o, String key) {
            return o.has(key) && o.get(key).getAsBoolean();
        }

        /** Closeness to accurate_answer; a timeout or no number is farthest. */
        private static double distance(JsonObject answer, double exact) {
            try {
                return flag(answer, "user_timeout") ? Double.MAX_VALUE : Math.abs(Double.parseDouble(answer.get("answer").getAsString()) - exact);
            } catch (RuntimeException e) {
                return Double.MAX_VALUE;
            }
        }

        /**
         * Rank 1 is the closest (equal distances share a rank); points are 10 for each rank from the last up, none for
         * no number; the last rank takes a shot (party mode's forfeit) unless all share rank 1.
         */
        private void rank(List<User> inRoom, JsonObject answers, DatabaseReference q, long now) {
            JsonObject o = questions.get(current - 1);
            double exact = Double.parseDouble(o.get("accurate_answer").getAsString());
            List<JsonObject> list = new ArrayList<>();
            for (User u : inRoom) {
                JsonObject a = answers.has(u.id) ? answers.getAsJsonObject(u.id) : new JsonObject();
                if (!answers.has(u.id)) {
                    a.addProperty("answer", "");
                    a.addProperty("user_timeout", true);
                    a.addProperty("question_id", o.get("question_id").getAsString());
                    a.addProperty("question_node_key", String.valueOf(current));
                    a.addProperty("room_id", room.id);
                    a.addProperty("user_type", u.type);
                }
                a.addProperty("user_id", u.id);
                a.addProperty("name", u.username);
                a.addProperty("image", u.image);
                list.add(a);
            }
            list.sort(Comparator.comparingDouble(a -> distance(a, exact)));
            int n = list.size();
            possible += 10 * n;
            for (int i = 0; i < n; i++) {
                JsonObject a = list.get(i);
                int rank = 1;
                for (JsonObject b : list) {
                    rank += distance(b, exact) < distance(a, exact) ? 1 : 0;
                }
                int points = distance(a, exact) == Double.MAX_VALUE ? 0 : 10 * (n - rank + 1);
                boolean shot = rank > 1 && distance(a, exact) == distance(list.get(n - 1), exact);
                a.addProperty("point", String.valueOf(points));
                a.addProperty("user_display_rank", String.valueOf(rank));
                a.addProperty("user_internal_rank", String.valueOf(i + 1));
                a.addProperty("user_progress_bar_per", String.valueOf(points / (10.0 * n)));
                a.addProperty("user_take_shot", shot ? "1" : "0");
                long[] total = totals.get(GameServer.user(a.get("user_id").getAsString()));
                total[0] += points;
                total[1] += shot ? 1 : 0;
                q.child("answers").child(a.get("user_id").getAsString()).setValue(a);
            }
            q.child("actual_question_expiry_time").setValue(String.valueOf(now / 1000));
        }

        /** The players still in the room by their total points; points are added to their accounts. */
        private void results(List<User> inRoom) {
            inRoom.sort(Comparator.comparingLong(u -> -totals.get(u)[0]));
            JsonObject rows = new JsonObject();
            for (int i = 0; i < inRoom.size(); i++) {
                User u = inRoom.get(i);
                long[] total = totals.get(u);
                int rank = 1;
                for (User v : inRoom) {
                    rank += totals.get(v)[0] > total[0] ? 1 : 0;
                }
                JsonObject row = new JsonObject();
                row.addProperty("user_display_rank", String.valueOf(rank));
                row.addProperty("user_internal_rank", String.valueOf(i + 1));
                row.addProperty("user_id", u.id);
                row.addProperty("user_name", u.username);
                row.addProperty("user_image", u.image);
                row.addProperty("user_points", String.valueOf(total[0]));
                row.addProperty("user_progress_bar", String.valueOf(possible == 0 ? 0 : (double) total[0] / possible));
                row.addProperty("total_user_take_shot", String.valueOf(total[1]));
                rows.add(String.valueOf(i + 1), row);
                u.addPoints(total[0]);
            }
            FirebaseDatabase.getInstance().getReference(room.listenUrl).child("results").setValue(rows);
        }
    }
}
