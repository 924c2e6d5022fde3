/*
 * A floating barrage strip that fetches scroll messages, turns each one into a row view on one of
 * four preset top margins, and slides the rows across the screen one after another.
 * loadScrollMessages posts to the server, builds the item views on success and calls startShow,
 * which queues one handler message per item index. The handler animates that item by screen width
 * plus its own width; when the slide ends it removes the view and reloads once no children are
 * left and the strip is running. showWinMessage sends a one-off win view through the same handler
 * with what -1. stopShow cancels animations, detaches views and drops queued item messages, so the
 * next startShow begins a fresh first run.
 */
package com.dalnora.pack.view;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appbox.baseutils.ImageLoader;
import com.appbox.baseutils.Logger;
import com.appbox.retrofithttp.GsonUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.R;
import com.dalnora.pack.fragment.video.entity.ScrollMsgEntity;
import com.dalnora.pack.message.BarrageMessageEvent;
import com.liquid.adx.sdk.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class BarrageView extends RelativeLayout {

    private Context context;
    private boolean running = false;
    /**
     * Number of rows; a row value indexes topMargins, so this must not exceed its length, and
     * addScrollItem's redraw loop ends only while it is above 1.
     */
    private int rowCount = 4;
    /**
     * Each slide picks one entry at random; with a single entry, every slide lasts 9000 ms.
     */
    private int[] durations = new int[]{9000};
    private int[] firstDurations = new int[]{6000};
    /**
     * Delay step between item starts on a first run, in ms.
     */
    private int interval = 6000;
    private List<ScrollMsgEntity.DataBean> dataList;

    /**
     * Top margin in pixels for each row, indexed by the row number drawn in addScrollItem and
     * showWinMessage.
     */
    private int[] topMargins = new int[]{100, 300, 150, 200};

    public enum XCAction {
        SHOW, HIDE
    }

    public enum XCDirection {
        FROM_RIGHT_TO_LEFT,
        FORM_LEFT_TO_RIGHT
    }

    private XCDirection direction = XCDirection.FROM_RIGHT_TO_LEFT;


    /**
     * Scroll item views; position i here matches handler message what i and dataList entry i.
     */
    private List<View> views;
    /**
     * Holds only the newest win view, so that stopShow can cancel it.
     */
    private List<View> messageViews;
    private int screenWidth;
    private Random random;
    // what == -1 animates the win message, any other value the scroll item at that index
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final int what = msg.what;
            // A -1 message carries its own win message view.
            final View messageView = (View) msg.obj;

            if (what == -1) {
                if (direction == XCDirection.FROM_RIGHT_TO_LEFT) {
                    // The view is parked with its left edge at screenWidth, so moving it left by
                    // screenWidth plus its width leaves it ending just past the left edge.
                    animator = messageView.animate().translationXBy(-(screenWidth + messageView.getWidth()));
                } else {
                    animator = messageView.animate().translationXBy(screenWidth + messageView.getWidth());
                }
            } else {
                int vWidth;
                // A width of 0 means the item has not been measured yet; 800 px is then used as
                // the slide distance beyond the screen.
                if (views.get(what).getWidth() == 0) {
                    vWidth = 800;
                } else {
                    vWidth = views.get(what).getWidth();
                }
                if (direction == XCDirection.FROM_RIGHT_TO_LEFT) {
                    animator = views.get(what).animate().translationXBy(-(screenWidth + vWidth));
                } else {
                    animator = views.get(what).animate().translationXBy((screenWidth + vWidth));
                }
            }

            int duration;
            // A fresh time-seeded Random picks nextInt(100) modulo the array length, so with one
            // duration the index is always 0.
            int durationIndex = new Random(System.currentTimeMillis()).nextInt(100) % durations.length;


            duration = durations[durationIndex];

            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());

            animator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (what == -1) {
                        removeView(messageView);
                        messageView.clearAnimation();
                    } else {
                        removeView(views.get(what));
                        views.get(what).clearAnimation();

                        // Only scroll items trigger a reload, and only when they were the last
                        // child; a win view still on screen counts as a child, and its own end
                        // never reloads.
                        if (getChildCount() == 0 && isRunning()) {
                            loadScrollMessages();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            animator.start();
        }

    };
    /**
     * Shared by all handler messages and overwritten by each one; the listener relies on the final
     * copies of what and the view instead.
     */
    ViewPropertyAnimator animator;
    /**
     * Row of the previous scroll item, so that two consecutive items never share a row.
     */
    int lastRow = 0;
    /**
     * True means the next startShow schedules every item's slide; it is set by the fetch and by
     * stopShow, and cleared by startShow.
     */
    boolean firstRun = true;

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initFields();
    }

    public boolean isRunning() {
        return running;
    }

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initFields() {
        screenWidth = getScreenWidth();
        views = new ArrayList<>();
        messageViews = new ArrayList<>();
        random = new Random();
    }

    public void setDirection(XCDirection direction) {
        this.direction = direction;
    }

    public void loadScrollMessages() {
        // With no network nothing is fetched or shown, and no retry is scheduled here.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        RetrofitHttpManager.post("https://api.example/behaviors/scroll_msg")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        parseScrollMessages((String) t);
                    }

                    @Override
                    public void onError(ApiException e) {
                        Logger.logException(e);
                        Logger.debug("BarrageView", "onError question=e " + e);
                    }

                    public void parseScrollMessages(String t) {
                        super.onSuccess(t);
                        Logger.debug("BarrageView","scroll info" + t);
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            int code = jsonObject.optInt("code");
                            // Only code 1 replaces the data; other codes and any parse failure
                            // leave the current views as they are, and the failure is logged.
                            if (code == 1) {
                                List<ScrollMsgEntity.DataBean> list
                                        = GsonUtils.getGson().fromJson(t, ScrollMsgEntity.class).getData();
                                dataList = list;
                                // Rebuilt from empty so that list position i again matches handler
                                // message what i.
                                views.clear();
                                for (int i = 0; i < list.size(); i++) {
                                    addScrollItem(i, list.get(i));
                                }
                                // Forced so that startShow schedules the new batch even after a
                                // previous run cleared the flag.
                                firstRun = true;
                                startShow();
                            }
                        } catch (Exception e) {
                            Logger.error("BarrageView", e);
                        }
                    }
                });
    }

    public void addScrollItem(int i, ScrollMsgEntity.DataBean dataBean) {
        View view = View.inflate(getContext(), R.layout.barrage_view, null);
        ImageView imgIcon = view.findViewById(R.id.img_icon);
        TextView tvInfo = view.findViewById(R.id.tv_info);
        tvInfo.setText(Html.fromHtml(dataBean.getDec()));
        ImageLoader.load(imgIcon, dataBean.getHead(), R.drawable.avatar_default);

        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Draws a row from 0 to 3 and redraws while it equals lastRow; for example, lastRow 2
        // followed by a draw of 2 triggers another draw.
        int row = random.nextInt(100) % rowCount;
        while (row == lastRow) {
            row = random.nextInt(100) % rowCount;
        }
        params.topMargin = topMargins[row];
        lastRow = row;
        view.setLayoutParams(params);
        view.setPadding(40, 2, 40, 2);
        // Added to both the layout and views; onLayout parks it off-screen until its handler
        // message slides it.
        addView(view);
        views.add(view);
    }

    /**
     * The win message is added on a random row without the lastRow check and without updating it.
     * messageViews keeps only the newest message, for stopShow; its -1 message carries the view.
     */
    public void showWinMessage(BarrageMessageEvent event) {
        View view = View.inflate(getContext(), R.layout.barrage_view, null);
        ImageView imgIcon = view.findViewById(R.id.img_icon);
        TextView tvInfo = view.findViewById(R.id.tv_info);
        // The HTML colours the event name and amount in the highlight colour and the surrounding
        // text in white.
        String win_msg = "<font color=\'#FFFFFF\'>恭喜</font><font color=\'#FB316A\'>" + event.name + "</font><font color=\'#FFFFFF\'>" + event.withType + "</font><font color=\'#FB316A\'>" + event.cash_num + "元</font>";
        tvInfo.setText(Html.fromHtml(win_msg));
        ImageLoader.load(imgIcon, event.headImg, R.drawable.avatar_default);

        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int row = random.nextInt(100) % rowCount;
        params.topMargin = topMargins[row];
        view.setLayoutParams(params);
        view.setPadding(40, 2, 40, 2);
        addView(view);
        messageViews.clear();
        messageViews.add(view);
        // The slide starts 1500 ms later through message -1, whose obj is this view.
        handler.sendMessageDelayed(handler.obtainMessage(-1, view), 1500);

    }

    /**
     * Items are staggered only on the first run: item 0 at 500 ms and item i at interval * i, so
     * item 2 starts at 12000 ms; items that stopShow detached are put back at the start edge first.
     * Later calls while not on a first run only fade the view in.
     */
    public void startShow() {
        animateVisibility(XCAction.SHOW);


        if (firstRun) {
            for (int i = 0; i < views.size(); i++) {
                if (views.get(i).getParent() == null) {
                    views.get(i).setTranslationX(0);
                    addView(views.get(i));
                }
                if (i == 0) {
                    handler.sendEmptyMessageDelayed(i, 500);
                } else {
                    handler.sendEmptyMessageDelayed(i, interval * i);
                }
            }
            firstRun = false;
        }
        // Read by the slide-end listener to decide whether to reload.
        running = true;
    }

    public void stopShow() {
        // Cleared first: the cancels below end the slides, and a last one ending must not reload.
        running = false;
        // Hides the strip at once, without the fade that animateVisibility would run.
        setVisibility(View.GONE);
        for (int i = 0; i < views.size(); i++) {
            ViewPropertyAnimator animator = views.get(i).animate();
            if (animator != null) {
                animator.cancel();
            }
            Animation animation = views.get(i).getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            views.get(i).clearAnimation();
            removeView(views.get(i));
            // Drops item i's pending start; item messages use the list index as what.
            handler.removeMessages(i);
        }
        for (int i = 0; i < messageViews.size(); i++) {
            ViewPropertyAnimator animator = messageViews.get(i).animate();
            if (animator != null) {
                animator.cancel();
            }
            Animation animation = messageViews.get(i).getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            messageViews.get(i).clearAnimation();
            removeView(messageViews.get(i));
        }

        // Makes the next startShow re-add and reschedule every item.
        firstRun = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            // Children keep a zero left margin, so each one is placed just off the starting edge:
            // at x = screenWidth for right-to-left, or at minus its width for left-to-right. The
            // handler's translation then carries it across the screen.
            if (layoutParams.leftMargin <= 0) {
                if (direction == XCDirection.FORM_LEFT_TO_RIGHT) {
                    // 从左侧刚刚滑出屏幕
                    child.layout(-child.getMeasuredWidth(), layoutParams.topMargin,
                            0,
                            layoutParams.topMargin + child.getMeasuredHeight()
                    );
                } else {
                    // 从右边开始刚刚出现
                    child.layout(screenWidth, layoutParams.topMargin,
                            child.getMeasuredWidth() + screenWidth,
                            layoutParams.topMargin + child.getMeasuredHeight()
                    );
                }
            }
        }
    }

    /**
     * A HIDE sets GONE only when its 400 ms fade ends. A SHOW makes the view visible at once, as a
     * GONE view runs no fade, and fades it in over 1000 ms.
     */
    private void animateVisibility(final XCAction action) {
        AlphaAnimation animation = null;
        if (action == XCAction.HIDE) {
            animation = new AlphaAnimation(1, 0);
            animation.setDuration(400);
        } else {
            setVisibility(VISIBLE);
            animation = new AlphaAnimation(0, 1);
            animation.setDuration(1000);
        }
        startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (action == XCAction.HIDE) {
                    setVisibility(GONE);
                } else {
                    setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Read once, at construction, in pixels from the default display.
     */
    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

}
