/*
 * Stores favorite tickets in the SQLite table favticket, copying each Ticket's display fields into
 * one row keyed by the ticket id in _id. addFavorite and removeFavorite first look the id up
 * through findFavorite and report the outcome as an integer code instead of throwing. Every
 * full-ticket read goes through readTicket, which maps columns back to Ticket fields by name. The
 * two listValid methods delete expired rows through removeFavorite while their cursor is still
 * open. The list methods return null when the cursor is null, an empty list when nothing matches,
 * and a partial list when a read fails.
 */
package com.fenlezo.coupon.storage;

import android.database.Cursor;
import android.database.SQLException;

import com.fenlezo.android.framework.store.Bean;
import com.fenlezo.coupon.support.Utils;
import com.fenlezo.coupon.support.Logger;
import com.fenlezo.coupon.models.Ticket;

import java.util.ArrayList;

public class FavoriteTicketStore extends Bean {

    private static FavoriteTicketStore instance;

    /**
     * Lazily creates the single shared instance; later calls return the same object.
     */
    public static FavoriteTicketStore getInstance() {
        if (instance == null) {
            instance = new FavoriteTicketStore();
        }
        return instance;
    }

    @Override
    public void initialize() {
        // isFavorited is TEXT holding the string "true", which readTicket turns back into a
        // Boolean; the prices are REAL and are read with getDouble.
        String createSql = "CREATE TABLE IF NOT EXISTS favticket (_id TEXT, ticket_name TEXT, bmiddle_pic TEXT, original_pic TEXT," +
                " description TEXT, deadline TEXT, original_price REAL, cash_price REAL, useType INTEGER, ticketType INTEGER, isExpired INTEGER," +
                " note TEXT, isFavorited TEXT, wap_url TEXT, real_url TEXT);";
        Logger.log("-------create favticket table sql---------- " + createSql);
        database.execute(createSql);
    }

    // Returns 1 when saved, 2 on a database error, 3 when the ticket is already a favorite.
    public int addFavorite(Ticket ticket) {
        int retCode;
        retCode = 3;
        // The table has no unique constraint on _id, so this lookup is what keeps at most one row
        // per ticket id.
        if (findFavorite(ticket.ticketId) == null) {
            try {
                // The parameter array must follow the column list order; for example,
                // ticket.expireTime is stored in deadline and ticket.expired in isExpired.
                database.getDatabase().execSQL("INSERT INTO favticket (_id, ticket_name, bmiddle_pic, original_pic, " +
                        "description, deadline, original_price, cash_price, useType," +
                        " ticketType, isExpired, note, isFavorited, wap_url, real_url) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        new Object[]{
                                ticket.ticketId,
                                ticket.title,
                                ticket.image,
                                ticket.oriImage,
                                ticket.summary,
                                ticket.expireTime,
                                ticket.oriPrice,
                                ticket.curPrice,
                                ticket.useType,
                                ticket.ticketType,
                                ticket.expired,
                                ticket.note,
                                "true",
                                ticket.wapUrl,
                                ticket.realUrl
                        });
                retCode = 1;
            } catch (SQLException e) {
                Logger.logError(e);
                retCode = 2;
            }
        }
        return retCode;
    }

    // Returns 1 when removed, 2 on a database error, 4 when no favorite has this id.
    public int removeFavorite(String id) {
        int retCode;
        // A missing id returns 4 without running any DELETE.
        if (findFavorite(id) == null) {
            retCode = 4;
        } else {
            // The code is set to 1 before the delete, so only an SQLException changes it to 2.
            retCode = 1;
            try {
                database.getDatabase().execSQL("DELETE FROM favticket WHERE _id = ?", new Object[]{id});
            } catch (SQLException e) {
                Logger.logError(e);
                retCode = 2;
            }
        }
        return retCode;
    }

    /**
     * Reads every row with the given id, so if several exist the last one read wins. Returns null
     * when none match or the cursor is null; an exception is logged, and whatever ticket was read
     * before it is returned.
     */
    public Ticket findFavorite(String id) {
        Ticket ticket = null;
        Cursor cursor = database.getDatabase().rawQuery("SELECT * FROM favticket WHERE _id = ?", new String[]{id});
        if (cursor == null) {
            return ticket;
        } else {
            try {
                while (cursor.moveToNext()) {
                    ticket = readTicket(cursor);
                }
            } catch (Exception e) {
                Logger.logError(e);
            } finally {
                cursor.close();
            }
            return ticket;
        }
    }

    /**
     * Returns null only when the cursor is null; otherwise returns a list, which is empty when
     * nothing is stored and partial when a read fails.
     */
    public ArrayList listFavoriteIds() {
        ArrayList ticketIds;
        Cursor cursor = database.getDatabase().rawQuery("SELECT * FROM favticket", new String[0]);
        ticketIds = null;
        if (cursor != null) {
            try {
                ticketIds = new ArrayList();
                while (cursor.moveToNext()) {
                    ticketIds.add(cursor.getString(cursor.getColumnIndex("_id")));
                }
            } catch (Exception e) {
                Logger.logError(e);
            } finally {
                cursor.close();
            }
        }
        return ticketIds;
    }

    public ArrayList listFavoriteIdsByType(int usetype) {
        ArrayList ticketIds;
        // The useType value is bound as its decimal text; for example, 2 becomes "2".
        Cursor cursor = this.database.getDatabase().rawQuery("SELECT * FROM favticket WHERE useType = ?", new String[]{String.valueOf(usetype)});
        ticketIds = null;
        if (cursor != null) {
            try {
                ticketIds = new ArrayList();
                while (cursor.moveToNext()) {
                    ticketIds.add(cursor.getString(cursor.getColumnIndex("_id")));
                }
            } catch (Exception e) {
                Logger.logError(e);
            } finally {
                cursor.close();
            }
        }
        return ticketIds;
    }

    public ArrayList listFavoritesByType(int usetype) {
        ArrayList tickets;
        Cursor cursor = database.getDatabase().rawQuery("SELECT * FROM favticket WHERE useType = ?", new String[]{String.valueOf(usetype)});
        tickets = null;
        if (cursor != null) {
            try {
                tickets = new ArrayList();
                while (cursor.moveToNext()) {
                    tickets.add(readTicket(cursor));
                }
            } catch (Exception e) {
                Logger.logError(e);
            } finally {
                cursor.close();
            }
        }
        return tickets;
    }

    // Expired favorites are deleted while reading.
    public ArrayList listValidFavoritesByType(int usetype) {
        ArrayList tickets;
        Cursor cursor = database.getDatabase().rawQuery("SELECT * FROM favticket WHERE useType = ?", new String[]{String.valueOf(usetype)});
        tickets = null;
        if (cursor != null) {
            Ticket ticket;
            try {
                tickets = new ArrayList();
                while (cursor.moveToNext()) {
                    ticket = readTicket(cursor);
                    // A ticket rejected by isDateInFuture is deleted while this cursor is still
                    // open; removeFavorite runs its own lookup and DELETE against the same
                    // database.
                    if (Utils.isDateInFuture(ticket.expireTime))
                        tickets.add(ticket);
                    else
                        removeFavorite(ticket.ticketId);
                }
            } catch (Exception e) {
                Logger.logError(e);
            } finally {
                cursor.close();
            }
        }
        return tickets;
    }

    // Expired favorites are deleted while reading.
    public ArrayList listValidFavorites() {
        ArrayList tickets;
        Cursor cursor = database.getDatabase().rawQuery("SELECT * FROM favticket", new String[0]);
        tickets = null;
        if (cursor != null) {
            Ticket ticket;
            try {
                tickets = new ArrayList();
                while (cursor.moveToNext()) {
                    ticket = readTicket(cursor);
                    // Same filter as listValidFavoritesByType, but over every favorite regardless
                    // of useType.
                    if (Utils.isDateInFuture(ticket.expireTime))
                        tickets.add(ticket);
                    else
                        removeFavorite(ticket.ticketId);
                }
            } catch (Exception e) {
                Logger.logError(e);
            } finally {
                cursor.close();
            }
        }
        return tickets;
    }

    public ArrayList listFavorites() {
        ArrayList tickets;
        Cursor cursor = database.getDatabase().rawQuery("SELECT * FROM favticket", new String[0]);
        tickets = null;
        if (cursor != null) {
            try {
                tickets = new ArrayList();
                while (cursor.moveToNext()) {
                    tickets.add(readTicket(cursor));
                }
            } catch (Exception e) {
                Logger.logError(e);
            } finally {
                cursor.close();
            }
        }
        return tickets;
    }

    public int countFavorites() {
        int count;
        // COUNT(*) yields a single row, so the loop reads column 0 once; the result stays 0 when
        // the cursor is null or the read fails.
        Cursor cursor = database.getDatabase().rawQuery("SELECT COUNT(*) FROM favticket", new String[0]);
        count = 0;
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                Logger.logError(e);
            } finally {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Columns are found by name, so their order in the table does not matter. Ticket.favorited
     * must already be an array of at least one element; Boolean.valueOf yields true only for
     * "true", ignoring case, and false for anything else, including null.
     */
    private Ticket readTicket(Cursor cursor) {
        Ticket ticket = new Ticket();
        ticket.ticketId = cursor.getString(cursor.getColumnIndex("_id"));
        ticket.title = cursor.getString(cursor.getColumnIndex("ticket_name"));
        ticket.image = cursor.getString(cursor.getColumnIndex("bmiddle_pic"));
        ticket.oriImage = cursor.getString(cursor.getColumnIndex("original_pic"));
        ticket.summary = cursor.getString(cursor.getColumnIndex("description"));
        ticket.expireTime = cursor.getString(cursor.getColumnIndex("deadline"));
        ticket.oriPrice = cursor.getDouble(cursor.getColumnIndex("original_price"));
        ticket.curPrice = cursor.getDouble(cursor.getColumnIndex("cash_price"));
        ticket.useType = cursor.getInt(cursor.getColumnIndex("useType"));
        ticket.ticketType = cursor.getInt(cursor.getColumnIndex("ticketType"));
        ticket.expired = cursor.getInt(cursor.getColumnIndex("isExpired"));
        ticket.note = cursor.getString(cursor.getColumnIndex("note"));
        ticket.favorited[0] = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("isFavorited")));
        ticket.wapUrl = cursor.getString(cursor.getColumnIndex("wap_url"));
        ticket.realUrl = cursor.getString(cursor.getColumnIndex("real_url"));
        return ticket;
    }

    /**
     * Deletes every favorite and returns the result reported by database.execute.
     */
    public boolean clearFavorites() {
        return database.execute("DELETE FROM favticket");
    }
}
