/*
 * Part of the replacement for the app's backend (see ReplacementServer): the in-memory state
 * (users by yid, their balance, answers, tasks, withdrawals, the recent rewards of all users) and
 * every API endpoint, each answer computed from that state.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * All state lives in this object and is guarded by its monitor: every entry point that reads or
 * changes it (handle, clip, hasUserId, the snapshots) is synchronized, and the private endpoint
 * and rule methods assume that lock is held. Money is kept as cents in longs and turned into yuan
 * only when a response is built, as a number by yuan or as two-decimal text by money. Every
 * response uses one envelope: code 1 with a message and data from ok, or another code from fail.
 */
final class GameState {

    /**
     * Cap on the shared events list: addEvent drops the oldest events beyond it, and the barrage
     * shows at most SCROLL_MESSAGES of them.
     */
    private static final int MAX_EVENTS = 50;
    private static final int SCROLL_MESSAGES = 10;
    /**
     * Returned by handle for a user-only path whose yid is missing or unknown, and by bindWechat
     * when there is no user.
     */
    private static final int NOT_LOGGED_IN = -100;
    private static final int REFUSED = -1;
    /** tourists_bind_wechat: the WeChat account already belongs to another user. */
    private static final int WECHAT_ALREADY_BOUND = 8888;

    // /behaviors/config game values
    private static final double MAX_REWARD_K = 4.0;
    /**
     * Sent unchanged in /behaviors/config; no rule in this class reads these countdowns.
     */
    private static final int RED_COUNTDOWN = 20;
    private static final int VIDEO_REWARD_COUNTDOWN = 10;

    /** A task: the right answers it needs, and its rewards (cents, or coins for review-mode tasks). */
    static final class Task {
        final String id;
        /**
         * Right answers required: today's count for day and review-mode tasks, the all-time count
         * for withdraw tasks.
         */
        final int need;
        /**
         * Reward of the plain claim; for a withdraw task it is the amount paid out.
         */
        final long only;
        /**
         * Reward when the task is claimed through an ad (adReward type 3); withdraw tasks carry
         * the same value in both fields, and only the only field is ever read for them.
         */
        final long withAd;

        Task(String id, int need, long only, long withAd) {
            this.id = id;
            this.need = need;
            this.only = only;
            this.withAd = withAd;
        }
    }

    /** Day tasks (right answers today); rewards in cents: claimed only, or after an ad. */
    private static final Task[] DAY_TASKS = {
            new Task("d1", 3, 5, 25),
            new Task("d2", 10, 10, 50),
            new Task("d3", 20, 20, 100),
            new Task("d4", 40, 30, 150),
    };
    /** The review-mode day tasks (forbid_task_list): the same counts, rewards in coins. */
    private static final Task[] FORBID_TASKS = {
            new Task("f1", 3, 10, 50),
            new Task("f2", 10, 20, 100),
            new Task("f3", 20, 40, 200),
            new Task("f4", 40, 60, 300),
    };
    /**
     * Withdraw tasks (right answers in all); the amount (cents) is paid out as a withdrawal. Each
     * unlocks when the one before it is claimed.
     */
    private static final Task[] WITHDRAW_TASKS = {
            new Task("w1", 5, 30, 30),
            new Task("w2", 20, 50, 50),
            new Task("w3", 50, 100, 100),
            new Task("w4", 100, 200, 200),
    };

    /**
     * Filled by Gson from clips.json, so the field names must match the JSON keys; vid also names
     * the media files, and error_answer is copied into each /game/video item.
     */
    static final class Clip {
        String vid;
        String subject_name;
        List<String> error_answer;
        String color;
    }

    /**
     * Top-level shape of clips.json: an object whose clips array becomes the clip list.
     */
    private static final class ClipFile {
        List<Clip> clips;
    }

    /**
     * One payout in a user's history; taskId is null for a balance withdrawal and holds the
     * withdraw task's id for a lottery payout.
     */
    private static final class CashRecord {
        final long cents;
        final long time;
        final String state;
        final String taskId;

        CashRecord(long cents, long time, String state, String taskId) {
            this.cents = cents;
            this.time = time;
            this.state = state;
            this.taskId = taskId;
        }
    }

    /** A reward or withdrawal of some user, for the barrage. */
    private static final class Event {
        /**
         * Nickname and avatar are copied when the event is recorded, so a later rename, such as
         * the one a WeChat bind makes, leaves past barrage lines unchanged.
         */
        final String nickname;
        final String head;
        final String text;
        final String amount;

        Event(String nickname, String head, String text, String amount) {
            this.nickname = nickname;
            this.head = head;
            this.text = text;
            this.amount = amount;
        }
    }

    /**
     * Per-user state, reached by yid and, once a WeChat code is bound, also by that code.
     */
    private static final class User {
        final String yid;
        final String userId;
        String nickname;
        /**
         * Only bind clears this; bindWechat refuses a new code for a user who is no longer a
         * tourist.
         */
        boolean tourist = true;
        String wechatCode;
        /**
         * Issued lazily by sdkConfig and reused for this user from then on.
         */
        String appKey;
        /** Cents. */
        long balance;
        int coins;
        /**
         * All-time right answers: they drive the withdraw tasks, the new-user guide flag and the
         * level shown on the withdraw page.
         */
        int rightAnswers;
        /**
         * Right answers since day; refreshDay resets it, together with the day-task claims, once
         * day is no longer today.
         */
        int todayAnswers;
        LocalDate day = LocalDate.now();
        /** Right answers since the rain last opened. */
        int rainNum;
        /** The last answer's reward (cents), which the double-reward ad adds once more. */
        long pendingDouble;
        /**
         * Index of the next clip this user gets from /game/video; it wraps around the clip list.
         */
        int videoCursor;
        /**
         * Ids of claimed tasks; membership is what makes a task's status 2. refreshDay clears the
         * day and review sets each new day, while nothing clears the withdraw set.
         */
        final Set<String> claimedDay = new LinkedHashSet<>();
        final Set<String> claimedForbid = new LinkedHashSet<>();
        final Set<String> claimedWithdraw = new LinkedHashSet<>();
        /** Newest first. */
        final LinkedList<CashRecord> records = new LinkedList<>();
        /**
         * Every URL reported through /report_privacy_policy, in order and with repeats.
         */
        final List<String> reportedUrls = new ArrayList<>();

        User(String yid, String userId) {
            this.yid = yid;
            this.userId = userId;
        }
    }

    private final ReplacementServer server;
    private final List<Clip> clips;
    /**
     * Insertion order is registration order; snapshots keep it, and scrollMessages walks it
     * backwards.
     */
    private final Map<String, User> usersByYid = new LinkedHashMap<>();
    /**
     * Holds only WeChat-bound users, keyed by the code string.
     */
    private final Map<String, User> usersByWechat = new HashMap<>();
    /** Newest first. */
    private final LinkedList<Event> events = new LinkedList<>();
    /**
     * Device ids from /shumeng_report; being a set, a repeated id is stored once.
     */
    private final Set<String> shumengIds = new LinkedHashSet<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * User ids are handed out in ascending order from here, so the first user gets 10001.
     */
    private int nextUserId = 10001;
    /**
     * Clip cursor shared by every /game/video request that carries no known user.
     */
    private int anonymousCursor;

    GameState(ReplacementServer server) {
        this.server = server;
        // Clips load once, at construction; a missing or unreadable resource makes the constructor
        // throw.
        this.clips = loadClips();
    }

    private static List<Clip> loadClips() {
        // The name is resolved relative to this class's package, so the file must sit beside the
        // class on the class path.
        try (InputStream in = GameState.class.getResourceAsStream("clips.json")) {
            if (in == null) {
                throw new IllegalStateException("standin/server/clips.json is not on the class path");
            }
            ClipFile file = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), ClipFile.class);
            return file.clips;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- used by MediaFiles and by the tests' API ----

    synchronized Clip clip(String vid) {
        // Linear search by vid; null when no clip matches.
        for (Clip clip : clips) {
            if (clip.vid.equals(vid)) {
                return clip;
            }
        }
        return null;
    }

    /**
     * Matches the numeric user id string, not the yid, by scanning all users.
     */
    synchronized boolean hasUserId(String userId) {
        for (User user : usersByYid.values()) {
            if (user.userId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    synchronized UserState snapshot(String yid) {
        User user = yid == null ? null : usersByYid.get(yid);
        return user == null ? null : snapshot(user);
    }

    synchronized List<UserState> snapshots() {
        List<UserState> list = new ArrayList<>();
        for (User user : usersByYid.values()) {
            list.add(snapshot(user));
        }
        return list;
    }

    /**
     * Copies a user into a UserState. refreshDay runs first, so a snapshot taken on a new day
     * already shows cleared day tasks, and this also changes the stored user. Sets and lists are
     * copied so the snapshot shares none of them, and rainNum is capped at the rain total, as
     * publicInfo does.
     */
    private UserState snapshot(User u) {
        refreshDay(u);
        List<UserState.Withdrawal> withdrawals = new ArrayList<>();
        for (CashRecord record : u.records) {
            withdrawals.add(new UserState.Withdrawal(yuan(record.cents), record.time, record.state, record.taskId));
        }
        return new UserState(u.yid, u.userId, u.nickname, headImgUrl(u), u.tourist, u.wechatCode,
                yuan(u.balance), u.coins, u.rightAnswers, u.todayAnswers, Math.min(u.rainNum, rainTotal()),
                new ArrayList<>(u.claimedDay), new ArrayList<>(u.claimedForbid), new ArrayList<>(u.claimedWithdraw),
                withdrawals, new ArrayList<>(u.reportedUrls));
    }

    // ---- endpoints ----

    /** The response to one API request, or null for an unknown path. */
    synchronized JsonObject handle(String path, String yid, JsonObject p) {
        // The day rolls over before any endpoint reads the user, so each endpoint sees today's
        // counts.
        User user = yid == null ? null : usersByYid.get(yid);
        if (user != null) {
            refreshDay(user);
        }
        // Paths in this first switch work with or without a known user; each endpoint decides what
        // a missing user means.
        switch (path) {
            case "/config":
                return config(user);
            case "/behaviors/config":
                return behaviorsConfig();
            case "/report_privacy_policy":
                return reportPrivacyPolicy(user, p);
            case "/shumeng_report":
                return shumengReport(p);
            case "/sdk/config":
                return sdkConfig(user);
            case "/login/tourists_submit":
                return touristLogin();
            case "/login/auto_submit":
                return autoLogin(user);
            case "/login/wechat_submit":
                return wechatLogin(p);
            case "/login/tourists_bind_wechat":
                return bindWechat(user, p);
            case "/game/video":
                return video(user);
            case "/behaviors/scroll_msg":
                return scrollMessages();
            default:
                break;
        }
        // What is left is either a user-only path or an unknown one, and an unknown path gives
        // null.
        if (!isUserPath(path)) {
            return null;
        }
        // User-only paths need a known yid; without one they all get NOT_LOGGED_IN before any
        // state changes.
        if (user == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        switch (path) {
            case "/behaviors/info":
                return info(user);
            case "/game/submit_answer":
                return submitAnswer(user);
            case "/game/ad_reward":
                return adReward(user, p);
            case "/game/red_reward":
                return redReward(user);
            case "/game/rain_cash":
                return rainCash(user);
            case "/game/close_rain_cash":
                return closeRainCash(user);
            case "/game/day_task":
                return dayTasks(user, DAY_TASKS, false);
            case "/game/forbid_task_list":
                return dayTasks(user, FORBID_TASKS, true);
            case "/game/ex_day_task":
                return claimDayTask(user, str(p, "id"));
            case "/game/forbid_task_reward":
                return claimForbidTask(user, str(p, "level_task_id"));
            case "/behaviors/extract_cash_denomination":
                return withdrawPage(user);
            case "/behaviors/extract_cash":
                return withdrawBalance(user);
            case "/behaviors/ex_extract_task":
                return withdrawTask(user, str(p, "id"));
            case "/behaviors/extract_cash_record":
                return withdrawRecords(user);
            // A new user-only path needs a case both here and in isUserPath; without the one in
            // isUserPath, handle returns null before it ever gets here.
            default:
                return null;
        }
    }

    /**
     * Gate for the user-only endpoints; it lists the same fourteen paths as the second switch in
     * handle and must stay in step with it.
     */
    private static boolean isUserPath(String path) {
        switch (path) {
            case "/behaviors/info":
            case "/game/submit_answer":
            case "/game/ad_reward":
            case "/game/red_reward":
            case "/game/rain_cash":
            case "/game/close_rain_cash":
            case "/game/day_task":
            case "/game/forbid_task_list":
            case "/game/ex_day_task":
            case "/game/forbid_task_reward":
            case "/behaviors/extract_cash_denomination":
            case "/behaviors/extract_cash":
            case "/behaviors/ex_extract_task":
            case "/behaviors/extract_cash_record":
                return true;
            default:
                return false;
        }
    }

    /**
     * Page links are built from the server's base URL, so they follow whatever address the server
     * is reached at.
     */
    private JsonObject config(User user) {
        String base = server.baseUrl();
        JsonObject configData = new JsonObject();
        configData.addProperty("user_agreement", base + "/pages/agreement.html");
        configData.addProperty("user_privacy_url", base + "/pages/privacy.html");
        configData.addProperty("user_cancel_url", base + "/pages/cancel.html");
        configData.addProperty("help_center_url", base + "/pages/help.html");
        // A device that is no user yet is being activated.
        configData.addProperty("activate", user == null);
        JsonObject data = new JsonObject();
        data.add("config_data", configData);
        // Both values are passed through from the server's settings.
        data.addProperty("is_encrypt", server.isEncrypt);
        data.addProperty("peaking_city", server.peakingCity);
        return ok(data);
    }

    /**
     * The review flags come from server.config, while the game numbers are fixed in this class.
     */
    private JsonObject behaviorsConfig() {
        JsonObject flags = new JsonObject();
        flags.addProperty("forbid_red_envelope", server.config.forbid_red_envelope);
        flags.addProperty("forbid_screen", server.config.forbid_screen);
        JsonObject drawAuto = new JsonObject();
        drawAuto.addProperty("a_random_min", 3);
        drawAuto.addProperty("a_random_max", 6);
        drawAuto.addProperty("b_random_min", 20);
        drawAuto.addProperty("b_random_max", 40);
        drawAuto.addProperty("key", 7);
        JsonObject game = new JsonObject();
        game.addProperty("max_reward_k", MAX_REWARD_K);
        game.addProperty("red_countdown", RED_COUNTDOWN);
        game.addProperty("video_reward_countdown", VIDEO_REWARD_COUNTDOWN);
        game.add("video_draw_auto", drawAuto);
        JsonObject data = new JsonObject();
        data.add("flag_data", flags);
        data.add("game", game);
        return ok(data);
    }

    private JsonObject reportPrivacyPolicy(User user, JsonObject p) {
        // str gives an empty string for a missing or JSON-null url, and that is refused.
        String url = str(p, "url");
        if (url.isEmpty()) {
            return fail(REFUSED, "缺少 url");
        }
        // Without a known user the report is accepted but not stored.
        if (user != null) {
            user.reportedUrls.add(url);
        }
        return ok(new JsonObject());
    }

    private JsonObject shumengReport(JsonObject p) {
        String did = str(p, "did");
        if (did.isEmpty()) {
            return fail(REFUSED, "缺少 did");
        }
        shumengIds.add(did);
        JsonObject data = new JsonObject();
        data.addProperty("did", did);
        return ok(data);
    }

    /**
     * A known user keeps one app key across calls, while a request without a user gets a fresh key
     * each time. The config object is server.config serialized by Gson, with its field names as
     * JSON keys.
     */
    private JsonObject sdkConfig(User user) {
        String appKey;
        if (user != null) {
            if (user.appKey == null) {
                user.appKey = newAppKey();
            }
            appKey = user.appKey;
        } else {
            appKey = newAppKey();
        }
        JsonObject data = new JsonObject();
        data.addProperty("app_key", appKey);
        data.add("config", new Gson().toJsonTree(server.config));
        return ok(data);
    }

    private JsonObject touristLogin() {
        // Every call makes a new tourist user with a new yid and user id; nothing here links one
        // tourist login to another.
        User user = newUser();
        user.nickname = "游客" + user.userId;
        JsonObject data = loginData(user);
        return ok(data, "登录成功");
    }

    /**
     * The user comes from the request's yid through handle; an unknown yid is refused with REFUSED
     * rather than NOT_LOGGED_IN.
     */
    private JsonObject autoLogin(User user) {
        if (user == null) {
            return fail(REFUSED, "登录已失效，请重新登录");
        }
        return ok(loginData(user), "登录成功");
    }

    /** The sign-in service is not rebuilt: the WeChat code itself is the user's identity. */
    private JsonObject wechatLogin(JsonObject p) {
        String code = str(p, "wechat_code");
        if (code.isEmpty()) {
            return fail(REFUSED, "微信授权失败");
        }
        // A known code logs into its user, while a new code creates a user and binds the code at
        // once; wechat_register tells the app which case happened.
        User user = usersByWechat.get(code);
        boolean register = user == null;
        if (register) {
            user = newUser();
            bind(user, code);
        }
        JsonObject data = loginData(user);
        data.addProperty("wechat_register", register);
        return ok(data, "登录成功");
    }

    private JsonObject bindWechat(User user, JsonObject p) {
        String code = str(p, "wechat_code");
        if (code.isEmpty()) {
            return fail(REFUSED, "微信授权失败");
        }
        if (user == null) {
            return fail(NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        // Three cases: a code bound to another user gives WECHAT_ALREADY_BOUND with that user's
        // ids; a code already bound to this user succeeds and changes nothing; a free code is
        // bound only while this user is still a tourist.
        User owner = usersByWechat.get(code);
        if (owner != null && owner != user) {
            JsonObject other = new JsonObject();
            other.addProperty("yid", owner.yid);
            other.addProperty("_id", owner.userId);
            other.addProperty("nick_name", owner.nickname);
            JsonObject data = new JsonObject();
            data.add("user", other);
            return fail(WECHAT_ALREADY_BOUND, "该微信已绑定其他账号", data);
        }
        if (owner == null) {
            if (!user.tourist) {
                return fail(REFUSED, "该账号已绑定其他微信");
            }
            bind(user, code);
        }
        return ok(loginData(user), "绑定成功");
    }

    /**
     * Leaves tourist mode and replaces the nickname; events recorded earlier keep the old name.
     */
    private void bind(User user, String code) {
        user.tourist = false;
        user.wechatCode = code;
        user.nickname = "微信用户" + user.userId;
        usersByWechat.put(code, user);
    }

    /**
     * The same body serves every kind of login and the bind, so the app reads one shape.
     */
    private JsonObject loginData(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("yid", user.yid);
        data.addProperty("user_id", user.userId);
        data.addProperty("user_name", user.nickname);
        data.addProperty("nickname", user.nickname);
        data.addProperty("is_tourist", user.tourist);
        return data;
    }

    private JsonObject info(User u) {
        JsonObject data = new JsonObject();
        data.addProperty("yid", u.yid);
        data.addProperty("user_id", u.userId);
        data.addProperty("reco_switch", 1);
        data.addProperty("cash_balance", yuan(u.balance));
        data.addProperty("coin_balance", u.coins);
        data.addProperty("is_tourists", u.tourist);
        data.addProperty("headimgurl", headImgUrl(u));
        data.addProperty("nickname", u.nickname);
        data.addProperty("gender", "");
        // A user who has not answered yet gets the new-user guide.
        data.addProperty("novice_flag", u.rightAnswers == 0 ? 1 : 0);
        // Review mode hides the withdraw UI.
        data.addProperty("reviewer_flag", server.config.forbid_red_envelope ? 1 : 0);
        // public carries the balance, task and rain texts built by publicInfo, the same object the
        // other user endpoints attach.
        data.add("public", publicInfo(u));
        return ok(data);
    }

    /**
     * Returns server.videoBatch clips, starting at the caller's cursor and wrapping. E.g. with 10
     * clips, cursor 8 and a batch of 5, it sends clips 8, 9, 0, 1 and 2, and the next cursor is 3.
     * A negative batch is refused, and a batch of 0 gives an empty list with the cursor unchanged.
     */
    private JsonObject video(User user) {
        int size = server.videoBatch;
        if (size < 0) {
            return fail(REFUSED, "暂无视频");
        }
        int cursor = user != null ? user.videoCursor : anonymousCursor;
        JsonArray list = new JsonArray();
        String base = server.baseUrl();
        // The isEmpty check makes an empty clip list give an empty batch instead of taking a
        // modulo by zero.
        for (int i = 0; i < size && !clips.isEmpty(); i++) {
            Clip clip = clips.get((cursor + i) % clips.size());
            JsonObject item = new JsonObject();
            item.addProperty("vid", clip.vid);
            item.addProperty("subject_name", clip.subject_name);
            JsonArray wrong = new JsonArray();
            for (String answer : clip.error_answer) {
                wrong.add(answer);
            }
            item.add("error_answer", wrong);
            item.addProperty("cover_url", base + "/media/" + clip.vid + ".png");
            item.addProperty("play_url", base + "/media/" + clip.vid + ".mp4");
            list.add(item);
        }
        // A batch larger than the list repeats clips: with 3 clips, cursor 0 and a batch of 5 it
        // sends 0, 1, 2, 0, 1, and the next cursor is 5 % 3 = 2.
        int next = clips.isEmpty() ? 0 : (cursor + size) % clips.size();
        if (user != null) {
            user.videoCursor = next;
        } else {
            anonymousCursor = next;
        }
        JsonObject data = new JsonObject();
        data.add("video_data", list);
        return ok(data);
    }

    /** Called by the app only after a right answer. */
    private JsonObject submitAnswer(User u) {
        // The answer counts toward all three tallies; answerReward then runs on the balance before
        // this reward is added, and the reward is kept for the double-reward ad.
        u.rightAnswers++;
        u.todayAnswers++;
        u.rainNum++;
        long reward = answerReward(u);
        u.balance += reward;
        u.pendingDouble = reward;
        addEvent(u, "猜对歌曲获得", money(reward) + "元");
        // force_status marks every forcePeriod-th right answer: a period of 5 marks answers 5, 10
        // and 15, and a period of 0 or less marks none.
        int period = server.forcePeriod;
        JsonObject pub = publicInfo(u);
        pub.addProperty("force_status", period > 0 && u.rightAnswers % period == 0 ? 1 : 0);
        JsonObject data = new JsonObject();
        data.addProperty("cash_reward", yuan(reward));
        data.addProperty("cash_balance", yuan(u.balance));
        data.addProperty("extract_status", extractStatus(u));
        data.add("public", pub);
        return ok(data);
    }

    private JsonObject adReward(User u, JsonObject p) {
        // A missing or unreadable ad_type becomes 0 and ends in the unknown-type refusal.
        int adType = intParam(p, "ad_type", 0);
        double shown;
        long added;
        if (adType == 1) {
            // Double (or forced) video: the last answer's reward once more; shown is the doubled
            // total.
            added = u.pendingDouble;
            shown = yuan(added * 2);
            // E.g. with pendingDouble at 12 cents, 0.12 yuan is added and 0.24 is shown; clearing
            // pendingDouble makes a second type-1 call add 0 and record no event.
            u.pendingDouble = 0;
            u.balance += added;
            if (added > 0) {
                addEvent(u, "看视频翻倍获得", money(added) + "元");
            }
        } else if (adType == 2) {
            // Red-packet rain video: five times this packet's "only take" cash.
            added = rainPacketCash(u) * 5;
            // rainPacketCash is read before the balance grows: at a zero balance a packet is 6
            // cents, so 30 are added.
            shown = yuan(added);
            u.balance += added;
            addEvent(u, "红包雨看视频获得", money(added) + "元");
        } else if (adType == 3) {
            // A task claimed with its ad reward (a review-mode task's is coins).
            String taskId = str(p, "task_id");
            // Both tables are searched; day ids and review ids carry different prefixes, so at
            // most one lookup succeeds.
            Task day = find(DAY_TASKS, taskId);
            Task forbid = find(FORBID_TASKS, taskId);
            if (day == null && forbid == null) {
                return fail(REFUSED, "任务不存在");
            }
            // The same status rules as the plain claims: a count not yet reached or a task already
            // claimed is refused.
            String refusal = day != null ? refusal(dayStatus(u, day)) : refusal(forbidStatus(u, forbid));
            if (refusal != null) {
                return fail(REFUSED, refusal);
            }
            if (day != null) {
                u.claimedDay.add(day.id);
                added = day.withAd;
                shown = yuan(added);
                u.balance += added;
                addEvent(u, "领取任务红包", money(added) + "元");
            } else {
                u.claimedForbid.add(forbid.id);
                // A review-mode task adds coins only: ad_cash_reward is 0, and show_ad_cash_reward
                // carries the coin count rather than yuan.
                added = 0;
                shown = forbid.withAd;
                u.coins += (int) forbid.withAd;
                addEvent(u, "领取任务奖励", forbid.withAd + "金币");
            }
        } else {
            return fail(REFUSED, "未知的广告类型");
        }
        JsonObject data = new JsonObject();
        data.addProperty("show_ad_cash_reward", shown);
        data.addProperty("ad_cash_reward", yuan(added));
        data.addProperty("cash_balance", yuan(u.balance));
        data.addProperty("extract_status", extractStatus(u));
        data.add("public", publicInfo(u));
        return ok(data);
    }

    private JsonObject redReward(User u) {
        // Coins shrink as the coin balance grows: 50 at 0 coins, 25 at 1000 coins, and never fewer
        // than 1.
        int coin = (int) Math.max(1, Math.round(50000.0 / (1000 + u.coins)));
        u.coins += coin;
        addEvent(u, "领取红包获得", coin + "金币");
        JsonObject data = new JsonObject();
        data.addProperty("coin", coin);
        data.addProperty("coin_balance", u.coins);
        return ok(data);
    }

    /** One packet of the red-packet rain, taken without an ad. */
    private JsonObject rainCash(User u) {
        // rainNum is left alone here; only submitAnswer raises it and only closeRainCash resets
        // it.
        long cash = rainPacketCash(u);
        u.balance += cash;
        addEvent(u, "抢到红包雨", money(cash) + "元");
        JsonObject data = new JsonObject();
        data.addProperty("cash", yuan(cash));
        data.addProperty("cash_balance", yuan(u.balance));
        data.add("public", publicInfo(u));
        return ok(data);
    }

    /** Sent when the rain opens: its progress starts again. */
    private JsonObject closeRainCash(User u) {
        u.rainNum = 0;
        JsonObject data = new JsonObject();
        data.add("public", publicInfo(u));
        return ok(data);
    }

    /**
     * One list shape for both tables. coins picks the status source and prints rewards as plain
     * coin counts instead of two-decimal yuan, so a withAd of 25 shows as 0.25 for d1, while f1's
     * 50 shows as 50.
     */
    private JsonObject dayTasks(User u, Task[] tasks, boolean coins) {
        JsonArray list = new JsonArray();
        for (Task task : tasks) {
            JsonObject item = new JsonObject();
            item.addProperty("id", task.id);
            item.addProperty("status", coins ? forbidStatus(u, task) : dayStatus(u, task));
            item.addProperty("show_ad_cash", coins ? String.valueOf(task.withAd) : money(task.withAd));
            item.addProperty("only_cash", coins ? String.valueOf(task.only) : money(task.only));
            item.addProperty("dec", "今日猜对<font color='#FF3E3E'>" + task.need + "</font>首歌"
                    + (coins ? "领金币" : "领红包"));
            // num_count is today's total for every task, not capped at the task's need.
            item.addProperty("num_count", u.todayAnswers);
            item.addProperty("total_count", task.need);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("day_task_list", list);
        return ok(data);
    }

    /** The "only take" claim of a day task (also of a review-mode task, whose reward is coins). */
    private JsonObject claimDayTask(User u, String id) {
        // An id from the review table is accepted here too and credited as coins through
        // claimForbid; that response gives the coin count in both only_cash and coin.
        Task day = find(DAY_TASKS, id);
        if (day == null) {
            Task forbid = find(FORBID_TASKS, id);
            if (forbid == null) {
                return fail(REFUSED, "任务不存在");
            }
            String refusal = refusal(forbidStatus(u, forbid));
            if (refusal != null) {
                return fail(REFUSED, refusal);
            }
            claimForbid(u, forbid);
            JsonObject data = new JsonObject();
            data.addProperty("cash_balance", yuan(u.balance));
            data.addProperty("only_cash", (double) forbid.only);
            data.addProperty("coin", forbid.only);
            data.addProperty("coin_balance", u.coins);
            data.add("public", publicInfo(u));
            return ok(data);
        }
        // Status 0 (not reached) and 2 (claimed) are refused; only 1 goes on.
        String refusal = refusal(dayStatus(u, day));
        if (refusal != null) {
            return fail(REFUSED, refusal);
        }
        u.claimedDay.add(day.id);
        u.balance += day.only;
        addEvent(u, "领取任务红包", money(day.only) + "元");
        JsonObject data = new JsonObject();
        data.addProperty("cash_balance", yuan(u.balance));
        data.addProperty("only_cash", yuan(day.only));
        data.addProperty("extract_status", extractStatus(u));
        data.add("public", publicInfo(u));
        return ok(data);
    }

    /**
     * The same checks as the review branch of claimDayTask, with a shorter response.
     */
    private JsonObject claimForbidTask(User u, String id) {
        Task forbid = find(FORBID_TASKS, id);
        if (forbid == null) {
            return fail(REFUSED, "任务不存在");
        }
        String refusal = refusal(forbidStatus(u, forbid));
        if (refusal != null) {
            return fail(REFUSED, refusal);
        }
        claimForbid(u, forbid);
        JsonObject data = new JsonObject();
        data.addProperty("coin", forbid.only);
        data.addProperty("coin_balance", u.coins);
        return ok(data);
    }

    /**
     * Shared by both plain review-mode claims; the ad claim credits withAd itself in adReward.
     */
    private void claimForbid(User u, Task forbid) {
        u.claimedForbid.add(forbid.id);
        u.coins += (int) forbid.only;
        addEvent(u, "领取任务奖励", forbid.only + "金币");
    }

    /**
     * Maps a task status to its refusal text; any status other than 0 or 2 gives null, which lets
     * the claim go ahead.
     */
    private static String refusal(int status) {
        if (status == 0) {
            return "任务还未完成，继续猜歌吧";
        }
        if (status == 2) {
            return "奖励已领取";
        }
        return null;
    }

    private JsonObject withdrawPage(User u) {
        long threshold = thresholdCents();
        JsonObject term = new JsonObject();
        term.addProperty("status", canWithdraw(u) ? 1 : 0);
        term.addProperty("term", canWithdraw(u)
                ? "余额已满<font color='#FFDA50'>" + money(threshold) + "元</font>，可以提现啦"
                : "余额满<font color='#FFDA50'>" + money(threshold) + "元</font>可提现，还差<font color='#FFDA50'>"
                + money(missingCents(u)) + "元</font>");
        term.addProperty("progress", balanceProgress(u));

        JsonArray tasks = new JsonArray();
        Task current = currentWithdrawTask(u);
        // Claimed tasks are left out. The current task (the first unclaimed one) gets 1 when its
        // count is reached and 2 when it is not, and every later task gets 0. E.g. with w1 claimed
        // and 12 right answers, w2 shows 2 while w3 and w4 show 0.
        for (Task task : WITHDRAW_TASKS) {
            if (u.claimedWithdraw.contains(task.id)) {
                continue;
            }
            int status;
            if (task != current) {
                status = 0;
            } else {
                status = u.rightAnswers >= task.need ? 1 : 2;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", task.id);
            item.addProperty("status", status);
            item.addProperty("show_ad_cash", money(task.only));
            item.addProperty("dec", "累计猜对<font color='#FF3E3E'>" + task.need + "</font>首歌可抽奖提现");
            item.addProperty("num", u.rightAnswers);
            item.addProperty("need_count", task.need);
            tasks.add(item);
        }

        JsonObject data = new JsonObject();
        data.addProperty("cash_balance", yuan(u.balance));
        // The level rises by one for every ten right answers, so 25 gives level 3.
        data.addProperty("user_level", String.valueOf(1 + u.rightAnswers / 10));
        // 0 until the first record exists, whether it came from a balance withdrawal or a task
        // payout.
        data.addProperty("novice_extract", u.records.isEmpty() ? 0 : 1);
        // The balance-threshold block is sent only when server.withdrawTerm is on.
        if (server.withdrawTerm) {
            data.add("extract_term", term);
        }
        data.add("extract_task_list", tasks);
        return ok(data);
    }

    /** A withdrawal of the whole balance, allowed from the threshold on. */
    private JsonObject withdrawBalance(User u) {
        JsonObject data = new JsonObject();
        data.addProperty("type", 0);
        // Refused while canWithdraw is false; the text shows a threshold of at least 1 cent, so a
        // zero threshold reads 0.01.
        if (!canWithdraw(u)) {
            data.addProperty("reward", 0.0);
            data.addProperty("cash_balance", yuan(u.balance));
            return fail(REFUSED, "余额满" + money(Math.max(1, thresholdCents())) + "元才能提现，继续猜歌赚钱吧", data);
        }
        // The whole balance is paid out, and pendingDouble is cleared too, so a double-reward ad
        // after the withdrawal adds nothing.
        long amount = u.balance;
        u.balance = 0;
        u.pendingDouble = 0;
        // addFirst keeps records newest first, the order that withdrawRecords and snapshot list
        // them in.
        u.records.addFirst(new CashRecord(amount, System.currentTimeMillis(), "已到账", null));
        addEvent(u, "提现到账", money(amount) + "元");
        data.addProperty("reward", yuan(amount));
        data.addProperty("cash_balance", yuan(u.balance));
        return ok(data, "提现成功");
    }

    /**
     * A withdraw task's lottery: pays its amount out as a withdrawal; the balance is untouched.
     * Its type is a task reward (0), which the app shows with the task-reward overlay; type 1
     * would be a balance withdrawal (success overlay and barrage).
     */
    private JsonObject withdrawTask(User u, String id) {
        // Checks run in order (unknown id, already claimed, not the current task, count not
        // reached), and each refusal carries type 0 and reward 0.
        JsonObject data = new JsonObject();
        data.addProperty("type", 0);
        Task task = find(WITHDRAW_TASKS, id);
        if (task == null) {
            data.addProperty("reward", 0.0);
            return fail(REFUSED, "任务不存在", data);
        }
        if (u.claimedWithdraw.contains(task.id)) {
            data.addProperty("reward", 0.0);
            return fail(REFUSED, "奖励已领取", data);
        }
        // Tasks unlock in table order: only the first unclaimed one can be drawn, even when a
        // later task's count is reached too.
        if (task != currentWithdrawTask(u)) {
            data.addProperty("reward", 0.0);
            return fail(REFUSED, "领取上一个抽奖奖励解锁", data);
        }
        if (u.rightAnswers < task.need) {
            data.addProperty("reward", 0.0);
            return fail(REFUSED, "再猜对" + (task.need - u.rightAnswers) + "首歌才能抽奖", data);
        }
        u.claimedWithdraw.add(task.id);
        u.records.addFirst(new CashRecord(task.only, System.currentTimeMillis(), "已到账", task.id));
        addEvent(u, "抽奖提现到账", money(task.only) + "元");
        data.addProperty("reward", yuan(task.only));
        data.addProperty("cash_balance", yuan(u.balance));
        return ok(data, "提现成功");
    }

    private JsonObject withdrawRecords(User u) {
        // Times are formatted in the JVM's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        JsonArray list = new JsonArray();
        for (CashRecord record : u.records) {
            JsonObject item = new JsonObject();
            item.addProperty("amount", yuan(record.cents));
            item.addProperty("time", format.format(new Date(record.time)));
            item.addProperty("state", record.state);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("records", list);
        return ok(data);
    }

    /** The newest rewards and withdrawals of all users; before any, the users' standings. */
    private JsonObject scrollMessages() {
        // Events are newest first, so the first ten are the latest. With no events yet, users are
        // listed from the newest registration back, each with their current balance.
        JsonArray list = new JsonArray();
        if (!events.isEmpty()) {
            for (Event event : events) {
                if (list.size() >= SCROLL_MESSAGES) {
                    break;
                }
                list.add(message(event.nickname, event.head, event.text, event.amount));
            }
        } else {
            List<User> users = new ArrayList<>(usersByYid.values());
            for (int i = users.size() - 1; i >= 0 && list.size() < SCROLL_MESSAGES; i--) {
                User u = users.get(i);
                list.add(message(u.nickname, headImgUrl(u), "余额", money(u.balance) + "元"));
            }
        }
        return ok(list);
    }

    /**
     * Builds one barrage line as HTML, wrapping each part in its own font colour.
     */
    private static JsonObject message(String nickname, String head, String text, String amount) {
        JsonObject item = new JsonObject();
        item.addProperty("dec", "<font color='#FFFFFF'>恭喜</font><font color='#FB316A'>" + nickname
                + "</font><font color='#FFFFFF'>" + text + "</font><font color='#FB316A'>" + amount + "</font>");
        item.addProperty("head", head);
        return item;
    }

    // ---- the public object ----

    private JsonObject publicInfo(User u) {
        long threshold = thresholdCents();
        boolean enough = canWithdraw(u);
        JsonObject pub = new JsonObject();
        pub.addProperty("balance_pop", enough
                ? "余额满<font color='#FFDA50'>" + money(threshold) + "元</font>，可以提现啦"
                : "再赚<font color='#FFDA50'>" + money(missingCents(u)) + "元</font>可提现");
        pub.addProperty("balance_low", enough
                ? "余额<font color='#FF3E3E'>" + money(u.balance) + "元</font>，已满足提现条件"
                : "余额<font color='#FF3E3E'>" + money(u.balance) + "元</font>，还差<font color='#FF3E3E'>"
                + money(missingCents(u)) + "元</font>可提现");
        pub.addProperty("balance_progress", balanceProgress(u));
        pub.addProperty("day_task_low", dayTaskPop(u));
        pub.addProperty("cash_rain_only_cash", money(rainPacketCash(u)));
        JsonObject rain = new JsonObject();
        rain.addProperty("num", Math.min(u.rainNum, rainTotal()));
        rain.addProperty("total", rainTotal());
        pub.add("cash_rain_progress", rain);

        // While a withdraw task remains, the progress and the pop text follow it: w2 (need 20) at
        // 14 right answers gives progress 14/20 and asks for 6 more. Once all four are claimed,
        // extract_progress is left out and the text depends only on the balance.
        Task task = currentWithdrawTask(u);
        if (task != null) {
            int num = Math.min(u.rightAnswers, task.need);
            JsonObject progress = new JsonObject();
            progress.addProperty("num", num);
            progress.addProperty("total", task.need);
            pub.add("extract_progress", progress);
            pub.addProperty("extract_pop_dec", num >= task.need
                    ? "<font color='#FFDA50'>" + money(task.only) + "元</font>提现待领取"
                    : "再猜对<font color='#FFDA50'>" + (task.need - num) + "首</font>可提现"
                    + "<font color='#FFDA50'>" + money(task.only) + "元</font>");
        } else {
            pub.addProperty("extract_pop_dec", enough
                    ? "余额<font color='#FFDA50'>" + money(u.balance) + "元</font>可提现" : "");
        }
        pub.addProperty("extract_status", extractStatus(u));
        return pub;
    }

    /**
     * Counts claimable day tasks, or else finds the first unreached one. E.g. with 7 answers today
     * and d1 claimed, nothing is claimable and d2 needs 10 - 7 = 3 more. Once every day task is
     * claimed it returns an empty string.
     */
    private String dayTaskPop(User u) {
        int claimable = 0;
        Task next = null;
        for (Task task : DAY_TASKS) {
            int status = dayStatus(u, task);
            if (status == 1) {
                claimable++;
            } else if (status == 0 && next == null) {
                next = task;
            }
        }
        if (claimable > 0) {
            return "有<font color='#FFDA50'>" + claimable + "</font>个任务红包待领取";
        }
        if (next != null) {
            return "再猜对<font color='#FFDA50'>" + (next.need - u.todayAnswers) + "</font>首领任务红包";
        }
        return "";
    }

    /**
     * 1 when the current withdraw task's count is reached or the balance meets the threshold.
     */
    private int extractStatus(User u) {
        Task task = currentWithdrawTask(u);
        boolean taskReady = task != null && u.rightAnswers >= task.need;
        return taskReady || canWithdraw(u) ? 1 : 0;
    }

    // ---- rules ----

    /** The answer reward (cents) shrinks as the balance grows: 0.12 at 0, 0.06 at 1 yuan. */
    private static long answerReward(User u) {
        // At a 100-cent balance this gives 1200 / 200 = 6; from 2300 cents the quotient is 0.5 or
        // less, and the result stays at 1 cent.
        return Math.max(1, Math.round(1200.0 / (100 + u.balance)));
    }

    /** The cash (cents) of one rain packet taken without an ad: 0.06 at 0, 0.03 at 1 yuan. */
    private static long rainPacketCash(User u) {
        // Half of answerReward's numerator; from 1100 cents the quotient is 0.5 or less, and the
        // result stays at 1 cent.
        return Math.max(1, Math.round(600.0 / (100 + u.balance)));
    }

    /**
     * 0 not reached, 1 claimable, 2 claimed; dayStatus and forbidStatus differ only in which
     * claimed set they read.
     */
    private int dayStatus(User u, Task task) {
        if (u.claimedDay.contains(task.id)) {
            return 2;
        }
        return u.todayAnswers >= task.need ? 1 : 0;
    }

    private int forbidStatus(User u, Task task) {
        if (u.claimedForbid.contains(task.id)) {
            return 2;
        }
        return u.todayAnswers >= task.need ? 1 : 0;
    }

    /**
     * The first unclaimed task in table order, or null once all four are claimed.
     */
    private static Task currentWithdrawTask(User u) {
        for (Task task : WITHDRAW_TASKS) {
            if (!u.claimedWithdraw.contains(task.id)) {
                return task;
            }
        }
        return null;
    }

    private long thresholdCents() {
        // withdrawThreshold is in yuan, so 0.3 gives 30 cents; a negative value clamps to 0.
        return Math.max(0, Math.round(server.withdrawThreshold * 100));
    }

    private boolean canWithdraw(User u) {
        // balance > 0 keeps a zero threshold from allowing a withdrawal of nothing.
        return u.balance > 0 && u.balance >= thresholdCents();
    }

    /** What the balance lacks for a withdrawal (cents, at least 1 when it is not possible). */
    private long missingCents(User u) {
        // E.g. threshold 30 and balance 12 give 18; a zero threshold with a zero balance gives 1.
        return canWithdraw(u) ? 0 : Math.max(1, thresholdCents()) - u.balance;
    }

    /** The balance as a percentage of the threshold, one decimal, at most 100. */
    private double balanceProgress(User u) {
        // E.g. balance 37 and threshold 300: 37000 / 300 = 123.3, rounded to 123, giving 12.3.
        // With a zero threshold it is 100 as soon as the balance holds anything.
        long threshold = thresholdCents();
        if (threshold == 0) {
            return u.balance > 0 ? 100.0 : 0.0;
        }
        return Math.min(100.0, Math.round(u.balance * 1000.0 / threshold) / 10.0);
    }

    private int rainTotal() {
        // At least 1, so the rain progress always has a positive total.
        return Math.max(1, server.rainTotal);
    }

    /** A new day starts the day tasks again. */
    private static void refreshDay(User u) {
        // Uses the JVM's default time zone; rainNum, rightAnswers, the balance and the withdraw
        // claims carry over into the new day.
        LocalDate today = LocalDate.now();
        if (!today.equals(u.day)) {
            u.day = today;
            u.todayAnswers = 0;
            u.claimedDay.clear();
            u.claimedForbid.clear();
        }
    }

    // ---- helpers ----

    private User newUser() {
        // The yid is 16 random bytes written as 32 lowercase hex digits.
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder yid = new StringBuilder();
        for (byte b : bytes) {
            yid.append(String.format("%02x", b));
        }
        User user = new User(yid.toString(), String.valueOf(nextUserId++));
        // newUserPacket, in yuan, becomes the starting balance in cents; a negative value clamps
        // to 0.
        user.balance = Math.max(0, Math.round(server.newUserPacket * 100));
        usersByYid.put(user.yid, user);
        return user;
    }

    private String newAppKey() {
        // Masking the sign bit limits the key to 63 random bits.
        return "ak" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    /**
     * The avatar URL is derived from the user id, never stored.
     */
    private String headImgUrl(User u) {
        return server.baseUrl() + "/media/avatar_" + u.userId + ".png";
    }

    private void addEvent(User u, String text, String amount) {
        events.addFirst(new Event(u.nickname, headImgUrl(u), text, amount));
        while (events.size() > MAX_EVENTS) {
            events.removeLast();
        }
    }

    /**
     * Exact match only, so a null id finds nothing.
     */
    private static Task find(Task[] tasks, String id) {
        for (Task task : tasks) {
            if (task.id.equals(id)) {
                return task;
            }
        }
        return null;
    }

    /**
     * A missing or JSON-null value gives an empty string, so callers test isEmpty rather than
     * null.
     */
    private static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * A missing, null or unreadable value gives def instead of throwing.
     */
    private static int intParam(JsonObject p, String key, int def) {
        JsonElement e = p.get(key);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    /**
     * Numeric yuan for JSON numbers; money gives the two-decimal text used in messages, so 5 cents
     * becomes 0.05 and "0.05".
     */
    private static double yuan(long cents) {
        return cents / 100.0;
    }

    private static String money(long cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    /**
     * The success envelope is code 1, a message and data; fail carries no data unless it is given
     * some.
     */
    static JsonObject ok(JsonElement data) {
        return ok(data, "ok");
    }

    static JsonObject ok(JsonElement data, String message) {
        JsonObject response = new JsonObject();
        response.addProperty("code", 1);
        response.addProperty("message", message);
        response.add("data", data);
        return response;
    }

    static JsonObject fail(int code, String message) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("message", message);
        return response;
    }

    static JsonObject fail(int code, String message, JsonObject data) {
        JsonObject response = fail(code, message);
        response.add("data", data);
        return response;
    }
}
