/*
 * Wraps one writable SQLite database opened through DBHelper and turns its rows into beans for
 * herbs, herb categories, efficacy groups and knowledge entries, and also reads and writes the
 * config table. The constructor must run first. If opening fails, db stays null, and every query
 * then fails inside its own try and returns an empty list or null instead of throwing. Each query
 * method follows one pattern: run rawQuery, copy columns by name into new beans, close the cursor,
 * and close it again in finally only if an exception left it open. After closeDB, later calls hit
 * a closed database and likewise return empty results.
 */
package com.velnonex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velnonex.BencaoConst;
import com.velnonex.bean.Gongxiao;
import com.velnonex.bean.Herb;
import com.velnonex.bean.HerbCat;
import com.velnonex.bean.Knowledge;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	private DBHelper helper = null;
	private SQLiteDatabase db = null;

	public DBManager(Context context) {
		try {
			this.helper = new DBHelper(context);
			db = helper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询提示词
	 * 
	 */
	public List<String> queryHint() {
		List<String> list = new ArrayList<String>();
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT distinct name FROM herb order by id", null);
			Log.i("", "提示词数"+c.getCount());
			while (c.moveToNext()) {
				// Names are trimmed after DISTINCT is applied, so two names that differ only in
				// surrounding spaces both survive DISTINCT and then appear twice in the list.
				list.add(c.getString(c.getColumnIndex("name")).trim());
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null && !c.isClosed()){
				c.close();
			}
		}

		return list;
	}
	/**
	 * 查询本草分类
	 * 
	 */
	public List<HerbCat> queryCat() {
		List<HerbCat> list = new ArrayList<HerbCat>();
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT * FROM herb_cat order by id", null);
			while (c.moveToNext()) {
				HerbCat cat =  new HerbCat();
				cat.setId(c.getInt(c.getColumnIndex("id")));
				cat.setName(c.getString(c.getColumnIndex("name")));
				list.add(cat);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null && !c.isClosed()){
				c.close();
			}
		}

		return list;
	}
	

	/**
	 * 查询本草列表
	 * 
	 */
	public List<Herb> queryHerbByCat(int id) {
		List<Herb> list = new ArrayList<Herb>();
		Cursor c = null;
		try {
			// The int id is concatenated into the SQL, and as an int it can only contribute digits
			// and a sign. A category with no herbs yields an empty list.
			c = db.rawQuery("SELECT id,name,alias FROM herb where cat_id ="+id+" order by id ", null);
			while (c.moveToNext()) {
				Herb herb =  new Herb();
				herb.setId(c.getInt(c.getColumnIndex("id")));
				herb.setName(c.getString(c.getColumnIndex("name")));
				herb.setAlias(c.getString(c.getColumnIndex("alias")));
				list.add(herb);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null && !c.isClosed()){
				c.close();
			}
		}

		return list;
	}
	/**
	 * 查询本草详情 
	 * 
	 */
	public Herb queryHerbByName(String name) {
		Cursor c = null;
		Herb herb =  null;
		try {
			c = db.rawQuery("SELECT * FROM herb where name = ?  ", new String[]{String.valueOf(name)});
			// Only the first matching row is used, and with no match herb stays null.
			// String.valueOf on a null name gives the text "null", so the search then looks for
			// that word.
			if (c.moveToNext()) {
				herb =  new Herb();
				herb.setId(c.getInt(c.getColumnIndex("id")));
				herb.setName(c.getString(c.getColumnIndex("name")));
				// The fufang column is stored through setContent here, whereas queryHerbDetailById
				// stores it through setFufang.
				herb.setContent(c.getString(c.getColumnIndex("fufang")));
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null && !c.isClosed()){
				c.close();
			}
		}

		return herb;
	}
	/**
	 * 查询本草详情 
	 * 
	 */
	public Herb queryHerbDetailById(int id) {
		Cursor c = null;
		Herb herb =  null;
		try {
			// Returns null when no row has this id.
			c = db.rawQuery("SELECT * FROM herb where id = "+id+" ", null);
			if (c.moveToNext()) {
				herb =  new Herb();
				herb.setId(c.getInt(c.getColumnIndex("id")));
				herb.setName(c.getString(c.getColumnIndex("name")));
				herb.setAlias(c.getString(c.getColumnIndex("alias")));
				herb.setCat_name(c.getString(c.getColumnIndex("cat_name")));
				herb.setYaowei(c.getString(c.getColumnIndex("yaowei")));

				herb.setYaoxing(c.getString(c.getColumnIndex("yaoxing")));
				herb.setDuxing(c.getString(c.getColumnIndex("duxing")));
				herb.setGuijing(c.getString(c.getColumnIndex("guijing")));
				herb.setPic(c.getString(c.getColumnIndex("pic")));
				herb.setZhuzhi(c.getString(c.getColumnIndex("zhuzhi")));
				herb.setFufang(c.getString(c.getColumnIndex("fufang")));
				herb.setFirst_book(c.getString(c.getColumnIndex("first_book")));
				herb.setMemo(c.getString(c.getColumnIndex("memo")));
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null && !c.isClosed()){
				c.close();
			}
		}

		return herb;
	}
	/**
	 * 根据关键词查询本草 
	 * 
	 */
	public List<Herb> queryHerbByWords(int searchCol,String words,String advanceSql) {
		List<Herb> list = new ArrayList<Herb>();
		Cursor c = null;
		String sql = "SELECT * FROM herb ";
		// Example: words "ren" gives the pattern "%ren%", a substring match. Empty words gives
		// "%%", which matches every non-null value.
		String pattern = "%"+words+"%";
		String[] args;
		try {
			// The name search binds the same pattern twice, once for each placeholder. Any other
			// searchCol value searches zhuzhi instead.
			if(BencaoConst.KEY_SEARCH_COL_NAME == searchCol){
				sql += "where (name like ? or alias like ?  )" ;
				args = new String[]{pattern, pattern};
			}else{
				sql += "where (zhuzhi like ? )" ;
				args = new String[]{pattern};
			}
			// advanceSql is appended as raw text right after the closing parenthesis and is not
			// bound as an argument, so it must bring its own leading space and connective, such as
			// " and cat_id=3".
			if(advanceSql != null && !"".equals(advanceSql)){
				sql += advanceSql+" order by cat_id,id ";
			}else{
				sql += "  order by cat_id,id ";
			}
			c = db.rawQuery(sql, args);
			while (c.moveToNext()) {
				Herb herb =  new Herb();
				herb.setId(c.getInt(c.getColumnIndex("id")));
				herb.setName(c.getString(c.getColumnIndex("name")));
				herb.setAlias(c.getString(c.getColumnIndex("alias")));
				herb.setCat_name(c.getString(c.getColumnIndex("cat_name")));
				list.add(herb);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null && !c.isClosed()){
				c.close();
			}
		}

		return list;
	}
	public List<Gongxiao> queryGongxiao() {
		List<Gongxiao> list = new ArrayList<Gongxiao>();
		Cursor c = null;
		try {
			// count(s_name) skips rows whose s_name is NULL, so a first-level group made only of
			// such rows reports zero.
			c = db.rawQuery("SELECT f_name ,count(s_name) num  FROM gongxiao_cat group by f_name order by f_id ", null);
			while (c.moveToNext()) {
				Gongxiao bean =  new Gongxiao();
				bean.setGongxiao(c.getString(c.getColumnIndex("f_name")));
				bean.setCount(c.getInt(c.getColumnIndex("num")));
				list.add(bean);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null && !c.isClosed()){
				c.close();
			}
		}

		return list;
	}
	public List<Gongxiao> queryGongxiao2(String gongxiao) {
		List<Gongxiao> list = new ArrayList<Gongxiao>();
		Cursor c = null;
		try {
			// count(1) counts every row under each second-level name within the given first-level
			// name, duplicates included.
			c = db.rawQuery("SELECT s_name ,count(1) num  FROM gongxiao_cat where f_name = ? group by s_name ", new String[]{String.valueOf(gongxiao)});
			while (c.moveToNext()) {
				Gongxiao bean =  new Gongxiao();
				bean.setGongxiao_2(c.getString(c.getColumnIndex("s_name")));
				bean.setCount(c.getInt(c.getColumnIndex("num")));
				list.add(bean);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null && !c.isClosed()){
				c.close();
			}
		}

		return list;
	}
	public List<Herb> queryHerbByGongxiao(String gongxiao,String gongxiao2) {
		List<Herb> list = new ArrayList<Herb>();
		Cursor c = null;
		try {
			// A null gongxiao2 filters on the first-level name alone; otherwise both levels must
			// match. A herb joined to several matching gongxiao rows appears once per row.
			if(gongxiao2 == null){
				c = db.rawQuery("SELECT b.id,b.name, b.alias,b.cat_name FROM gongxiao a ,herb b  where  a.bencao_id = b.id and  cat_f_name = ? order by b.cat_id,b.id ", new String[]{String.valueOf(gongxiao)});
			}else{
				c = db.rawQuery("SELECT b.id,b.name, b.alias,b.cat_name FROM gongxiao a ,herb b  where a.bencao_id = b.id and cat_f_name = ? and cat_s_name = ?  order by b.cat_id,b.id ", new String[]{String.valueOf(gongxiao), gongxiao2});
			}
			while (c.moveToNext()) {
				Herb bean =  new Herb();
				bean.setId(c.getInt(c.getColumnIndex("id")));
				bean.setName(c.getString(c.getColumnIndex("name")));
				bean.setAlias(c.getString(c.getColumnIndex("alias")));
				bean.setCat_name(c.getString(c.getColumnIndex("cat_name")));
				list.add(bean);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null && !c.isClosed()){
				c.close();
			}
		}

		return list;
	}

	public List<Knowledge> queryKnowledge() {
		List<Knowledge> list = new ArrayList<Knowledge>();
		Cursor c = null;
		try {
			// Rows are ordered by rid, a column that is not copied into the beans.
			c = db.rawQuery("SELECT * FROM knowledge order by rid", null);
			while (c.moveToNext()) {
				Knowledge knowledge = new Knowledge();
				knowledge.setId(c.getInt(c.getColumnIndex("id")));
				knowledge.setTitle(c.getString(c.getColumnIndex("title")));
				knowledge.setFilePath(c.getString(c.getColumnIndex("filepath")));
				list.add(knowledge);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null && !c.isClosed()){
				c.close();
			}
		}

		return list;
	}
	/**
	 * 初始化设置
	 */
	public void initSettings(){
		Cursor c = null;
		try {
			// Results go into static fields of BencaoConst, which the whole process shares, so
			// callers see them without any return value.
			c = db.rawQuery("SELECT name,value  FROM config ", null);
			while (c.moveToNext()) {
				String name = c.getString(c.getColumnIndex("name"));
				String value = c.getString(c.getColumnIndex("value"));
				// Unknown config names are ignored. A value that Integer.parseInt rejects throws,
				// which ends the loop, so rows read after it leave their settings unchanged.
				if(BencaoConst.CONFIG_NAME_PIC_TYPE_SELECTED_INDEX.equals(name)){
					BencaoConst.PIC_TYPE_SELECTED_INDEX = Integer.parseInt(value);
				}else if(BencaoConst.CONFIG_NAME_READ_MODEL_SELECTED.equals(name)){
					BencaoConst.READ_MODEL_SELECTED = Integer.parseInt(value);
				}else if(BencaoConst.CONFIG_NAME_SOFT_AUTO_CHECKUPDATE.equals(name)){
					// Boolean.parseBoolean yields true only for "true" in any letter case;
					// anything else, null included, gives false.
					BencaoConst.SOFT_AUTO_CHECKUPDATE = Boolean.parseBoolean(value);
				}
				
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null && !c.isClosed()){
				c.close();
			}
		}
	}
	/**
	 * update setting
	 * @param name
	 * @param value
	 */
	public void updateSetting(String name,String value){
			try {
				ContentValues val = new ContentValues();
				val.put("value",value);
				// This only changes an existing row. If no row has this name, nothing is written
				// and no new row is inserted.
				db.update("config", val, "name=?", new String[]{name});
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	/**
	 * close database
	 */
	public void closeDB(){
		try {
			// These checks let closeDB run twice, or after a failed open, without error.
			if (db != null && db.isOpen()) {  
		        db.close();  
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
