/*
 * Shows linked wheels for province, city and county, built from a nested list of Province, City
 * and County areas. Three indexes, shared by the wheel listeners and onSubmit, record the choice.
 * Moving the province wheel resets city and county to the first entry and refills the city wheel.
 * Moving the city wheel resets county and refills the county wheel. On submit, the names at those
 * indexes go to the listener, with null for any level whose list is empty, and for county when it
 * is hidden.
 */
package com.cydezo.lib.widget.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, a city and (unless hidden) a county on linked wheels, from the area list it is
 * given.
 */
public class AddressPicker extends WheelPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);
    }

    /** A named area with an id, as the area data gives it. */
    public static class Area {
        String areaId;
        String areaName;

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }
    }

    public static class Province extends Area {
        List<City> cities = new ArrayList<>();

        public List<City> getCities() {
            return cities;
        }
    }

    public static class City extends Area {
        List<County> counties = new ArrayList<>();

        public List<County> getCounties() {
            return counties;
        }
    }

    public static class County extends Area {
    }

    /**
     * Kept as given, not copied, and only read here.
     */
    private final List<Province> provinces;
    private boolean hideCounty;
    /**
     * Positions on the three wheels. cities() and counties() use them to find the lists under the
     * current choice, so each must stay inside its list.
     */
    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;
    private OnAddressPickListener listener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    private static List<String> names(List<? extends Area> areas) {
        List<String> list = new ArrayList<>();
        for (Area area : areas) {
            list.add(area.getAreaName());
        }
        return list;
    }

    private List<City> cities() {
        // An empty province list yields an empty city list, so the wheels and onSubmit can handle
        // it without null checks.
        return provinces.isEmpty() ? new ArrayList<>() : provinces.get(provinceIndex).getCities();
    }

    private List<County> counties() {
        List<City> cities = cities();
        return cities.isEmpty() ? new ArrayList<>() : cities.get(cityIndex).getCounties();
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        final WheelView provinceView = newWheel();
        final WheelView cityView = newWheel();
        final WheelView countyView = newWheel();
        layout.addView(provinceView);
        layout.addView(cityView);
        // The county wheel is still created and filled when hidden; it is just not added to the
        // layout.
        if (!hideCounty) {
            layout.addView(countyView);
        }
        provinceView.setItems(names(provinces), provinceIndex);
        cityView.setItems(names(cities()), cityIndex);
        countyView.setItems(names(counties()), countyIndex);
        // Refilling a wheel also reports its new selection through the listener. The index check
        // keeps a report of the position already stored from resetting the levels below it.
        provinceView.setOnWheelViewListener((byUser, index, item) -> {
            if (index != provinceIndex) {
                provinceIndex = index;
                cityIndex = 0;
                countyIndex = 0;
                cityView.setItems(names(cities()), 0);
            }
        });
        cityView.setOnWheelViewListener((byUser, index, item) -> {
            if (index != cityIndex) {
                cityIndex = index;
                countyIndex = 0;
                countyView.setItems(names(counties()), 0);
            }
        });
        // Nothing depends on the county choice, so it is only stored.
        countyView.setOnWheelViewListener((byUser, index, item) -> countyIndex = index);
        return layout;
    }

    @Override
    protected void onSubmit() {
        // Without a listener the result is dropped; the base class has already closed the dialog
        // by this point.
        if (listener == null) {
            return;
        }
        List<City> cities = cities();
        List<County> counties = counties();
        String province = provinces.isEmpty() ? null : provinces.get(provinceIndex).getAreaName();
        String city = cities.isEmpty() ? null : cities.get(cityIndex).getAreaName();
        // A hidden county is reported as null whatever countyIndex holds.
        String county = hideCounty || counties.isEmpty() ? null : counties.get(countyIndex).getAreaName();
        listener.onAddressPicked(province, city, county);
    }
}
