/*
 * Part of the replacement for the app's backend (see ReplacementServer): the files it serves by
 * GET. /media/<vid>.mp4 is a small generated file (the player stand-in only simulates playback),
 * /media/<vid>.png a solid-colour cover in the clip's colour, /media/avatar_<user id>.png a
 * solid-colour avatar, and /pages/<name>.html the rule, privacy, account-cancel and help pages
 * that /config links to.
 */
package standin.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

final class MediaFiles {

    static final class File {
        final String contentType;
        final byte[] bytes;

        File(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final int COVER_WIDTH = 90;
    private static final int COVER_HEIGHT = 160;
    private static final int AVATAR_SIZE = 48;
    private static final int CLIP_PAYLOAD = 8 * 1024;

    private static final String[][] PAGES = {
            {"agreement", "用户协议", "欢迎使用本应用。注册或使用本应用即表示你同意本协议：请遵守法律法规，"
                    + "不得利用本应用从事违法活动；答题奖励与提现以应用内规则为准，发现作弊行为的账号将被限制。"},
            {"privacy", "隐私政策", "我们只收集提供服务所必需的信息：设备标识用于账号与安全，微信授权信息用于登录与提现。"
                    + "我们不会向第三方出售你的个人信息，你可以随时在设置中注销账号。"},
            {"cancel", "注销账号", "注销后，账号下的余额、金币与提现记录将被清除且无法恢复。"
                    + "如需注销，请确认余额已提现，然后联系客服办理。"},
            {"help", "帮助中心", "怎样获得红包？观看视频并猜对歌名即可获得现金红包，完成每日任务还可领取额外奖励。"
                    + "怎样提现？余额达到提现门槛后，在提现页点击提现，到账后可在提现记录中查看。"},
    };

    private final GameState state;
    private final Map<String, File> cache = new HashMap<>();

    MediaFiles(GameState state) {
        this.state = state;
    }

    /** A file under /media/, or null when there is none of that name. */
    synchronized File media(String name) {
        File cached = cache.get(name);
        if (cached != null) {
            return cached;
        }
        File file = null;
        if (name.startsWith("avatar_") && name.endsWith(".png")) {
            String userId = name.substring("avatar_".length(), name.length() - ".png".length());
            if (state.hasUserId(userId)) {
                file = new File("image/png", png(colourOf(userId), AVATAR_SIZE, AVATAR_SIZE));
            }
        } else if (name.endsWith(".png")) {
            GameState.Clip clip = state.clip(name.substring(0, name.length() - ".png".length()));
            if (clip != null) {
                file = new File("image/png", png(Integer.parseInt(clip.color.substring(1), 16), COVER_WIDTH, COVER_HEIGHT));
            }
        } else if (name.endsWith(".mp4")) {
            GameState.Clip clip = state.clip(name.substring(0, name.length() - ".mp4".length()));
            if (clip != null) {
                file = new File("video/mp4", mp4(clip.vid));
            }
        }
        if (file != null) {
            cache.put(name, file);
        }
        return file;
    }

    /** A page under /pages/, or null when there is none of that name. */
    File page(String name) {
        for (String[] page : PAGES) {
            if (name.equals(page[0] + ".html")) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                        + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                        + "<title>" + page[1] + "</title></head><body><h1>" + page[1] + "</h1><p>" + page[2]
                        + "</p></body></html>";
                return new File("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        }
        return null;
    }

    private static int colourOf(String key) {
        return (key.hashCode() * 0x9E3779B1) & 0xFFFFFF;
    }

    private static byte[] png(int rgb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** An ISO media file head (ftyp box) and an mdat box of bytes generated from the clip id. */
    private static byte[] mp4(String vid) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String[] brands = {"isom", "iso2", "mp41"};
        writeInt(out, 16 + 4 * brands.length);
        writeAscii(out, "ftyp");
        writeAscii(out, "isom");
        writeInt(out, 0x200);
        for (String brand : brands) {
            writeAscii(out, brand);
        }
        byte[] payload = new byte[CLIP_PAYLOAD];
        new Random(vid.hashCode()).nextBytes(payload);
        writeInt(out, 8 + payload.length);
        writeAscii(out, "mdat");
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }
}
