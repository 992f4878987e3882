/*
 * Shows a round avatar holding either a picture or a text on a tinted badge, one at a time. The
 * constructor reads the badge color from styled attributes, binds the card, image and text from an
 * inflated layout, and tints the badge. setAvatar shows the image and clears the text, and setText
 * does the reverse. A size change rounds the card and refits the text to the width.
 */
package com.dorrano.superledger.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

import app.res.Styleable;

import app.core.AppUtils;

public class AvatarView extends LinearLayout {
    /**
     * Last size from onSizeChanged in px; the width is 0 before the first layout, which makes
     * fitTextSize do nothing.
     */
    public float width = 0;
    public float height = 0;

    public CardView avatarCard;
    public ImageView avatarImage;
    public TextView nameText;
    /**
     * Badge tint, also used to pick a contrasting text color; without attributes it stays 0.
     */
    public int backgroundColor;

    public void setAvatar(Uri uri) {
        avatarImage.setImageURI(uri);
        avatarImage.setVisibility(VISIBLE);
        nameText.setText("");
        nameText.setVisibility(INVISIBLE);
    }

    public void setAvatar(@Nullable Bitmap bitmap) {
        avatarImage.setImageBitmap(bitmap);
        avatarImage.setVisibility(VISIBLE);
        nameText.setText("");
        nameText.setVisibility(INVISIBLE);
    }

    public AvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray t = getContext().obtainStyledAttributes(attrs, Styleable.AVATAR_VIEW);
            // Index 0 holds the badge color, defaulting to the theme color.
            backgroundColor = t.getInt(0, ContextCompat.getColor(getContext(),
                    AppUtils.getThemeColorRes(getContext())));
            t.getInt(1, ContextCompat.getColor(getContext(),
                    R.color.white));
            t.recycle();
        }

        // The layout is inflated without attaching and added as the child; each lookup stores its
        // id first so the exception names whichever view is missing.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.avatar_view, this, false);
        addView(view);

        int id = R.id.UserCardView2AvatarView;
        CardView card = (CardView) ViewBindings.findChildViewById(view, R.id.UserCardView2AvatarView);
        if (card != null) {
            id = R.id.UserImageView2AvatarView;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.UserImageView2AvatarView);
            if (image != null) {
                id = R.id.UserTextView2AvatarView;
                TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.UserTextView2AvatarView);
                if (text != null) {
                    LinearLayout rootLayout = (LinearLayout) view;
                    avatarCard = card;
                    avatarImage = image;
                    nameText = text;

                    // The ball drawable is set only when the layout gave the text no background,
                    // so setBackgroundColor has a drawable to tint.
                    if (nameText.getBackground() == null) {
                        nameText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ball));
                    }
                    // This call must come after nameText is bound, because the override tints its
                    // background.
                    setBackgroundColor(backgroundColor);
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void fitTextSize() {
        if (width > 0 && nameText.getText().toString().length() > 0) {
            TextView textView = nameText;
            // The size starts at a fifth of the width and steps down by 1 until the text fits
            // within width minus 24 px, stopping at 1 even if it still does not fit. For a 200 px
            // width it tries 40, 39 and so on against a 176 px limit.
            float size = width / 5;
            float maxWidth = width - 24;
            String s = textView.getText().toString();
            // Shrink the text size until the text fits into the available width
            while (true) {
                // Setting the size on the TextView also updates getPaint(), so measureText
                // reflects the size just tried.
                textView.setTextSize(size);
                if (textView.getPaint().measureText(s) <= maxWidth || size <= 1) {
                    nameText.setTextSize(size);
                    return;
                }
                size -= 1;
            }
        }
    }

    @Nullable
    public Bitmap getAvatar() {
        // Null when no image is set, for example after setText has cleared it.
        BitmapDrawable b = (BitmapDrawable) avatarImage.getDrawable();
        if (b != null) return b.getBitmap();
        else return null;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        fitTextSize();
        // The radius is half the shorter side, so a square card becomes a circle.
        float r = Math.min(width, height);
        if (r > 0)
            avatarCard.setRadius(r / 2);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        AppUtils.tintDrawable(nameText.getBackground(), color);
        nameText.setTextColor(AppUtils.getContrastColor(color));
    }

    public void setText(String text) {
        // Clearing the image makes getAvatar return null while the text is shown.
        avatarImage.setImageDrawable(null);
        avatarImage.setVisibility(INVISIBLE);
        nameText.setText(text);
        nameText.setVisibility(VISIBLE);
        nameText.setTextColor(AppUtils.getContrastColor(backgroundColor));
        fitTextSize();
    }

    public void setTextColor(int color) {
        nameText.setTextColor(color);
    }
}
