// Stand-in for the game's server: profile, nickname, avatar, password and units.
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class Profile {
    /** The default avatars (image_name), served as avatars/<image_name> in the colours below. */
    private static final String[] AVATARS = {"avatar_red.png", "avatar_green.png", "avatar_blue.png", "avatar_purple.png"};
    private static final int[] COLOURS = {0xE53935, 0x43A047, 0x1E88E5, 0x8E24AA};
    private static int uploads;

    private Profile() {
    }

    static void install() {
        for (int i = 0; i < AVATARS.length; i++) {
            GameServer.files.put("avatars/" + AVATARS[i], GameServer.png(COLOURS[i]));
        }
        GameServer.route("change-nickname", true, r -> {
            String name = r.str("nickname").trim();
            if (name.isEmpty()) {
                throw new GameServer.ApiError("nickname is required.");
            }
            User other = GameServer.userByName(name);
            if (other != null && other != r.user) {
                throw new GameServer.ApiError("This nickname is already taken.");
            }
            r.user.username = name;
            r.message = "Your nickname has been changed.";
            return null;
        });
        GameServer.route("avatar-list", true, r -> {
            JsonArray list = new JsonArray();
            for (String name : AVATARS) {
                JsonObject o = new JsonObject();
                o.addProperty("image_url", GameServer.url("avatars/" + name));
                o.addProperty("image_name", name);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("default_avatar_list", list);
            return data;
        });
        GameServer.route("update-user-profile", true, Profile::updateProfile);
        GameServer.route("change-password", true, r -> {
            if (!r.user.password.equals(r.str("old_password"))) {
                throw new GameServer.ApiError("The current password is incorrect.");
            }
            if (r.str("new_password").isEmpty()) {
                throw new GameServer.ApiError("new_password is required.");
            }
            r.user.password = r.str("new_password");
            r.message = "Your password has been changed.";
            return null;
        });
        GameServer.route("update-user-units", true, r -> {
            JsonElement units = r.body.get("user_units");
            if (units == null || !units.isJsonArray()) {
                throw new GameServer.ApiError("user_units is required.");
            }
            Map<String, String> chosen = new HashMap<>();
            for (JsonElement e : units.getAsJsonArray()) {
                JsonObject u = e.getAsJsonObject();
                String key = u.has("unit_key") ? u.get("unit_key").getAsString() : "";
                String value = u.has("unit_value") ? u.get("unit_value").getAsString() : "";
                if (!r.user.units.containsKey(key) || value.isEmpty()) {
                    throw new GameServer.ApiError("Unknown unit: " + key);
                }
                chosen.put(key, value);
            }
            r.user.units.putAll(chosen);
            r.message = "Your unit settings have been saved.";
            return null;
        });
    }

    /** JSON {type: default_avatar, image: image_name}, or multipart type=other_avatar with the picture in part "image". */
    private static JsonElement updateProfile(GameServer.Request r) throws GameServer.ApiError {
        if (r.contentType != null && r.contentType.startsWith("multipart/")) {
            Map<String, byte[]> parts = multipart(r);
            byte[] image = parts.get("image");
            if (!"other_avatar".equals(text(parts.get("type"))) || image == null || !isImage(image)) {
                throw new GameServer.ApiError("Please send a picture.");
            }
            String path = "uploads/" + r.user.id + "-" + (++uploads) + ".png";
            GameServer.files.put(path, image);
            r.user.image = GameServer.url(path);
        } else if (r.str("type").equals("default_avatar")) {
            String name = r.str("image");
            if (!GameServer.files.containsKey("avatars/" + name)) {
                throw new GameServer.ApiError("Unknown avatar.");
            }
            r.user.image = GameServer.url("avatars/" + name);
        } else {
            throw new GameServer.ApiError("Unknown profile update.");
        }
        r.message = "Your profile picture has been changed.";
        return null;
    }

    /** The parts of a multipart/form-data body by name (bytes kept as sent, via ISO-8859-1). */
    private static Map<String, byte[]> multipart(GameServer.Request r) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = r.contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + r.contentType.substring(b + 9).replace("\"", ""))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end < 0 || name < 0 || name > end || !part.endsWith("\r\n")) {
                continue;
            }
            String content = part.substring(end + 4, part.length() - 2);
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    private static boolean isImage(byte[] b) {
        try {
            return ImageIO.read(new ByteArrayInputStream(b)) != null;
        } catch (IOException e) {
            return false;
        }
    }
}
