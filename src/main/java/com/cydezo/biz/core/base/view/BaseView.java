package com.cydezo.biz.core.base.view;

/**
 * Marks a screen as the view side of its presenter.
 */
public interface BaseView {
}
