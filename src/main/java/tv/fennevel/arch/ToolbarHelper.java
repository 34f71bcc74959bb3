/*
 * Sets an AppCompat Toolbar up as an activity's support action bar. ToolbarBuilder collects the
 * title, home-as-up settings, home icon, arrow colour, navigation listener and an optional action
 * button, and apply writes them all in one pass. The static setup methods are presets that each
 * turn home-as-up on. The title goes into a TextView with id title when the toolbar layout has
 * one, and otherwise into the action bar's own title. The home indicator is chosen in this order:
 * an explicit Drawable, then a resource tinted with textColorPrimary, then a DrawerArrowDrawable,
 * which is used only when the toolbar has no navigation icon.
 */
package tv.fennevel.arch;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.cydezo.biz.core.R;

public class ToolbarHelper {

    public static ToolbarBuilder builder(Toolbar toolbar) {
        return new ToolbarBuilder(toolbar);
    }

    /**
     * Uses the default navigation behaviour, so tapping the up arrow calls activity.onBackPressed.
     */
    public static void setup(AppCompatActivity activity, Toolbar toolbar, CharSequence title) {
        builder(toolbar)
                .setTitle(title)
                .setHomeAsUp(true)
                .apply(activity);
    }

    public static void setupWithHomeIcon(AppCompatActivity activity, Toolbar toolbar, CharSequence title, Drawable drawable) {
        builder(toolbar)
                .setTitle(title)
                .setHomeAsUp(true)
                .setHomeIcon(drawable)
                .apply(activity);
    }

    /**
     * The action button appears only when text is non-empty and the toolbar contains a btn_action
     * view.
     */
    public static void setupWithAction(
            AppCompatActivity activity,
            Toolbar toolbar,
            CharSequence title,
            CharSequence text,
            View.OnClickListener clickListener) {
        builder(toolbar)
                .setTitle(title)
                .setActionText(text)
                .setActionClickListener(clickListener)
                .setHomeAsUp(true)
                .apply(activity);
    }

    public static class ToolbarBuilder {
        private Toolbar toolbar;
        private boolean homeAsUp;
        /**
         * 0 means no resource was set, and apply then falls through to the later icon choices.
         */
        @DrawableRes
        private int homeIconRes;
        private Drawable homeIcon;
        private CharSequence title;
        /**
         * 0 keeps the drawable's default colour, so a fully transparent colour cannot be
         * requested.
         */
        private int arrowColor;
        private View.OnClickListener navClickListener;
        private CharSequence actionText;
        /**
         * As with arrowColor, 0 leaves the button's existing text colour.
         */
        private int actionTextColor;
        private View.OnClickListener actionClickListener;

        ToolbarBuilder(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public ToolbarBuilder setActionText(CharSequence actionText) {
            this.actionText = actionText;
            return this;
        }

        public ToolbarBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public ToolbarBuilder setHomeIconRes(int iconRes) {
            this.homeIconRes = iconRes;
            return this;
        }

        public ToolbarBuilder setHomeAsUp(boolean homeAsUp) {
            this.homeAsUp = homeAsUp;
            return this;
        }

        public ToolbarBuilder setArrowColor(int color) {
            this.arrowColor = color;
            return this;
        }

        public ToolbarBuilder setHomeIcon(Drawable drawable) {
            this.homeIcon = drawable;
            return this;
        }

        public ToolbarBuilder setNavClickListener(View.OnClickListener listener) {
            this.navClickListener = listener;
            return this;
        }

        private DrawerArrowDrawable createInactiveArrow(Context context, int color) {
            DrawerArrowDrawable drawable = new DrawerArrowDrawable(context);
            if (color != 0) {
                drawable.setColor(color);
            }
            // Progress 0 draws DrawerArrowDrawable's three-bar shape.
            drawable.setProgress(0f);
            return drawable;
        }

        public ToolbarBuilder setActionTextColor(int color) {
            this.actionTextColor = color;
            return this;
        }

        public ToolbarBuilder setActionClickListener(View.OnClickListener clickListener) {
            this.actionClickListener = clickListener;
            return this;
        }

        private DrawerArrowDrawable createActiveArrow(Context context, int color) {
            DrawerArrowDrawable drawable = new DrawerArrowDrawable(context);
            if (color != 0) {
                drawable.setColor(color);
            }
            // Progress 1 draws the full back arrow.
            drawable.setProgress(1f);
            return drawable;
        }

        public void apply(AppCompatActivity activity) {
            // Without both an activity and a toolbar, apply does nothing at all.
            if (activity == null) return;
            if (toolbar == null) return;
            if (title == null) {
                // Replaces a null title with an empty one so the later isEmpty checks and setTitle
                // get a non-null value.
                title = "";
            }
            // Must come before getSupportActionBar, which returns the action bar wrapping this
            // toolbar.
            activity.setSupportActionBar(toolbar);
            ActionBar ab = activity.getSupportActionBar();
            if (ab != null) {
                TextView titleText = toolbar.findViewById(R.id.title);
                if (titleText != null) {
                    // Hides the built-in title so only the custom TextView shows; an empty title
                    // leaves that TextView's current text as it is.
                    ab.setDisplayShowTitleEnabled(false);
                    if (!TextUtils.isEmpty(title)) {
                        titleText.setText(title);
                    }
                } else {
                    ab.setDisplayShowTitleEnabled(true);
                    ab.setTitle(title);
                }
                // When actionText is empty the button is not touched, so it keeps whatever
                // visibility the layout gives it.
                if (!TextUtils.isEmpty(actionText)) {
                    Button actionBtn = toolbar.findViewById(R.id.btn_action);
                    if (actionBtn != null) {
                        actionBtn.setVisibility(View.VISIBLE);
                        actionBtn.setText(actionText);
                        actionBtn.setOnClickListener(actionClickListener);
                        if (actionTextColor != 0) {
                            actionBtn.setTextColor(actionTextColor);
                        }
                    }
                }
                // Applied even when false, so a builder without setHomeAsUp turns the up indicator
                // off.
                ab.setDisplayHomeAsUpEnabled(homeAsUp);
                if (homeAsUp) {
                    if (homeIcon != null) {
                        ab.setHomeAsUpIndicator(homeIcon);
                    } else {
                        if (homeIconRes != 0) {
                            Drawable drawable = ContextCompat.getDrawable(activity, homeIconRes);
                            //noinspection ConstantConditions
                            drawable.mutate();
                            drawable.setColorFilter(ContextCompat.getColor(activity, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                            ab.setHomeAsUpIndicator(drawable);
                        } else {
                            Drawable arrow = toolbar.getNavigationIcon();
                            // An icon already set on the toolbar is kept, and the arrow is created
                            // only when there is none.
                            if (arrow == null) {
                                ab.setHomeAsUpIndicator(createActiveArrow(activity, arrowColor));
                            }
                        }
                    }
                    if (navClickListener != null) {
                        toolbar.setNavigationOnClickListener(navClickListener);
                    } else {
                        // With no listener given, a navigation tap is handled as a back press on
                        // the activity.
                        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
                    }
                }
            }
        }
    }
}
