/*
 * Holds app-wide constants and shared settings: storage paths under the external storage
 * directory, map and extra keys, database field names and option values. Many fields are non-final
 * statics that serve as current settings for other classes. For example, HerbCatActivity compares
 * READ_MODEL_SELECTED with READ_MODEL_ANCIENT to pick its detail screen.
 */
package com.velnonex;

import android.graphics.Typeface;
import android.os.Environment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 常量设置
 *
 */
public class BencaoConst {
	public final static String DATABASE_FILENAME = "bencao.db3";		//数据库名称
	
	
	//软件目录
	public final static String SOFT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bencao";				//目录:软件目录
	public final static String DATABASE_PATH = SOFT_PATH + "/db";			//目录:数据库目录
	public final static String IMAGE_PATH = SOFT_PATH + "/image";			//目录:图片目录
	public final static String KNOLEDGE_PATH = SOFT_PATH + "/know";			//目录:知识目录
	public final static String SETTINGS_PATH = SOFT_PATH + "/settings";		//目录:设置目录
	public final static String DATABASE_VERSION_FILENAME = "db_version"	;	//文件:数据库版本

	//数据库版本
	public final static int DB_VERSION=1;
	
	//gridview及列表各个单元对象
	public static String KEY_GRIDVIEW_IMAGE = "itemImage";
	/**
	 * This key and KEY_LIST_ITEM_TEXT are both "itemText", so they address the same map entry.
	 */
	public static String KEY_GRIDVIEW_IMAGE_TEXT = "itemText";
	public static String KEY_LIST_ITEM_TEXT = "itemText";
	public static String KEY_LIST_ITEM_ALIAS = "itemAlias";
	
	public static String KEY_ITEM_HINT_NAME = "hintName";
	public static String KEY_ITEM_HINT_TEXT = "hintText";
	
	
	//分类字段
	public static String KEY_HERB_CAT_ID = "cat_id";		//ID
	/**
	 * These two category keys are the extras that HerbCatActivity reads from its launching intent.
	 */
	public static String KEY_HERB_CAT_TITLE = "cat_title";	//分类标题
	
	
	//本草字段
	public static String KEY_HERB_ID = "id";				//ID
	/**
	 * KEY_HERB_ID ("id") is also the extra key that carries the chosen herb to the detail screens.
	 */
	public static String KEY_HERB_TITLE = "title";			//名称
	public static String KEY_HERB_CONTENT = "content";		//内容
	
	public static String KEY_HERB_GONGXIAO = "gongxiao";	//功效主分类
	public static String KEY_HERB_GONGXIAO_2 = "gongxiao_2";//功效次分类
	public static String KEY_HERB_GONGXIAO_LEVEL = "gongxiao_level";//功效级别
	
	public static int HERB_GONGXIAO_LEVEL_1 = 1;
	public static int HERB_GONGXIAO_LEVEL_2 = 2;
	
	
	//本草常识数据文件名称
	public static String KEY_KNOWLEDGE_FILE_NAME = "knowledge_file_name";
	
	
	//阅读模式
	public static String MENU_READ_MODEL_ANCIENT = "古代阅读模式";
	public static String MENU_READ_MODEL_MORDEN = "现代阅读模式";
	public static int READ_MODEL_ANCIENT = 1;
	public static int READ_MODEL_MORDEN = 2;
	/**
	 * Starts at 1, equal to READ_MODEL_ANCIENT, so the ancient detail screen opens until this
	 * value changes.
	 */
	public static int READ_MODEL_SELECTED = 1;//选中了什么阅读模式
	public static String CONFIG_NAME_READ_MODEL_SELECTED = "READ_MODEL_SELECTED";//阅读模式的配置名
	
	
	//图片 0:小图，1:清晰，2:大图
	public static String[] PIC_TYPE = {"_s.jpg","_b.jpg",""};
	/**
	 * Parallel to PIC_TYPE: the label at index i names the suffix at index i; the default
	 * PIC_TYPE_SELECTED_INDEX of 1 selects "_b.jpg".
	 */
	public static String[] PIC_TYPE_NAME = {"小图","清晰","大图"};
	/**
	 * Copied from the array when the class loads, so a later change to an element of PIC_TYPE does
	 * not reach these fields.
	 */
	public static String PIC_TYPE_SMALL = PIC_TYPE[0];
	public static String PIC_TYPE_BIG = PIC_TYPE[1];
	public static String PIC_TYPE_NORMAL = PIC_TYPE[2];
	public static int PIC_TYPE_SELECTED_INDEX = 1;//选中了什么图片类型
	public static String CONFIG_NAME_PIC_TYPE_SELECTED_INDEX = "PIC_TYPE_SELECTED_INDEX";//选中了什么图片类型
	
	
	//全文检索栏目
	public static String KEY_SEARCH_COL = "search_col";
	public static String KEY_SEARCH_KEYWORDS = "keywords";
	public static String KEY_SEARCH_ADVANCE_SQL = "advance_sql";
	/**
	 * Values for the search column: 0 for the name column, 1 for the main-treatment column.
	 */
	public static int KEY_SEARCH_COL_NAME = 0;
	public static int KEY_SEARCH_COL_ZHUZHI = 1;
	
	
    //本书前言文件名
	public static String PREFACE_FILE_NAME = "preface.html";	
	
	
	//是否在微博中压缩图片
	public static boolean WEIBO_COMPRESS_IMG = true;
	
	//软件是否自动检查更新
	public static boolean SOFT_AUTO_CHECKUPDATE = true;
	public static String CONFIG_NAME_SOFT_AUTO_CHECKUPDATE = "SOFT_AUTO_CHECKUPDATE";
	
	//字体
	public static String FONT_TYPE = "fonts/yan.ttf";
	
	
	/**
	 * This and face start as null; code that reads them must handle null until they are assigned.
	 */
	public static ArrayList<HashMap<String, Object>> hintList = null;
	
	//字体
	public static Typeface face = null;
}
