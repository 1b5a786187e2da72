/*
 * Keeps a SQLite table of cities (id, name, pinyin), filled once from a bundled JSON asset and
 * read back by id, by name, or as a full list. loadCitiesFromAssets checks the "update_city"
 * setting; if it is empty, it reads the asset and hands the text to saveCities. saveCities parses
 * the JSON, clears the table, records the import time and inserts every parsed city in one
 * transaction. The db and kvStore fields are set only by loadCitiesFromAssets, so saveCities
 * depends on that call order; the table itself comes from initialize.
 */
package com.fenlezo.coupon.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.store.Bean;
import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.android.framework.util.StringUtil;
import com.fenlezo.coupon.support.Logger;
import com.fenlezo.coupon.models.City;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityStore extends Bean {

    public static Map cityCache = new HashMap();
    private SQLiteDatabase db;
    private static CityStore instance;
    private SettingStore kvStore;

    /**
     * Lazily creates the single shared instance on the first call; later calls return the same
     * object, so db and kvStore persist between callers.
     */
    public static CityStore getInstance() {
        if (instance == null) {
            instance = new CityStore();
        }
        return instance;
    }

    /**
     * Sets db and kvStore, which saveCities uses, so this must run before any import.
     */
    public void loadCitiesFromAssets() {
        db = database.getDatabase();
        kvStore = SettingStore.getInstance();

        // Cities are imported from the bundled asset only once; the import time is stored under "update_city".
        if (kvStore.get("update_city").length() == 0) {
            try {
                InputStream in = Application.getInstance().getAssets().open("data/cities.txt");
                byte[] data = new byte[in.available()];
                in.read(data);
                in.close();
                // The asset bytes are decoded as GB2312 before JSON parsing, so the file must use
                // that encoding for city names to come out right.
                saveCities(new String(data, "GB2312"));
            }
            catch (Exception e) {
                Logger.log("access file cities.txt get wrong");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initialize() {
        // The column order cityId, name, pinyin matters: the find methods use SELECT * and read
        // the values by position 0, 1, 2.
        database.execute("CREATE TABLE IF NOT EXISTS city (cityId INTEGER, name TEXT, pinyin TEXT);");
    }

    public boolean clearCities() {
        return database.execute("DELETE FROM city");
    }

    /**
     * Expects {"cities":[{"id":..,"name":..,"pinyin":..},...]}. On a JSONException the cities
     * parsed before the error are still written; for example, if the third entry lacks "pinyin",
     * only the first two are inserted.
     */
    private void saveCities(String cityJson) {
        ArrayList<City> cities = new ArrayList<City>();
        try {
            JSONObject root = new JSONObject(cityJson);
            JSONArray cityArray = root.getJSONArray("cities");
            int len = cityArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject object = cityArray.getJSONObject(i);
                City city = new City();
                city.id = object.getString("id");
                city.name = object.getString("name");
                city.pinyin = object.getString("pinyin");
                cities.add(city);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The clear runs before the transaction begins, so it is not undone if the inserts roll
        // back.
        clearCities();

        db.beginTransaction();
        try {
            // Recording this time is what stops loadCitiesFromAssets from importing again; it is
            // set even when the parsed list is empty.
            kvStore.put("update_city", "" + System.currentTimeMillis());

            for (City city : cities) {
                db.execSQL("INSERT INTO city(cityId, name, pinyin) VALUES (?, ?, ?)",
                        new Object[]{city.id, city.name, city.pinyin});
            }
            // Without this call, endTransaction rolls back every insert made since
            // beginTransaction.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Takes only the first returned row and maps its values by position; returns null when no row
     * matches, and the first row when several share the id.
     */
    public City findCityById(String id) {
        String sql = StringUtil.format("SELECT * FROM %s WHERE cityId = ?;", "city");
        Object[][] results = database.query(sql, new String[]{id});
        if (results.length > 0 && results[0].length > 0) {
            Object[] result = results[0];
            City city = new City();
            city.id = (result[0].toString());
            city.name = (result[1].toString());
            city.pinyin = (result[2].toString());
            return city;
        }
        return null;
    }

    /**
     * The name must match the stored text exactly; as with findCityById, the first matching row
     * wins and null means no match.
     */
    public City findCityByName(String name) {
        String sql = StringUtil.format("SELECT * FROM %s WHERE name = ?;", "city");
        Object[][] results = database.query(sql, new String[]{name});
        if (results.length > 0 && results[0].length > 0) {
            Object[] result = results[0];
            City city = new City();
            city.id = (result[0].toString());
            city.name = (result[1].toString());
            city.pinyin = (result[2].toString());
            return city;
        }
        return null;
    }

    /**
     * Maps columns by name, not position. A null cursor yields an empty list, and an exception
     * mid-read returns the cities read so far.
     */
    public List listCities() {
        List results = new ArrayList();
        Cursor cursor = database.getDatabase().rawQuery("SELECT * FROM city", new String[0]);
        if (cursor == null) {
            return results;
        } else {
            try {
                while (cursor.moveToNext()) {
                    City city = new City();
                    city.id = (cursor.getString(cursor.getColumnIndex("cityId")));
                    city.name = (cursor.getString(cursor.getColumnIndex("name")));
                    city.pinyin = (cursor.getString(cursor.getColumnIndex("pinyin")));
                    results.add(city);
                }
            } catch (Exception e) {
                Logger.logError(e);
            } finally {
                cursor.close();
            }
            return results;
        }
    }
}
