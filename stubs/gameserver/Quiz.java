// Stand-in for the game's server: quiz play, answers and results (filled by a later helper).
package gameserver;

final class Quiz {
    private Quiz() {
    }

    static void install() {
    }

    /** Hook for Rooms: a room's quiz begins (start-room-quiz or a play-online match), just before its status node turns STARTED. */
    static void start(Rooms.Room room) {
    }
}
