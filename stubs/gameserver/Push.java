// Stand-in for the game's server: push messages to the app (filled by a later helper).
package gameserver;

final class Push {
    private Push() {
    }

    static void install() {
    }
}
