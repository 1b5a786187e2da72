/*
 * Rebuilds activity.cities from every city in CityStore.cityCache each time the search text
 * changes, then sorts the results and tells the list adapter to redraw. The query is lowercased
 * and split into one-character terms. A city is kept when it passes the prefix check and the
 * in-order term checks below. Only afterTextChanged does any work; the other two callbacks are
 * empty.
 */
package com.fenlezo.coupon.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenlezo.coupon.models.City;
import com.fenlezo.coupon.storage.CityStore;

import java.util.Collection;

class CitySearchWatcher implements TextWatcher {

    final SearchCitiesActivity activity;

    CitySearchWatcher(SearchCitiesActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
        // The list is cleared first, so results from the previous query never mix with the new
        // ones.
        activity.cities.clear();
        String searchStr = editable.toString().toLowerCase();
        String[] terms = new String[searchStr.length()];
        for (int i = 0; i < searchStr.length(); i++) {
            terms[i] = searchStr.substring(i, i + 1);
        }
        // The return value is unused; only the static cityCache is read after this call.
        CityStore.getInstance();
        for (City city : (Collection<City>) CityStore.cityCache.values()) {
            String pinyinRest = "";
            String nameRest = "";
            // An empty query matches every city; otherwise the first character must start the name or pinyin
            boolean isContain = terms.length == 0
                    || city.name.startsWith(terms[0]) || city.pinyin
                    .startsWith(terms[0]);
            if (isContain) {
                boolean firstIn = false;
                // Each term must appear in the rest of the pinyin (pinyinRest) or in the name. Terms are
                // consumed left to right. Example: "bj" against "beijing": after 'b' pinyinRest is
                // "eijing", after 'j' it is "ing", so the city matches.
                for (int j = 0; j < terms.length; j++) {
                    // A query longer than the pinyin rejects the city outright. For example,
                    // "beijingx" (8 terms) against "beijing" (7 letters) fails before any letter
                    // is compared.
                    if (terms.length > city.pinyin.length()) {
                        isContain = false;
                        break;
                    }
                    if (!firstIn) {
                        pinyinRest = city.pinyin;
                        nameRest = city.name;
                        firstIn = true;
                    }
                    // This test looks in the whole name, while the pinyin side looks only in the
                    // unconsumed rest.
                    if (!pinyinRest.contains(terms[j])
                            && !city.name.contains(terms[j])) {
                        isContain = false;
                        break;
                    }
                    if (pinyinRest.contains(terms[j])) {
                        pinyinRest = pinyinRest.substring(
                                pinyinRest.indexOf(terms[j]) + 1,
                                pinyinRest.length());
                    } else if (nameRest.contains(terms[j])) {
                        nameRest = nameRest.substring(
                                nameRest.indexOf(terms[j]) + 1,
                                nameRest.length());
                    } else {
                        // This branch is reached when a term is in the full name but no longer in
                        // nameRest. Either missing index rejects the city.
                        if (pinyinRest.indexOf(terms[j]) == -1) {
                            isContain = false;
                            break;
                        }
                        if (nameRest.indexOf(terms[j]) == -1) {
                            isContain = false;
                            break;
                        }
                    }
                }
            }
            if (isContain) {
                activity.cities.add(city);
            }
        }
        // Sorting comes before notifyDataSetChanged, so the list draws the final order.
        activity.sortCities();
        ((SearchCityAdapter) activity.citiesList.getAdapter()).notifyDataSetChanged();
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
