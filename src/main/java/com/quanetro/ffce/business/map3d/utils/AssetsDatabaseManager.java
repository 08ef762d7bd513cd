package com.quanetro.ffce.business.map3d.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens SQLite databases shipped in the app's assets: on first use a database file is copied from
 * the assets into the app's databases folder and opened from there; opened databases are kept by
 * name.
 */
public class AssetsDatabaseManager {

    private static final String TAG = "AssetsDatabaseManager";

    private static AssetsDatabaseManager manager;

    private final Context context;
    private final Map<String, SQLiteDatabase> databases = new HashMap<>();

    private AssetsDatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * Call once before getManager; later calls keep the first manager.
     */
    public static void initManager(Context context) {
        if (manager == null) {
            manager = new AssetsDatabaseManager(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
    }

    public static AssetsDatabaseManager getManager() {
        return manager;
    }

    /**
     * The database named dbFile in the assets, or null when the assets hold no such file.
     */
    public synchronized SQLiteDatabase getDatabase(String dbFile) {
        SQLiteDatabase database = databases.get(dbFile);
        if (database != null && database.isOpen()) {
            return database;
        }
        File file = context.getDatabasePath(dbFile);
        if (!file.exists() && !copyAssetsToFile(dbFile, file)) {
            return null;
        }
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        databases.put(dbFile, database);
        return database;
    }

    private boolean copyAssetsToFile(String assetName, File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "can't create " + dir);
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "can't copy " + assetName, e);
            file.delete();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
        }
    }
}
