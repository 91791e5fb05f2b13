// Stand-in for the game's server: profile, nickname, avatar, password and units (filled by a later helper).
package gameserver;

final class Profile {
    private Profile() {
    }

    static void install() {
    }
}
