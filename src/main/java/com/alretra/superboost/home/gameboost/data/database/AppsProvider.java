/*
 * Serves four SQLite tables (apps_info, pre_install_app_info, game_booster and running_app) to
 * other components by mapping each request URI to a numeric code with a static UriMatcher and
 * switching on that code. Queries build their full SQL from the URI alone and register the
 * returned cursor for change notifications. Inserts and deletes act only on a table's collection
 * URI. Updates either upsert one row keyed by package name or update rows matched by a
 * package-scoped URI, and all writes notify observers. Batches run inside one transaction on the
 * database the helper opens.
 */
package com.alretra.superboost.home.gameboost.data.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

public class AppsProvider extends ContentProvider {
    /**
     * Every pattern below is registered under this authority, so a URI with any other authority
     * matches nothing.
     */
    public static final String AUTHORITY = "com.alretra.superboost.apps.provider";
    /**
     * An unmatched URI yields NO_MATCH (-1), which no switch case handles, so each method falls
     * through to its default outcome.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        //AppsInfo
        uriMatcher.addURI(AUTHORITY, "apps_info", 1);
        // Here # matches one numeric segment and * matches one segment of any text. For example,
        // apps_info/42 gives code 2 with path segment 1 equal to "42", and
        // apps_info/package/com.example.game gives code 3 with path segment 2 equal to the package
        // name.
        uriMatcher.addURI(AUTHORITY, "apps_info/#", 2);
        uriMatcher.addURI(AUTHORITY, "apps_info/package/*", 3);

        //PreInstallAppInfo
        uriMatcher.addURI(AUTHORITY, "pre_install_app_info", 4);
        uriMatcher.addURI(AUTHORITY, "pre_install_app_info/#", 5);
        uriMatcher.addURI(AUTHORITY, "pre_install_app_info/package/*", 6);
        // The number after enable/ becomes the value that query compares app_enable against.
        uriMatcher.addURI(AUTHORITY, "pre_install_app_info/enable/#", 7);

        //GameBooster
        uriMatcher.addURI(AUTHORITY, "game_booster", 8);
        uriMatcher.addURI(AUTHORITY, "game_booster/#", 9);
        uriMatcher.addURI(AUTHORITY, "game_booster/package/*", 10);
        // The number after type/ becomes the value that query compares gameboost_on against.
        uriMatcher.addURI(AUTHORITY, "game_booster/type/#", 11);

        //RunningApp
        uriMatcher.addURI(AUTHORITY, "running_app", 12);
        uriMatcher.addURI(AUTHORITY, "running_app/#", 13);
        uriMatcher.addURI(AUTHORITY, "running_app/package/*", 14);
        // Code 15 is handled only by query, which returns the running apps built by
        // RunningAppTable.whitelistQuery().
        uriMatcher.addURI(AUTHORITY, "running_app/whitelist", 15);

    }

    /**
     * Set in onCreate, which the platform calls before any other provider method, so the query and
     * write methods can use it without a null check.
     */
    private AppsDatabaseHelper helper = null;

    @Override
    public boolean onCreate() {
        helper = AppsDatabaseHelper.getInstance(getContext());
        return false;
    }

    /**
     * The projection, selection, selectionArgs and sortOrder arguments are not used here. Each
     * case builds a complete SQL statement from the URI and runs it with rawQuery without bound
     * arguments.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String sql = null;
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {
            case 1:
                sql = new StringBuilder()
                        .append(AppsInfoTable.selectFrom)
                        .append(" ORDER BY app_name ASC;")
                        .toString();
                break;
            // For apps_info/42 the segments are ["apps_info", "42"], so get(1) is "42" and the SQL
            // ends in " WHERE _id = 42;". The # pattern guarantees the segment is digits only.
            case 2:
                sql = new StringBuilder()
                        .append(AppsInfoTable.selectFrom)
                        .append(" WHERE _id = ")
                        .append(uri.getPathSegments().get(1))
                        .append(";")
                        .toString();
                break;
            // The package segment is free text, so sqlEscapeString quotes it: com.example.game
            // becomes 'com.example.game' in the WHERE clause.
            case 3:
                sql = new StringBuilder()
                        .append(AppsInfoTable.selectFrom)
                        .append(" WHERE app_package_name = ")
                        .append(DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(2)))
                        .append(";")
                        .toString();
                break;

            case 4:
                sql = new StringBuilder()
                        .append(PreInstallAppInfoTable.selectFrom)
                        .append(";")
                        .toString();
                break;
            case 5:
                sql = new StringBuilder()
                        .append(PreInstallAppInfoTable.selectFrom)
                        .append(" WHERE _id = ")
                        .append(uri.getPathSegments().get(1))
                        .append(";")
                        .toString();
                break;
            case 6:
                sql = new StringBuilder()
                        .append(PreInstallAppInfoTable.selectFrom)
                        .append(" WHERE app_package_name = ")
                        .append(DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(2)))
                        .append(";").toString();
                break;
            // For pre_install_app_info/enable/1 the segments are ["pre_install_app_info",
            // "enable", "1"], so get(2) yields " WHERE app_enable = 1".
            case 7:
                sql = new StringBuilder()
                        .append(PreInstallAppInfoTable.selectFrom)
                        .append(" WHERE app_enable = ")
                        .append(uri.getPathSegments().get(2))
                        .append(";")
                        .toString();
                break;

            case 8:
                sql = new StringBuilder()
                        .append(GameBoosterTable.selectFrom)
                        .append(" ORDER BY app_name ASC;")
                        .toString();
                break;
            case 9:
                sql = new StringBuilder()
                        .append(GameBoosterTable.selectFrom)
                        .append(" WHERE _id = ")
                        .append(uri.getPathSegments().get(1))
                        .append(";")
                        .toString();
                break;
            case 10:
                sql = new StringBuilder()
                        .append(GameBoosterTable.selectFrom)
                        .append(" WHERE app_package_name = ")
                        .append(DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(2)))
                        .append(";")
                        .toString();
                break;
            // For game_booster/type/0 the SQL selects rows with gameboost_on = 0, sorted by
            // app_name like the full list in case 8.
            case 11:
                sql = new StringBuilder()
                        .append(GameBoosterTable.selectFrom)
                        .append(" WHERE gameboost_on = ")
                        .append(uri.getPathSegments().get(2))
                        .append(" ORDER BY app_name ASC;")
                        .toString();
                break;

            // Codes 13 and 14 have no case here, so for them sql stays null.
            case 12:
                sql = RunningAppTable.selectFrom;
                break;
            case 15:
                sql = RunningAppTable.whitelistQuery();
                break;

        }

        // Any exception from opening the database or running the SQL, including an unmatched code
        // with null sql, is printed, and the method then returns null.
        try {
            cursor = helper.getReadableDatabase().rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registering the requested URI lets observers of the cursor hear the notifyChange calls
        // that insert, update and delete make.
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * Returns null for every URI, so no MIME type is reported to resolvers.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Only the four collection codes (1, 4, 8 and 12) insert. A successful insert notifies on and
     * returns the table's contentUri with the new row id appended, such as the apps_info
     * contentUri followed by /7.
     */
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {

        SQLiteDatabase db = helper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 1: {
                long rowID = db.insert("apps_info", null, contentValues);
                // SQLiteDatabase.insert returns -1 when the row cannot be inserted, so this test
                // sends failures to the exception below.
                if (rowID > 0) {
                    Uri _uri = ContentUris.withAppendedId(AppsInfoTable.contentUri, rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
                break;
            }
            case 4: {
                long rowID = db.insert("pre_install_app_info", null, contentValues);
                if (rowID > 0) {
                    Uri _uri = ContentUris.withAppendedId(PreInstallAppInfoTable.contentUri, rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
                break;
            }
            case 8: {
                long rowID = db.insert("game_booster", null, contentValues);
                if (rowID > 0) {
                    Uri _uri = ContentUris.withAppendedId(GameBoosterTable.contentUri, rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
                break;
            }
            case 12: {
                long rowID = db.insert("running_app", null, contentValues);
                if (rowID > 0) {
                    Uri _uri = ContentUris.withAppendedId(RunningAppTable.contentUri, rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
                break;
            }
        }

        // This point is reached for unmatched codes and for failed inserts. Either way the caller
        // gets an exception, not a null Uri.
        throw new SQLiteException("Failed to insert row into " + uri);
    }

    /**
     * Deletes act only on the collection codes. Any other URI returns 0 and sends no notification.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase database = helper.getWritableDatabase();
        int count = 0;

        switch (uriMatcher.match(uri)) {
            case 1:
                // A null or empty selection deletes every row of the table. selectionArgs is
                // passed on with the selection.
                count = database.delete("apps_info", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(AppsInfoTable.notifyUri(), null);
                break;
            case 4:
                count = database.delete("pre_install_app_info",
                        selection, selectionArgs);
                getContext().getContentResolver().notifyChange(PreInstallAppInfoTable.notifyUri(), null);
                break;
            case 8: {
                count = database.delete("game_booster",
                        selection, selectionArgs);
                getContext().getContentResolver().notifyChange(GameBoosterTable.notifyUri(), null);
                break;
            }
            case 12: {
                count = database.delete("running_app",
                        selection, selectionArgs);
                getContext().getContentResolver().notifyChange(RunningAppTable.notifyUri(), null);
                break;
            }
        }

        return count;
    }

    /**
     * Collection codes 1, 4, 8 and 12 perform an upsert keyed on app_package_name and ignore
     * selection. Codes 10 and 14 update rows for the package named in the URI.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        SQLiteDatabase database = helper.getWritableDatabase();
        int count = 0;
        switch (uriMatcher.match(uri)) {
            case 1:
                String appInfoName = contentValues.getAsString("app_name");
                String appInfoPackageName = contentValues.getAsString("app_package_name");
                // The subselect yields the existing _id when the package already has a row, so
                // REPLACE overwrites that row in place. Otherwise it yields NULL and SQLite
                // assigns a new _id. The values are positional, so the table's columns must be in
                // the order _id, app_name, app_package_name, app_uid.
                database.execSQL("INSERT OR REPLACE INTO apps_info VALUES ((SELECT _id FROM apps_info WHERE app_package_name = ?), ?, ?, ?);",
                        new Object[]{
                                appInfoPackageName,
                                appInfoName,
                                appInfoPackageName,
                                contentValues.getAsInteger("app_uid").intValue()
                        });
                count = SqlRowIdUtils.countChanges(database);
                break;

            case 4:
                String preInstallAppName = contentValues.getAsString("app_name");
                String preInstallAppPackageName = contentValues.getAsString("app_package_name");
                // Same upsert as apps_info, with a fifth column app_enable. Both app_uid and
                // app_enable must be present in contentValues or the unboxing throws.
                database.execSQL("INSERT OR REPLACE INTO pre_install_app_info VALUES ((SELECT _id FROM pre_install_app_info WHERE app_package_name = ?), ?, ?, ?, ?);",
                        new Object[]{
                                preInstallAppPackageName,
                                preInstallAppName,
                                preInstallAppPackageName,
                                contentValues.getAsInteger("app_uid").intValue(),
                                contentValues.getAsInteger("app_enable").intValue()
                        });
                count = SqlRowIdUtils.countChanges(database);
                break;

            case 8: {
                String gBAppName = contentValues.getAsString("app_name");
                String gBAppPackageName = contentValues.getAsString("app_package_name");
                // New rows default to game boost on; existing rows keep their flag
                database.execSQL("INSERT OR REPLACE INTO game_booster VALUES ((SELECT _id FROM game_booster WHERE app_package_name = ?), ?, ?, COALESCE((SELECT gameboost_on FROM game_booster WHERE app_package_name = ?), 1));",
                        new Object[]{
                                gBAppPackageName,
                                gBAppName,
                                gBAppPackageName,
                                gBAppPackageName,
                        });
                count = SqlRowIdUtils.countChanges(database);

                break;
            }
            // For game_booster/package/com.example.game with selection "gameboost_on = ?", the
            // WHERE clause becomes app_package_name = 'com.example.game' AND (gameboost_on = ?),
            // and selectionArgs fill the placeholders.
            case 10: {
                String gameBoosterPackage = uri.getPathSegments().get(2);
                count = database.update("game_booster", contentValues,
                        "app_package_name = " + DatabaseUtils.sqlEscapeString(gameBoosterPackage) + (!TextUtils.isEmpty(selection) ?
                                " AND (" + selection + ')' : ""), selectionArgs);
                getContext().getContentResolver().notifyChange(GameBoosterTable.notifyUri(), null);
                break;
            }
            // app_process_id must be present in contentValues, because its null unboxing would
            // throw before the statement runs.
            case 12: {
                String runningAppName = contentValues.getAsString("app_name");
                String runningAppPackageName = contentValues.getAsString("app_package_name");
                // Existing rows keep their whitelist flag; new rows start off the whitelist
                database.execSQL("INSERT OR REPLACE INTO running_app VALUES ((SELECT _id FROM running_app WHERE app_package_name = ?), ?, ?, ?, COALESCE((SELECT app_white_list FROM running_app WHERE app_package_name = ?), 0));",
                        new Object[]{
                                runningAppPackageName,
                                runningAppName,
                                runningAppPackageName,
                                contentValues.getAsInteger("app_process_id").intValue(),
                                runningAppPackageName
                        });
                count = SqlRowIdUtils.countChanges(database);
                break;
            }
            // Same package-scoped form as case 10, applied to running_app. A caller can use this
            // to change fields such as the whitelist flag, which the upsert in case 12 preserves.
            case 14: {
                String runningAppPackageName = uri.getPathSegments().get(2);
                count = database.update("running_app", contentValues,
                        "app_package_name = " + DatabaseUtils.sqlEscapeString(runningAppPackageName) + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
                getContext().getContentResolver().notifyChange(RunningAppTable.notifyUri(), null);
                break;
            }
        }

        // Runs for every update, including unmatched codes with a count of 0. Cases 10 and 14
        // therefore notify both their table's notifyUri() and the requested URI.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    /**
     * Groups all operations into one transaction so that either every write in the batch is kept
     * or none is.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        ContentProviderResult[] result = null;
        final SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The base implementation calls this provider's insert, update and delete on the same
            // thread through the same helper. Those calls therefore run inside the transaction
            // begun above.
            result = super.applyBatch(operations);
            // Reached only if no operation threw. Otherwise endTransaction in the finally block
            // rolls back every write in the batch, and the exception propagates to the caller.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }
}
