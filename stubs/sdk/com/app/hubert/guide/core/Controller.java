/*
 * Stand-in for the NewbieGuide library's Controller: shows a guide's pages one after another as
 * overlays on the activity's content, remembers per label (SharedPreferences "NewbieGuide") that
 * the guide has been shown, and removes it.
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

import java.util.List;

public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> guidePages;
    private int current = -1;
    private GuideLayout currentLayout;

    Controller(Builder builder) {
        if (TextUtils.isEmpty(builder.label)) {
            throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        }
        this.activity = builder.activity;
        this.label = builder.label;
        this.alwaysShow = builder.alwaysShow;
        this.guidePages = builder.guidePages;
    }

    /** Shows the first page, unless the label was shown before and alwaysShow is off. */
    void show() {
        if (activity == null || activity.isFinishing() || guidePages.isEmpty()) {
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int shownCount = sp.getInt(label, 0);
        if (!alwaysShow && shownCount >= 1) {
            return;
        }
        sp.edit().putInt(label, shownCount + 1).apply();
        showPage(0);
    }

    private void showPage(int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        current = index;
        GuidePage page = guidePages.get(index);
        GuideLayout layout = new GuideLayout(activity, page, this);
        View inflated = null;
        if (page.getLayoutResId() != 0) {
            inflated = LayoutInflater.from(activity).inflate(page.getLayoutResId(), layout, false);
            layout.addView(inflated);
            for (int id : page.getClickToDismissIds()) {
                View v = inflated.findViewById(id);
                if (v != null) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showNextOrRemove();
                        }
                    });
                }
            }
        }
        content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        currentLayout = layout;
        if (inflated != null && page.getOnLayoutInflatedListener() != null) {
            page.getOnLayoutInflatedListener().onLayoutInflated(inflated, this);
        }
    }

    /** Dismisses the current page: the next one is shown, or the guide ends after the last. */
    void showNextOrRemove() {
        int next = current + 1;
        detachCurrent();
        if (next < guidePages.size()) {
            showPage(next);
        }
    }

    /** Removes the guide from the screen; no further page is shown. */
    public void remove() {
        detachCurrent();
        current = guidePages.size();
    }

    private void detachCurrent() {
        if (currentLayout != null) {
            ViewGroup parent = (ViewGroup) currentLayout.getParent();
            if (parent != null) {
                parent.removeView(currentLayout);
            }
            currentLayout = null;
        }
    }
}
