/*
 * Persists Story rows in the tb_story table through a DatabaseHelper. Each method opens the
 * database, runs one statement and closes the database in a finally block, so no connection is
 * kept between calls. Failures are logged rather than thrown, so callers get an empty or partial
 * list, or false.
 */
package ndt.story.dgcuoi.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ndt.story.dgcuoi.common.Logger;
import ndt.story.dgcuoi.db.DatabaseHelper;
import ndt.story.dgcuoi.model.Story;

public class SqliteStoryDao implements StoryDao{
	private DatabaseHelper dbHelper;
	
	/**
	 * Protected, so code outside this package and its subclasses obtains instances through
	 * StoryFactory.createStoryDao.
	 */
	protected SqliteStoryDao(Context context) {
		this.dbHelper = new DatabaseHelper(context);
	}
	
	@Override
	public List<Story> getAllStories() {
		List<Story> mResult = new ArrayList<Story>();
		String sql = "select id, title, content from tb_story";
		Logger.debug("VovaStory.DataBase", sql);
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		Cursor cursor = null;
		int id = 0;
		String title = null;
		String content = null;
		try{
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()){
				// Columns are read by index, matching the order of the select list: 0 id, 1 title,
				// 2 content.
				id = cursor.getInt(0);
				title = cursor.getString(1);
				content = cursor.getString(2);
				mResult.add(new Story(id,title,content));
			}
		} catch (Exception e) {
			// Rows added before a failure stay in the returned list.
			Logger.error("VovaStory.DataBase", e.getMessage(),e);
		} finally {
			if (cursor != null){
				cursor.close();
			}
			if (db != null){
				db.close();
			}
		}
		return mResult;
	}

	@Override
	public void insertStory(Story item) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", item.getId());
		contentValues.put("title",item.getTitle());
		contentValues.put("content", item.getContent());
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		try{
			long result = db.insert("tb_story", null, contentValues);
			Logger.info("VovaStory.DataBase", "insert ok");
			// SQLiteDatabase.insert returns the new row id, or -1 when the row could not be
			// written.
			if (result == -1){
				Logger.error("VovaStory.DataBase", "insert failed");
			}
		} catch (SQLException e) {
			Logger.error("VovaStory.DataBase", "insert failed");
			Logger.error("VovaStory.DataBase", e.getMessage(),e);
		} finally{
			if (db != null){
				db.close();
			}
		}		
	}

	@Override
	public void updateStory(Story item) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", item.getId());
		contentValues.put("title",item.getTitle());
		contentValues.put("content", item.getContent());
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		try{
			// The id is passed as a bound argument; when no row matches, update returns 0 and
			// nothing changes.
			int result = db.update("tb_story", contentValues, "id = ?", new String[]{String.valueOf(item.getId())});
			Logger.info("VovaStory.DataBase", "update ok");
			if (result == -1){
				Logger.error("VovaStory.DataBase", "update failed");
			}
		} catch (SQLException e) {
			Logger.error("VovaStory.DataBase", "insert failed");
			Logger.error("VovaStory.DataBase", e.getMessage(),e);
		} finally{
			if (db != null){
				db.close();
			}
		}
	}

	@Override
	public boolean hasStory(Story story){
		String sql = "select id, title, content from tb_story where id = " + story.getId();
		Logger.debug("VovaStory.DataBase", sql);
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sql, null);
			// True when the query yields at least one row; the finally block still closes cursor
			// and database after this return.
			return cursor.moveToNext();
		} catch (Exception e) {
			Logger.error("VovaStory.DataBase", e.getMessage(),e);
		} finally {
			if (cursor != null){
				cursor.close();
			}
			if (db != null){
				db.close();
			}
		}
		// Reached only when the query throws.
		return false;
	}
}
