/*
 * Part of the replacement for the app's backend (see ReplacementServer): a read-only copy of one
 * user's state, handed to tests for assertions by ReplacementServer.user(yid) / users().
 */
package standin.server;

import java.util.Collections;
import java.util.List;

public final class UserState {

    /** One withdrawal, as /behaviors/extract_cash_record lists it. */
    public static final class Withdrawal {
        /** Yuan. */
        public final double amount;
        /** Milliseconds since the epoch. */
        public final long time;
        public final String state;
        /** The withdraw task's id, or null for a balance withdrawal. */
        public final String taskId;

        Withdrawal(double amount, long time, String state, String taskId) {
            this.amount = amount;
            this.time = time;
            this.state = state;
            this.taskId = taskId;
        }
    }

    public final String yid;
    public final String userId;
    public final String nickname;
    public final String headImgUrl;
    public final boolean tourist;
    /** The WeChat code that is this user's identity; null for a tourist. */
    public final String wechatCode;
    /** Yuan. */
    public final double balance;
    public final int coins;
    public final int rightAnswers;
    /** Right answers today (the day tasks count these). */
    public final int todayAnswers;
    /** cash_rain_progress.num (right answers since the rain last opened, at most the total). */
    public final int rainProgress;
    public final List<String> claimedDayTasks;
    public final List<String> claimedForbidTasks;
    public final List<String> claimedWithdrawTasks;
    /** Newest first. */
    public final List<Withdrawal> withdrawals;
    /** URLs reported through /report_privacy_policy. */
    public final List<String> reportedPrivacyUrls;

    UserState(String yid, String userId, String nickname, String headImgUrl, boolean tourist, String wechatCode,
              double balance, int coins, int rightAnswers, int todayAnswers, int rainProgress,
              List<String> claimedDayTasks, List<String> claimedForbidTasks, List<String> claimedWithdrawTasks,
              List<Withdrawal> withdrawals, List<String> reportedPrivacyUrls) {
        this.yid = yid;
        this.userId = userId;
        this.nickname = nickname;
        this.headImgUrl = headImgUrl;
        this.tourist = tourist;
        this.wechatCode = wechatCode;
        this.balance = balance;
        this.coins = coins;
        this.rightAnswers = rightAnswers;
        this.todayAnswers = todayAnswers;
        this.rainProgress = rainProgress;
        this.claimedDayTasks = Collections.unmodifiableList(claimedDayTasks);
        this.claimedForbidTasks = Collections.unmodifiableList(claimedForbidTasks);
        this.claimedWithdrawTasks = Collections.unmodifiableList(claimedWithdrawTasks);
        this.withdrawals = Collections.unmodifiableList(withdrawals);
        this.reportedPrivacyUrls = Collections.unmodifiableList(reportedPrivacyUrls);
    }
}
