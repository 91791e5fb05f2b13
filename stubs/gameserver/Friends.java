// Stand-in for the game's server: friends and friend requests (filled by a later helper).
package gameserver;

final class Friends {
    private Friends() {
    }

    static void install() {
    }
}
