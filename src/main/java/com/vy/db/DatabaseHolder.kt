/*
 * Opens one fixed SQLite database file through an SQLiteOpenHelper whose create and upgrade hooks
 * do nothing, so subclasses must create their own tables. database stays null until a subclass
 * calls open(), which must come before any query.
 */
package com.vy.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

abstract class DatabaseHolder(private val context: Context) {
    private lateinit var helper: SQLiteOpenHelper
    protected var database: SQLiteDatabase? = null

    private class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
        override fun onCreate(db: SQLiteDatabase) {}

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    companion object {
        private const val DATABASE_NAME = "nsb-db.sqlite"
        private const val DATABASE_VERSION = 4
    }

    protected fun open() : DatabaseHolder {
        helper = DatabaseHelper(context)
        database = helper.writableDatabase

        return this
    }
}
