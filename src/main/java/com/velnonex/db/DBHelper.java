package com.velnonex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velnonex.BencaoConst;

/**
 * Opens the database that WelcomeActivity copies from R.raw.bencao into DATABASE_PATH. Its tables
 * come with that file, so there is nothing to create or upgrade here.
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		super(context, BencaoConst.DATABASE_PATH + "/" + BencaoConst.DATABASE_FILENAME, null,
				BencaoConst.DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
