/*
 * An info banner that inflates its layout, checks that each required child view exists and keeps
 * references to the text, rich-text and action views. showText and showHtml make the banner
 * visible and put content in the plain TextView. showAction adds an optional action label. Hiding
 * goes through the overridden setVisibility, which also resets operationCode and the action view,
 * so any stale action is cleared every time the banner is dismissed.
 */
package com.dorrano.superledger.view;

import app.db.dao.VipCardDao;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

import app.ledger.ui.ActionClickListener;

public class InfoBannerView extends ConstraintLayout {

    public static final int NONE = 0;

    /**
     * A value of -1 means no operation is set; setVisibility puts it back to -1 whenever the
     * banner is hidden.
     */
    public int operationCode = -1;
    public VipCardDao binding;
    public TextView infoTextView;
    public RichTextView infoRichTextView;
    public TextView actionTextView;

    public InfoBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated without attaching it to this view, so the returned view is the
        // layout's own root, which is then added explicitly and searched for child views below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.info_banner_view, this, false);
        this.addView(view);

        // 逐个查找子视图，缺失时抛出异常
        int missingId = R.id.ActionTextView;
        // missingId is set before each lookup, so at the first null it names that view. For
        // example, if CloseImageView is absent, control falls to the throw with missingId equal to
        // R.id.CloseImageView.
        TextView actionView = (TextView) ViewBindings.findChildViewById(view, R.id.ActionTextView);
        if (actionView != null) {
            missingId = R.id.CloseImageView;
            ImageView closeImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.CloseImageView);
            if (closeImageView != null) {
                missingId = R.id.IconImageView;
                ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.IconImageView);
                if (iconImageView != null) {
                    missingId = R.id.InfoLayout;
                    LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.InfoLayout);
                    if (infoLayout != null) {
                        missingId = R.id.InfoRichTextView;
                        RichTextView richTextView = (RichTextView) ViewBindings.findChildViewById(view, R.id.InfoRichTextView);
                        if (richTextView != null) {
                            missingId = R.id.InfoTextView;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.InfoTextView);
                            if (textView != null) {
                                // The cast needs the layout's root to be a ConstraintLayout; any
                                // other root type throws ClassCastException here.
                                binding = new VipCardDao((ConstraintLayout) view, actionView, closeImageView, iconImageView, infoLayout, richTextView, textView, 2);
                                infoTextView = textView;
                                infoRichTextView = richTextView;
                                closeImageView.setOnClickListener(new ActionClickListener(6, this));
                                actionTextView = (TextView) binding.insertAdapter;
                                // The action starts hidden, so the banner shows no action until
                                // showAction is called.
                                actionTextView.setVisibility(GONE);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void hide() {
        setVisibility(GONE);
    }

    public int getOperationCode() {
        return operationCode;
    }

    public void setOperationCode(int operationCode) {
        this.operationCode = operationCode;
    }

    @NonNull
    public RichTextView getRichTextView() {
        return infoRichTextView;
    }

    @Override
    public void setVisibility(int visibility) {
        // A request for INVISIBLE also becomes GONE, so a hidden banner takes no layout space.
        // Hiding also clears the action's label and listener and resets operationCode. Any other
        // value shows the banner.
        switch (visibility) {
            case GONE:
            case INVISIBLE:
                super.setVisibility(GONE);
                this.operationCode = -1;
                actionTextView.setText("");
                actionTextView.setOnClickListener(null);
                actionTextView.setVisibility(GONE);
                break;
            default:
                super.setVisibility(VISIBLE);
        }
    }

    /**
     * Does not change the banner's own visibility. The action stays while the banner is shown and
     * is cleared on the next hide.
     */
    public final void showAction(String label, OnClickListener listener) {
        actionTextView.setVisibility(VISIBLE);
        actionTextView.setText(label);
        actionTextView.setOnClickListener(listener);
    }

    /**
     * Always switches to the plain TextView and hides the rich view, so text from an earlier rich
     * display is no longer seen.
     */
    public final void showText(String text) {
        this.setVisibility(VISIBLE);
        infoTextView.setVisibility(VISIBLE);
        infoRichTextView.setVisibility(GONE);
        infoTextView.setText(text);
    }

    public final void showHtml(String s) {
        this.setVisibility(VISIBLE);
        infoTextView.setVisibility(VISIBLE);
        infoRichTextView.setVisibility(GONE);
        // FROM_HTML_MODE_LEGACY puts two newlines between block-level elements; this Html.fromHtml
        // overload needs API level 24 or later.
        infoTextView.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));
    }

}
