/*
 * Each createDao() call wraps the one database given here in a new HkClassDao; the nested helper
 * opens databases at version 1.
 */
package com.evtaza.hkclass.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * 本地数据库：由 DatabaseOpenHelper 打开，createDao() 给出访问它的 DAO。
 */
class DatabaseFactory(private val database: SQLiteDatabase) {

    fun createDao(): HkClassDao = HkClassDao(database)

    class DatabaseOpenHelper(context: Context, name: String) : SQLiteOpenHelper(context, name, null, 1) {
        // Both callbacks are empty, so this helper creates no tables and migrates none.
        override fun onCreate(db: SQLiteDatabase) {}

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }
}
