/*
 * Wraps the answer_item_layout_new layout and exposes five of its child views as final fields,
 * filled only through inflate or bind. bind looks them up in a fixed order and returns a binding
 * only when all are present; otherwise it throws NullPointerException naming the first absent
 * field.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;
import com.dalnora.pack.view.MarqueeTextView;

public final class AnswerItemLayoutNewBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout itemContent;
    /**
     * Typed as plain View, so its lookup in bind involves no cast and only its presence is
     * checked.
     */
    public final View itemContentView;
    public final TextView ivVideo;
    public final ImageView rightImg;
    public final MarqueeTextView tvAnswer;

    private AnswerItemLayoutNewBinding(RelativeLayout rootView, RelativeLayout itemContent, View itemContentView, TextView ivVideo, ImageView rightImg, MarqueeTextView tvAnswer) {
        this.rootView = rootView;
        this.itemContent = itemContent;
        this.itemContentView = itemContentView;
        this.ivVideo = ivVideo;
        this.rightImg = rightImg;
        this.tvAnswer = tvAnswer;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static AnswerItemLayoutNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and then calls addView itself, so bind always receives the layout
     * root. Passing attachToParent true with a null parent throws NullPointerException.
     */
    public static AnswerItemLayoutNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.answer_item_layout_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AnswerItemLayoutNewBinding bind(View rootView) {
        String missingId;
        RelativeLayout itemContent = (RelativeLayout) rootView.findViewById(R.id.item_content);
        if (itemContent != null) {
            View itemContentView = rootView.findViewById(R.id.item_content_view);
            if (itemContentView != null) {
                TextView ivVideo = (TextView) rootView.findViewById(R.id.iv_video);
                if (ivVideo != null) {
                    ImageView rightImg = (ImageView) rootView.findViewById(R.id.right_img);
                    if (rightImg != null) {
                        // The cast requires the element under tv_answer to be a MarqueeTextView or
                        // a subclass; any other type throws ClassCastException instead of the
                        // missing-view error.
                        MarqueeTextView tvAnswer = (MarqueeTextView) rootView.findViewById(R.id.tv_answer);
                        if (tvAnswer != null) {
                            // rootView is cast only after all five lookups succeed, so a
                            // non-RelativeLayout root is reported as ClassCastException, never as
                            // a missing view.
                            return new AnswerItemLayoutNewBinding((RelativeLayout) rootView, itemContent, itemContentView, ivVideo, rightImg, tvAnswer);
                        }
                        // Reached only when tv_answer is absent, since a complete lookup returns
                        // above.
                        missingId = "tvAnswer";
                    } else {
                        missingId = "rightImg";
                    }
                } else {
                    missingId = "ivVideo";
                }
            } else {
                missingId = "itemContentView";
            }
        } else {
            missingId = "itemContent";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
