// Stand-in for the game's server: quiz play, answers and results (filled by a later helper).
package gameserver;

final class Quiz {
    private Quiz() {
    }

    static void install() {
    }
}
