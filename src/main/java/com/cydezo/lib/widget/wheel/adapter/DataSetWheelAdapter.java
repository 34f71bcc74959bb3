package com.cydezo.lib.widget.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel adapter base class. Implements observer pattern (as Android ListAdapter) .
 */
public abstract class DataSetWheelAdapter implements WheelAdapter {

    /** Observers */
    private List<DataSetObserver> observers;

    /**
     * Notifies observers about data changing
     */
    protected void notifyChanged() {
        if (observers != null) {
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }
    }

    /**
     * Notifies observers about invalidating
     */
    protected void notifyInvalidated() {
        if (observers != null) {
            for (DataSetObserver observer : observers) {
                observer.onInvalidated();
            }
        }
    }

    /**
     * Register an observer
     * @param observer the observer to register
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The list is created on first registration; both notify methods accept a list that was
        // never created.
        if (observers == null) {
            observers = new LinkedList<DataSetObserver>();
        }
        // Duplicates are not checked: an observer registered twice is notified twice, and each
        // unregister removes one entry.
        observers.add(observer);
    }

    /**
     * Unregister an observer
     * @param observer the observer to unregister
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        // By default there is no empty view.
        return null;
    }
}
