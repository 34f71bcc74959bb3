/*
 * Static helpers and a fluent Builder that assemble SpannableStringBuilder results for TextViews.
 * The highlight family colours the first match of a part, or a given range, from a colour
 * resource. The badge methods all end in userBadges, which sizes icons to the text and appends an
 * optional prefix, gender icon and noble medal, then a LevelSpan. Builder appends each piece with
 * its spans to one SpannableStringBuilder. It reads the image size when an icon is appended, but
 * the text size only in build(). Many public methods are plain aliases that forward to a single
 * implementation.
 */
package com.cydezo.biz.spannable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cydezo.biz.spannable.span.AlignImageSpan;
import com.cydezo.biz.spannable.span.GradientBackgroundSpan;
import com.cydezo.biz.spannable.span.LevelSpan;
import com.cydezo.biz.strategy.config.NobleResources;

import la.shanggou.live.models.User;
import la.shanggou.live.widget.Callback;

/**
 * Builds the styled texts of the app: coloured, highlighted and clickable parts, icons sized to
 * the text, and the gender, noble medal and level badges shown beside user names.
 */
public class Spannable {

    public static CharSequence highlight(Context context, String text) {
        // Passing the text as its own part colours the whole text.
        return highlight(context, text, text);
    }

    /** text with the first occurrence of part in the accent colour. */
    public static CharSequence highlight(Context context, String text, String part) {
        return highlight(context, text, part, R.color.colorAccent);
    }

    public static CharSequence highlight(Context context, String text, String part, int colorRes) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text == null ? "" : text);
        // A null text, a null or empty part, or a part that is not found all give -1, and the text
        // comes back uncoloured. For example, "abcabc" with part "bc" finds 1 and colours only
        // indexes 1 to 3.
        int start = text == null || TextUtils.isEmpty(part) ? -1 : text.indexOf(part);
        if (start >= 0) {
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /** text with start..end in the colour and the Typeface style given. */
    public static CharSequence highlight(Context context, String text, int start, int end, int colorRes, int style) {
        // Unlike the other overloads, this one does not replace a null text. start and end must
        // lie within the text, because setSpan rejects ranges outside it.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * This method and the next three only forward to highlight.
     */
    public static CharSequence highlightColor(Context context, String text, String part, int colorRes) {
        return highlight(context, text, part, colorRes);
    }

    public static CharSequence highlightDefault(Context context, String text, String part) {
        return highlight(context, text, part);
    }

    public static CharSequence forHighlight(Context context, String text, String part) {
        return highlight(context, text, part);
    }

    public static CharSequence span(Context context, String text, String part) {
        return highlight(context, text, part);
    }

    /**
     * Through Builder.color, colorRes can be either a colour resource id or a colour value.
     */
    public static CharSequence withColorRes(Context context, CharSequence text, int colorRes) {
        return new Builder(context).appendColorRes(text, colorRes).build();
    }

    /** The text cut to keep characters and "..." when it is longer than max. */
    public static String truncate(String text, int max, int keep) {
        if (text == null) {
            return "";
        }
        // Text up to max characters is returned unchanged. For example, "abcdefgh" with max 5 and
        // keep 3 gives "abc...". keep must not exceed the text length, or substring throws.
        return text.length() > max ? text.substring(0, keep) + "..." : text;
    }

    /** Text on a rounded bar fading from the given colour, for a coloured barrage. */
    public static CharSequence barrageSpan(String text, int color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text == null ? "" : text);
        // The 15dp radius uses the system display metrics, not those of a context.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, Resources.getSystem().getDisplayMetrics());
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end of this builder inherit the bar
        // as well.
        ssb.setSpan(new GradientBackgroundSpan(color, radius), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /** Text on a rounded bar in the noble's colour. */
    public static CharSequence nobleSpan(String text, int color) {
        return barrageSpan(text, color);
    }

    /** prefix, gender icon (gender below 0: none), noble medal (weight 0: none) and level badge. */
    private static CharSequence userBadges(Context context, float textSizeSp, String prefix, int gender, int nobleWeight,
                                           int level, TextView view) {
        Builder builder = new Builder(context);
        // The text size in sp becomes pixels, and icons are scaled to that height. For example,
        // 14sp at a scaledDensity of 3 gives 42px.
        builder.setImageSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics()));
        builder.append(prefix == null ? "" : prefix);
        if (gender >= 0) {
            builder.appendImage(User.getGenderDrawableBy(context, gender)).append(" ");
        }
        // Any weight of 0 or below skips the lookup. A returned resource of 0 also means no medal
        // is drawn.
        int medal = nobleWeight > 0 ? NobleResources.getMedalRes(nobleWeight, false) : 0;
        if (medal != 0) {
            builder.appendImage(ContextCompat.getDrawable(context, medal)).append(" ");
        }
        // The level badge is always last and always present, drawn by LevelSpan over a placeholder
        // character.
        return builder.appendSpan(new LevelSpan(context, level, view)).build();
    }

    public static CharSequence create(Context context, float textSizeSp, String prefix, int gender, int nobleWeight, int level, TextView view) {
        return userBadges(context, textSizeSp, prefix, gender, nobleWeight, level, view);
    }

    public static CharSequence genderNobleLevel(Context context, int textSizeSp, String prefix, int gender, int nobleWeight, int level, TextView view) {
        return userBadges(context, textSizeSp, prefix, gender, nobleWeight, level, view);
    }

    /**
     * Passing 0 as the noble weight leaves out the medal. forLevel does the same with a float
     * size.
     */
    public static CharSequence genderLevel(Context context, int textSizeSp, String prefix, int gender, int level, TextView view) {
        return userBadges(context, textSizeSp, prefix, gender, 0, level, view);
    }

    public static CharSequence forLevel(Context context, float textSizeSp, String prefix, int gender, int level, TextView view) {
        return userBadges(context, textSizeSp, prefix, gender, 0, level, view);
    }

    public static CharSequence levelBadge(Context context, String prefix, float textSizeSp, int nobleWeight, int level, TextView view) {
        // Passing -1 as the gender leaves out the gender icon. userLevelText below does the same.
        return userBadges(context, textSizeSp, prefix, -1, nobleWeight, level, view);
    }

    public static CharSequence userLevelText(Context context, String prefix, float textSizeSp, int nobleWeight, int level, TextView view) {
        return userBadges(context, textSizeSp, prefix, -1, nobleWeight, level, view);
    }

    public static CharSequence nobleLevel(int gender, int nobleWeight, int level, TextView view) {
        Context context = view.getContext();
        // The view's pixel text size is turned back into sp, which userBadges converts to pixels
        // again. For example, 42px at a scaledDensity of 3 gives 14sp and then 42px icons.
        float sp = view.getTextSize() / context.getResources().getDisplayMetrics().scaledDensity;
        return userBadges(context, sp, "", gender, nobleWeight, level, view);
    }

    public static CharSequence forUserLevel(User user, TextView view) {
        return nobleLevel(user.gender, user.getNobleWeight(), user.level, view);
    }

    /** The user's nickname followed by the gender, noble and level badges. */
    public static CharSequence buildNickname(Context context, float textSizeSp, User user, TextView view) {
        // The space after the nickname separates it from the first badge. The next three methods
        // are aliases of this one.
        return userBadges(context, textSizeSp, user.nickname + " ", user.gender, user.getNobleWeight(), user.level, view);
    }

    public static CharSequence buildUserName(Context context, float textSizeSp, User user, TextView view) {
        return buildNickname(context, textSizeSp, user, view);
    }

    public static CharSequence buildUserSpan(Context context, float textSizeSp, User user, TextView view) {
        return buildNickname(context, textSizeSp, user, view);
    }

    public static CharSequence buildUserText(Context context, float textSizeSp, User user, TextView view) {
        return buildNickname(context, textSizeSp, user, view);
    }

    public static CharSequence buildLevelNickname(Context context, int textSizeSp, String nickname, int level, TextView view) {
        // Only the nickname and the level badge are shown: there is no gender icon and no medal.
        return userBadges(context, textSizeSp, nickname + " ", -1, 0, level, view);
    }

    /**
     * Appends text, coloured text (a colour or a colour resource), icons (sized by the image size,
     * else the text size, else their own), spans and clickable parts, and builds the result.
     */
    public static class Builder {
        private final Context context;
        private final SpannableStringBuilder ssb = new SpannableStringBuilder();
        /**
         * Read when each icon is appended, so it affects only icons appended after it has been
         * set.
         */
        private int imageSize;
        /**
         * Read only in build(), so it applies to the whole text no matter when it is set.
         */
        private int textSize;

        public Builder(Context context) {
            this.context = context;
        }

        /** A colour resource id gives its colour; any other value is a colour already. */
        private int color(int value) {
            // App resource ids carry 0x7f in their top byte, so only such values are looked up. A
            // value that matches but names no colour resource falls back to being used as a colour
            // itself. For example, 0xFFFF0000 skips the lookup and is returned unchanged.
            if ((value >>> 24) == 0x7f) {
                try {
                    return ContextCompat.getColor(context, value);
                } catch (Resources.NotFoundException ignored) {
                }
            }
            return value;
        }

        private Builder spanned(CharSequence text, Object... spans) {
            // Each span covers exactly the text appended in this call. Null spans, as clickable
            // returns when there is no listener, are skipped.
            int start = ssb.length();
            ssb.append(text == null ? "" : text);
            for (Object span : spans) {
                if (span != null) {
                    ssb.setSpan(span, start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return this;
        }

        private static ClickableSpan clickable(View.OnClickListener... listeners) {
            // Only the first listener is used. No listeners, or a null first one, means the piece
            // is not clickable.
            if (listeners == null || listeners.length == 0 || listeners[0] == null) {
                return null;
            }
            final View.OnClickListener listener = listeners[0];
            return new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.onClick(widget);
                }

                // An empty updateDrawState keeps clickable text in its own colour with no link
                // underline.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                }
            };
        }

        private Builder image(int size, Drawable drawable, View.OnClickListener... listeners) {
            if (drawable == null) {
                return this;
            }
            // The height is taken from the explicit size first, then the builder's image size,
            // then its text size.
            int height = size > 0 ? size : imageSize > 0 ? imageSize : textSize;
            // Drawables without an intrinsic size report -1, which is clamped to 0 here.
            int intrinsicWidth = Math.max(drawable.getIntrinsicWidth(), 0);
            int intrinsicHeight = Math.max(drawable.getIntrinsicHeight(), 0);
            if (height > 0 && intrinsicHeight > 0) {
                // The width is scaled to keep the aspect ratio. For example, a 40x20 drawable at
                // height 42 becomes 84x42.
                drawable.setBounds(0, 0, intrinsicWidth * height / intrinsicHeight, height);
            } else if (height > 0) {
                // A drawable with no intrinsic height is drawn as a square of the chosen height.
                drawable.setBounds(0, 0, height, height);
            } else {
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            }
            // A single no-break space carries the image span and the optional click span.
            return spanned("\u00a0", new AlignImageSpan(drawable), clickable(listeners));
        }

        public Builder setImageSize(int size) {
            imageSize = size;
            return this;
        }

        public Builder setIconSize(int size) {
            return setImageSize(size);
        }

        public Builder iconSize(int size) {
            return setImageSize(size);
        }

        public Builder imageSize(int size) {
            return setImageSize(size);
        }

        public Builder setSize(int size) {
            return setImageSize(size);
        }

        public Builder setHeight(int size) {
            return setImageSize(size);
        }

        public Builder setDrawableSize(int size) {
            return setImageSize(size);
        }

        public Builder drawableSize(int size) {
            return setImageSize(size);
        }

        /** Text size in pixels for the whole text. */
        public Builder setTextSize(int size) {
            textSize = size;
            return this;
        }

        public Builder textSize(int size) {
            return setTextSize(size);
        }

        public Builder append(CharSequence text) {
            return spanned(text);
        }

        /** Text, a Drawable as an icon, or any other object as a span over a placeholder. */
        public Builder append(Object item) {
            // The overload is chosen by runtime type. Anything that is neither text nor a
            // Drawable, including null, goes to appendSpan.
            if (item instanceof CharSequence) {
                return append((CharSequence) item);
            }
            if (item instanceof Drawable) {
                return image(0, (Drawable) item);
            }
            return appendSpan(item);
        }

        public Builder append(CharSequence text, int color) {
            return spanned(text, new ForegroundColorSpan(color(color)));
        }

        public Builder append(CharSequence text, int color, View.OnClickListener listener) {
            return spanned(text, new ForegroundColorSpan(color(color)), clickable(listener));
        }

        public Builder append(Drawable drawable, View.OnClickListener... listeners) {
            return image(0, drawable, listeners);
        }

        public Builder appendText(CharSequence text) {
            return append(text);
        }

        public Builder text(CharSequence text) {
            return append(text);
        }

        public Builder appendColor(CharSequence text, int color) {
            return append(text, color);
        }

        public Builder appendColored(CharSequence text, int color) {
            return append(text, color);
        }

        public Builder appendColorRes(CharSequence text, int colorRes, View.OnClickListener... listeners) {
            return spanned(text, new ForegroundColorSpan(color(colorRes)), clickable(listeners));
        }

        public Builder appendClickable(CharSequence text, int color, View.OnClickListener listener) {
            return append(text, color, listener);
        }

        public Builder appendDrawable(Drawable drawable, View.OnClickListener... listeners) {
            return image(0, drawable, listeners);
        }

        public Builder appendClickableDrawable(Drawable drawable, View.OnClickListener listener) {
            return image(0, drawable, listener);
        }

        public Builder drawable(Drawable drawable) {
            return image(0, drawable);
        }

        public Builder image(Drawable drawable) {
            return image(0, drawable);
        }

        public Builder appendImage(Drawable drawable, View.OnClickListener... listeners) {
            return image(0, drawable, listeners);
        }

        public Builder appendImage(int size, Drawable drawable, View.OnClickListener... listeners) {
            return image(size, drawable, listeners);
        }

        public Builder appendSizedDrawable(int size, Drawable drawable, View.OnClickListener... listeners) {
            return image(size, drawable, listeners);
        }

        public Builder appendSizedImage(int size, Drawable drawable, View.OnClickListener... listeners) {
            return image(size, drawable, listeners);
        }

        public Builder appendSpan(Object span, View.OnClickListener... listeners) {
            // The span is placed over a no-break space, so it needs one character to draw on.
            return spanned("\u00a0", span, clickable(listeners));
        }

        public Builder appendClickableSpan(Object span, View.OnClickListener listener) {
            return appendSpan(span, listener);
        }

        public Builder span(Object span) {
            return appendSpan(span);
        }

        public Builder apply(Callback<Builder> callback) {
            callback.onCall(this);
            return this;
        }

        public SpannableStringBuilder build() {
            // The builder's content is copied, so setting the text size after build() or appending
            // more text does not change a result already returned.
            SpannableStringBuilder result = new SpannableStringBuilder(ssb);
            if (textSize > 0) {
                // SPAN_INCLUSIVE_INCLUSIVE extends the size to text the caller later inserts at
                // either end of the result.
                result.setSpan(new AbsoluteSizeSpan(textSize), 0, result.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return result;
        }

        @Override
        public String toString() {
            // The result has no spans: each icon and span placeholder appears as a no-break space.
            return ssb.toString();
        }
    }
}
