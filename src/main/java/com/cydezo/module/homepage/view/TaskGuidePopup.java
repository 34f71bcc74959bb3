package com.cydezo.module.homepage.view;

import android.widget.PopupWindow;

/**
 * The task guide bubble of the live list; AllLiveAdapter holds a reference and never shows it.
 */
public class TaskGuidePopup extends PopupWindow {
}
