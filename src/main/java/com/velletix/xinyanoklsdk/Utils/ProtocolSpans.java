/*
 * Builds the styled, clickable agreement line shown on the login screen, and separately re-wraps a
 * TextView's text to its inner width. Callers first turn protocol entities into click spans with
 * createClickSpans, then setProtocolText fills the configured template with one leading text, puts
 * a span plus styling over that text and over each protocol title in turn, and installs the result
 * on a TextView. All span offsets come only from prefix and title lengths, so the filled template
 * must lay out each prefix and its text back to back in list order. wrapText reads an already
 * laid-out TextView and shares nothing with the rest.
 */
package com.velletix.xinyanoklsdk.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.velletix.xinyanoklsdk.entity.CustomProtocol;
import com.velletix.xinyanoklsdk.entity.ProtocolEntity;
import com.velletix.xinyanoklsdk.oklUI.XYUIConfig;

import java.util.ArrayList;

public class ProtocolSpans {

    /**
     * Returns null for a null entity, otherwise a span built from the entity's url, title and
     * callback; unlike createClickSpans it does not call setProtocolEntity on the result.
     */
    public static FeiyanClickableSpan createClickSpan(ProtocolEntity protocolEntity, Context context) {
        return protocolEntity == null ? null : new FeiyanClickableSpan(protocolEntity.getUrl(),
                protocolEntity.getTitle(),
                protocolEntity.getCallBack(),
                context);
    }


    /**
     * The returned string is the template setProtocolText hands to String.format, so it is
     * expected to hold one %s for the leading agreement text.
     */
    public static String getFormatText(Context activity) {
        String first = XYUIConfig.getInstance().getCustomProtocol()
                .getFormat(activity);

        return first;
    }

    /**
     * Index i of the result matches index i of the input, which setProtocolText relies on when
     * pairing spans with entities; each span also gets its entity so its styling can be read
     * later.
     */
    public static ArrayList<FeiyanClickableSpan> createClickSpans(ArrayList<ProtocolEntity> protocolEntities, Context context) {
        ArrayList<FeiyanClickableSpan> feiyanClickableSpans = new ArrayList<>();
        for (int i = 0; i < protocolEntities.size(); i++) {
            FeiyanClickableSpan clickableSpan = createProtocolSpan(protocolEntities.get(i), context);
            clickableSpan.setProtocolEntity(protocolEntities.get(i));
            feiyanClickableSpans.add(clickableSpan);
        }
        return feiyanClickableSpans;
    }

    /**
     * Colors are chosen per entity: a non-negative text color goes through XYUIUtils.getColorId, a
     * negative one falls back to blue; size applies only above zero and is cast to whole pixels,
     * so 14.7 becomes 14; underline is added last. With no entity only a blue foreground is set.
     * EXCLUSIVE_INCLUSIVE means text inserted right at the end of a range is absorbed into these
     * spans.
     */
    private static void applyStyle(SpannableStringBuilder spanned,
                                   int start, int end, Context context,
                                   ProtocolEntity protocolEntity,
                                   String title) {

        // Holds the one span that is set after the branches: an underline for an entity that asks
        // for it, or the blue fallback when there is no entity.
        CharacterStyle foregroundColorSpan = null;
        if (protocolEntity != null) {
            if (protocolEntity.getTextColor() >= 0) {
                spanned.setSpan(new ForegroundColorSpan(XYUIUtils.getColorId(context, protocolEntity.getTextColor())), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                spanned.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (protocolEntity.getTextSize() > 0) {
                spanned.setSpan(new AbsoluteSizeSpan((int) protocolEntity.getTextSize()), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (protocolEntity.isBold()) {
                spanned.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (protocolEntity.isUnderline()) {
                foregroundColorSpan = new UnderlineSpan();
            }

        } else {
            foregroundColorSpan = new ForegroundColorSpan(Color.BLUE);
        }
        if (foregroundColorSpan != null) {
            spanned.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

    }

    /**
     * Example: prefix "Agree " (6 chars) and leading text "X Terms" (7) give the first span 6..13;
     * an entity with prefix " and " (5) and title "Privacy" (7) then gets 13+5=18 to 18+7=25. The
     * template must therefore expand to exactly these pieces in this order.
     */
    public static void setProtocolText(XYUIConfig xyuiConfig, Context context, String format,
                                       TextView textView, String phoneText, CustomProtocol customProtocol,
                                       ArrayList<FeiyanClickableSpan> protocolentities) {

        SpannableStringBuilder styledText = new SpannableStringBuilder();
        String sourceText = format;
        styledText.append(String.format(sourceText, phoneText));
        int linkStart = customProtocol.getPrefix().length();
        int linkEnd = linkStart + textLength(phoneText);

        FeiyanClickableSpan clickableSpan = customProtocol.getFeiyanClickableSpan();
        // The custom protocol must already carry its span (setupProtocol sets it), because its
        // entity is read right after to style the same range.
        styledText.setSpan(clickableSpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        applyStyle(styledText, linkStart, linkEnd, context,
                clickableSpan.getProtocolEntity(), phoneText);
        int prefixPos = 0;
        int refixEnd = 0;

        // each further protocol title follows the previous one after its own prefix
        for (int i = 0; i < customProtocol.getProtocolEntities().size(); i++) {
            ProtocolEntity protocolEntity = customProtocol.getProtocolEntities().get(i);
            prefixPos = linkEnd + protocolEntity.getPrefix().length();
            refixEnd = prefixPos + textLength(protocolEntity.getTitle());

            // Only entities with a matching span become clickable; entities beyond the span list
            // are still colored and sized.
            if (i < protocolentities.size()) {
                styledText.setSpan(protocolentities.get(i), prefixPos, refixEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            applyStyle(styledText, prefixPos, refixEnd, context,
                    protocolEntity, protocolEntity.getTitle());
            // Moving linkEnd forward makes the next entity's prefix count from the end of this
            // title.
            linkEnd = refixEnd;
        }

        // LinkMovementMethod is what delivers taps to the clickable spans; a highlight color of 0
        // is fully transparent, so no tint flashes on tap.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);

        textView.setText(styledText);

    }

    private static int textLength(String str) {
        // Null and empty both count as 0, giving an empty range for a missing title.
        return TextUtils.isEmpty(str) ? 0 : str.length();
    }

    public static FeiyanClickableSpan createProtocolSpan(ProtocolEntity protocolEntity, Context context) {
        return protocolEntity == null ? null : new FeiyanClickableSpan(protocolEntity.getUrl(),
                protocolEntity.getTitle(),
                protocolEntity.getCallBack(),
                context);
    }

    // Inserts line breaks so that every line fits the text view's inner width.
    public static CharSequence wrapText(TextView textView) {
        // A source line that fits is copied whole; a longer one is rebuilt char by char, and when
        // the running width passes maxWidth a break is written and i-- retries the same char on
        // the new line. getWidth only has a real value after layout, so call this once the view is
        // measured.
        CharSequence text = textView.getText();

        String content = textView.getText().toString();
        Paint textPaint = textView.getPaint();
        float textLength = 0;
        float maxWidth = (textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight());
        StringBuilder strBuilder = new StringBuilder();
        // Dropping \r makes CRLF text split the same way as LF text.
        String[] arrContent = content.replaceAll("\r", "").split("\n");
        try {

            for (String rawText :
                    arrContent) {
                textLength = textPaint.measureText(rawText);
                if (textLength <= maxWidth) {
                    strBuilder.append(rawText);
                } else {
                    textLength = 0f;
                    char[] rawTextArr = rawText.toCharArray();
                    for (int i = 0; i != rawTextArr.length; i++) {
                        textLength += textPaint.measureText(rawTextArr[i] + "");
                        if (textLength <= maxWidth) {
                            strBuilder.append(rawTextArr[i]);
                        } else {
                            strBuilder.append("\n");
                            i--;
                            textLength = 0;
                        }
                    }
                }
                // Every source line gets a trailing break here; the check below removes the last
                // one unless the original text itself ended with a newline (split drops trailing
                // empty pieces, so "a\n" yields ["a"] and keeps "a\n").
                strBuilder.append("\n");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!content.endsWith("\n")) {
            strBuilder.deleteCharAt(strBuilder.length() - 1);
        }

        CharSequence result = null;
        // For spanned text the breaks are inserted into a copy of the original so the spans
        // survive. Trace for pieces "abc", "de", "f": i=0 gives pos 3 and "abc\ndef"; i=1 gives
        // 3+2+1=6 and "abc\nde\nf"; the last piece needs no break after it.
        if (text instanceof Spanned) {
            SpannableStringBuilder sb = new SpannableStringBuilder(text);
            if (strBuilder.toString().contains("\n")) {
                String[] strArr = strBuilder.toString().split("\n");
                int pos = 0;
                for (int i = 0; i < strArr.length; i++) {
                    if (i != strArr.length - 1) {
                        pos += strArr[i].length() + i;
                        sb.insert(pos, "\n");
                    }
                }
            }
            result = sb;
        } else {
            // Plain text comes back as the StringBuilder itself, not a String.
            result = strBuilder;
        }
        return result;
    }

}
