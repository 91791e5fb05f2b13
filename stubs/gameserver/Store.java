// Stand-in for the game's server: coins and purchases (watch ad, buy) (filled by a later helper).
package gameserver;

final class Store {
    private Store() {
    }

    static void install() {
    }
}
