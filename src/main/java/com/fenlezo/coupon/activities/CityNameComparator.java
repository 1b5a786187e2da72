/*
 * Orders City objects by their pinyin string with String.compareTo, so the order is by UTF-16 code
 * unit and is case sensitive. The raw compare casts both arguments to City.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.coupon.models.City;

import java.util.Comparator;

class CityNameComparator implements Comparator {

    final SearchCitiesActivity activity;

    CityNameComparator(SearchCitiesActivity activity) {
        this.activity = activity;
    }

    public int compare(Object first, Object second) {
        return compareNames((City) first, (City) second);
    }

    public int compareNames(City first, City second) {
        return first.pinyin.compareTo(second.pinyin);
    }
}
