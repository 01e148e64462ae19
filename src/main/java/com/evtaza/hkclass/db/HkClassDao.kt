package com.evtaza.hkclass.db

import android.database.sqlite.SQLiteDatabase

/** 本地数据库的访问对象 */
class HkClassDao(val database: SQLiteDatabase)
