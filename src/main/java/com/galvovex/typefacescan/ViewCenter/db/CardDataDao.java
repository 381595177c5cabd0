/*
 * Stores font entries as rows of table fp_fonts in the SQLite file fonts.sqlite and reads them
 * back as entry lists. Every instance method goes through one static handle that getInstance opens
 * on first use, so getInstance must run before any other call. add chooses between findTypeId,
 * updete and insert, and the two finders map rows to entries the same way. delete closes and
 * clears the handle before removing a database file, so the next getInstance opens it afresh.
 */
package com.galvovex.typefacescan.ViewCenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontUpdeteListEntiy;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CardDataDao {
	/**sqllite数据库名称**/
	private final static String dbName = "fonts.sqlite";
	private static SQLiteDatabase commonDB;
	/**
	 * Created once at class load; getInstance hands back this same object whatever context it is
	 * given.
	 */
	private static CardDataDao commonDao= new CardDataDao();
	private Context context;

	/**
	 * The context only matters when no handle is open yet; the class lock keeps the null check and
	 * open from racing with delete, which clears the handle under the same lock.
	 */
	public static CardDataDao getInstance(Context context) {
		synchronized (CardDataDao.class) {
			if (commonDB == null) {
				commonDB = getSQLiteDatabase(context);
			}
		}
		return commonDao;
	}

	//新建或者打开数据库
	private static SQLiteDatabase getSQLiteDatabase(Context context) {
		// Plain concatenation, so the file lands inside the folder only if DATAS_ADDRESS ends with
		// a path separator.
		String dbFile = Constants.DATAS_ADDRESS + dbName;
		return SQLiteDatabase.openOrCreateDatabase(new File(dbFile), null);
	}

	/**
	 * Upsert keyed on fontid: an entry whose fontid already has a row overwrites that row's six
	 * columns, and any other entry inserts a new row. The lookup and the write are separate
	 * statements, not one transaction.
	 */
	public void add(FontUpdeteListEntiy.Entiy entiy ) {
		if(findTypeId( entiy.getFontid())){
			updete( entiy , entiy.getFontid());
		}else {
			FontLog.i( this.getClass() , "DB_add_data" + entiy.toString()  );
			ContentValues cv = new ContentValues();
			cv.put("fontid" , entiy.getFontid());
			cv.put("fontname" , entiy.getFontname());
			cv.put("language" , entiy.getLanguage());
			cv.put("codeid" , entiy.getCodeid());
			cv.put("type" , entiy.getType());
			cv.put("image" , entiy.getImage());
			commonDB.insert("fp_fonts" , null , cv);
		}
	}

	/**
	 * Rows are matched by the fontid argument, while the fontid column is set from entiy; add
	 * passes the same value for both.
	 */
	public void updete( FontUpdeteListEntiy.Entiy entiy , String fontid ){
		FontLog.i( this.getClass() , "DB_updete_data" + entiy.toString()  );
		ContentValues cv = new ContentValues();
		cv.put("fontid" , entiy.getFontid());
		cv.put("fontname" , entiy.getFontname());
		cv.put("language" , entiy.getLanguage());
		cv.put("codeid" , entiy.getCodeid());
		cv.put("type" , entiy.getType());
		cv.put("image" , entiy.getImage());
		commonDB.update("fp_fonts" , cv  , "fontid=?" , new String[]{fontid});
	}

	/**
	 * Deletes a whole database file by name under DATAS_ADDRESS, not rows. The handle on it is
	 * closed, so the next getInstance opens the file that is there then.
	 */
	public boolean delete(Context context , String name) {
		FontLog.i( this.getClass() , "删除数据包" );
		synchronized (CardDataDao.class) {
			commonDB.close();
			commonDB = null;
		}
		// SQLiteDatabase.deleteDatabase removes the named file together with its journal and WAL
		// companion files.
		return SQLiteDatabase.deleteDatabase(new File(Constants.DATAS_ADDRESS + name));
	}

	//获取指定字体（是否存在）
	public boolean findTypeId(String fontid) {
		Cursor findTypeFaceByID = commonDB.rawQuery( "select * from fp_fonts where fontid=?" , new String[]{fontid});
		// A fresh cursor sits before the first row, so one moveToNext tells whether any row
		// matches; only that first row is read, for the log.
		if (findTypeFaceByID.moveToNext()){
			String FONTID = findTypeFaceByID.getString( findTypeFaceByID.getColumnIndex( "fontid" ) );
			FontLog.i( this.getClass() , "数据包内已存在" + FONTID  );
			findTypeFaceByID.close();
			return true;
		}
		findTypeFaceByID.close();
		return false;
	}
	/**
	 * Returns every row whose language column equals the argument exactly, in cursor order, or an
	 * empty list when none match.
	 */
	public List<FontUpdeteListEntiy.Entiy> findEnglish( String Language ) {
		List<FontUpdeteListEntiy.Entiy> entiyList = new ArrayList<FontUpdeteListEntiy.Entiy>();
		Cursor cursor = commonDB.rawQuery( "select * from fp_fonts where language=?" , new String[]{Language});
		while(cursor.moveToNext()){
			String FONTID = cursor.getString( cursor.getColumnIndex( "fontid" ) );
			String FONTNAME = cursor.getString( cursor.getColumnIndex( "fontname" ) );
			String LANGUAGE = cursor.getString( cursor.getColumnIndex( "language" ) );
			String TYPEID = cursor.getString( cursor.getColumnIndex( "type" ) );
			String CODEID = cursor.getString( cursor.getColumnIndex( "codeid" ) );
			String IMAGE = cursor.getString( cursor.getColumnIndex( "image" ) );
			// The constructor takes codeid, language, fontid, fontname, type, image, an order that
			// differs from the column reads above.
			entiyList.add( new FontUpdeteListEntiy.Entiy(CODEID, LANGUAGE , FONTID , FONTNAME , TYPEID, IMAGE) );
		}
		cursor.close();
		return entiyList;
	}


	/**
	 * Filters on the type column: null, empty or "0" returns every row, and any other value
	 * returns only rows with that type, e.g. "3" runs the parameterised query with "3".
	 */
	public List<FontUpdeteListEntiy.Entiy> findStyleList(String Language ) {
		FontLog.i( this.getClass() , "findStyleList=" + Language);
		List< FontUpdeteListEntiy.Entiy > entiyList = new ArrayList<>();
		Cursor cursor = null;
		String select = "SELECT * FROM fp_fonts";
		if (Language == null || Language.isEmpty()){
			cursor = commonDB.rawQuery( select, null );
		}else {
			if (Language.equals("0")){
				cursor = commonDB.rawQuery( select, null );
			}else{
				select = "select * from fp_fonts where type=?";
				cursor = commonDB.rawQuery(select , new String[]{Language} );
			}
		}
		FontLog.i( this.getClass() , select );


		while(cursor.moveToNext()){
			String FONTID = cursor.getString( cursor.getColumnIndex( "fontid" ) );
			String FONTNAME = cursor.getString( cursor.getColumnIndex( "fontname" ) );
			String LANGUAGE = cursor.getString( cursor.getColumnIndex( "language" ) );
			String TYPEID = cursor.getString( cursor.getColumnIndex( "type" ) );
			String CODEID = cursor.getString( cursor.getColumnIndex( "codeid" ) );
			String IMAGE = cursor.getString( cursor.getColumnIndex( "image" ) );
			entiyList.add( new FontUpdeteListEntiy.Entiy(CODEID, LANGUAGE , FONTID , FONTNAME , TYPEID, IMAGE) );
		}
		cursor.close();
		return entiyList;
	}
}
