/*
 * Wraps a SQLite file that is copied from the app's assets on first open. Its lookups serve the
 * test screen: one column from a row of table angka or pola by id, and the row count of each
 * table. openDB must run first, since every query uses its handle mDb. onCreate and onUpgrade are
 * empty, so every table and row comes from the shipped file.
 */
package com.dratero.butawarna;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class database extends SQLiteOpenHelper {
	private SQLiteDatabase mDb = null;
	private Context context;
	private static final String DATABASE_NAME = "soalbutawarna.db";
	
	public database(Context context) {
		super(context, DATABASE_NAME, null, 1);
		this.context = context;

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}
	
	/**
	 * Must run before any query method, because mDb stays null until then. Later calls reuse the
	 * open handle. The first call copies the shipped asset into place when no database file is there.
	 */
	public void openDB() throws SQLException {
		// Open the database

		if (mDb == null) {
			// An existing file is never overwritten, so a changed asset only reaches installs that
			// have no database file yet.
			File file = context.getDatabasePath(DATABASE_NAME);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				try (InputStream in = context.getAssets().open(DATABASE_NAME)) {
					Files.copy(in, file.toPath());
				} catch (IOException e) {
					throw new SQLException(e.toString());
				}
			}
			mDb = getWritableDatabase();
		}

	}
	
	/**
	 * Builds the SQL by joining the column name and id into the text. If the row is missing or the
	 * query fails, the exception is swallowed and the default "Salah Semua" is returned, which
	 * bandingJawab matches to no category.
	 */
	public String ambilPilihan(int ID,String pilihan) {
		Cursor c;
		String i="Salah Semua";
		try {

			c = mDb.rawQuery("select " +pilihan+ " from angka where id="+ID, null);
			c.moveToFirst();
			i = c.getString(c.getColumnIndex(pilihan));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	
	public String ambilGambarAngka(int ID) {
		Cursor c;
		String i;
		try {

			c = mDb.rawQuery("select gambar from angka where id="+ID, null);
			c.moveToFirst();
			i = c.getString(c.getColumnIndex("gambar"));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			// The error text becomes the result, so the caller gets a name that matches no
			// drawable.
			i = e.toString();
		}
		return i;
	}
	
	public String ambilGambarPola(int ID) {
		Cursor c;
		String i="Salah Semua";
		try {

			c = mDb.rawQuery("select gambar from pola where id="+ID, null);
			c.moveToFirst();
			i = c.getString(c.getColumnIndex("gambar"));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	
	public int jumlahBarisAngka(){
		int jumlahSoal=0;		
			// Only the count matters here, because mulai numbers the rows 1..count and so expects
			// ids to run from 1 without gaps.
			Cursor cursor = mDb.query("angka",new String[] { 
					"id",}, 
				null, null, null, null, null);
			jumlahSoal = cursor.getCount();
			cursor.close();
			
		return jumlahSoal;		
	} 
	
	public int jumlahBarisPola(){
		int jumlahPola=0;		
			Cursor cursor = mDb.query("pola",new String[] { 
					"id",}, 
				null, null, null, null, null);
			jumlahPola = cursor.getCount();
			cursor.close();
			
		return jumlahPola;		
	}  
	
	@Override
	public void close(){
		mDb.close();
	}
	

}
