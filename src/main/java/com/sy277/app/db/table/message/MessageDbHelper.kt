/*
 * Stores received messages on the device in a single SQLite table, one row per message_id. One
 * lazily created instance, built on the app object from BaseApp, serves all callers. Its query and
 * save methods are synchronized on that instance, so reads and writes through it do not
 * interleave. Rows go in through saveMessageVo and come back through getMaxIdMessageVo, which
 * rebuilds a MessageVo with read.
 */
package com.sy277.app.db.table.message

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.sy277.app.BaseApp

/**
 * 本地消息库 (SQLite)
 */
class MessageDbHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    companion object {
        private const val DB_NAME = "message.db"
        private const val DB_VERSION = 1
        private const val TABLE = "message"

        @Volatile
        private var helper: MessageDbHelper? = null

        @JvmStatic
        fun getInstance(): MessageDbHelper {
            // Double-checked: the volatile field is read first without the lock, and only when it
            // is null is it checked again inside synchronized. This way two first callers cannot
            // build two helpers.
            return helper ?: synchronized(this) {
                helper ?: MessageDbHelper(BaseApp.instance()).also { helper = it }
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE (" +
                    "message_id INTEGER PRIMARY KEY, " +
                    "message_type INTEGER NOT NULL, " +
                    "message_title TEXT, " +
                    "message_content TEXT, " +
                    "message_content_action_text TEXT, " +
                    "message_time INTEGER)"
        )
    }

    /**
     * Any version change discards every stored message and recreates an empty table.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE")
        onCreate(db)
    }

    /**
     * 该类型中 message_id 最大的一条, 没有时为 null
     */
    @Synchronized
    fun getMaxIdMessageVo(type: Int): MessageVo? {
        // Sorting by message_id descending with a limit of 1 picks the largest id. For type 1 rows
        // with ids 3, 7 and 5, it returns row 7.
        readableDatabase.query(
            TABLE, null, "message_type = ?", arrayOf(type.toString()),
            null, null, "message_id DESC", "1"
        ).use { c ->
            return if (c.moveToFirst()) read(c) else null
        }
    }

    /**
     * 按 message_id 保存 (已存在则覆盖)
     */
    @Synchronized
    fun saveMessageVo(vo: MessageVo): Boolean {
        val values = ContentValues()
        values.put("message_id", vo.message_id)
        values.put("message_type", vo.message_type)
        values.put("message_title", vo.message_title)
        values.put("message_content", vo.message_content)
        values.put("message_content_action_text", vo.message_content_action_text)
        values.put("message_time", vo.message_time)
        // Because message_id is INTEGER PRIMARY KEY, CONFLICT_REPLACE removes any row with the
        // same id before inserting. insertWithOnConflict returns -1 on failure, so any other row
        // id counts as success.
        return writableDatabase.insertWithOnConflict(
            TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE
        ) != -1L
    }

    private fun read(c: Cursor): MessageVo {
        val vo = MessageVo()
        vo.message_id = c.getInt(c.getColumnIndexOrThrow("message_id"))
        vo.message_type = c.getInt(c.getColumnIndexOrThrow("message_type"))
        vo.message_title = c.getString(c.getColumnIndexOrThrow("message_title"))
        vo.message_content = c.getString(c.getColumnIndexOrThrow("message_content"))
        vo.message_content_action_text =
            c.getString(c.getColumnIndexOrThrow("message_content_action_text"))
        vo.message_time = c.getLong(c.getColumnIndexOrThrow("message_time"))
        return vo
    }
}
