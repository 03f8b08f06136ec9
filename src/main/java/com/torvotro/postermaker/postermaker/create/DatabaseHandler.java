/*
 * Keeps the stored templates in one SQLite database reached through a single handler per process.
 * Insertion goes through one private helper that builds a parameterised INSERT from a column array
 * and binds the values in the same order. A template's id, returned by insertTemplateRow, is the
 * key that its COMPONENT_INFO and TEXT_INFO rows must carry. Deletion by type removes the child
 * rows and then the templates in one transaction.
 */
package com.torvotro.postermaker.postermaker.create;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.torvotro.postermaker.logic.demo.view.ComponentInfo;
import com.torvotro.postermaker.logic.textmodule.TextInfo;

import java.io.ByteArrayOutputStream;

/**
 * The stored templates: a row each in TEMPLATES, with their stickers in COMPONENT_INFO and their
 * texts in TEXT_INFO, both linked by TEMPLATE_ID.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * The file name of the SQLite database; schema version 1.
     */
    private static final String DATABASE_NAME = "POSTER_DB";
    public static final String TABLE_TEMPLATE = "TEMPLATES";
    public static final String TABLE_COMPONENT = "COMPONENT_INFO";
    public static final String TABLE_TEXT = "TEXT_INFO";
    // "NAME TYPE" pairs, in the order of the info classes' constructors.
    private static final String[] TEMPLATE_COLUMNS = {"THUMB_URI TEXT", "FRAME_NAME TEXT", "RATIO TEXT",
            "PROFILE_TYPE TEXT", "SEEK_VALUE TEXT", "TYPE TEXT", "TEMP_PATH TEXT", "TEMP_COLOR TEXT",
            "OVERLAY_NAME TEXT", "OVERLAY_OPACITY INTEGER", "OVERLAY_BLUR INTEGER"};
    /**
     * Each entry holds exactly one space, because insert takes the column name as the text before
     * the first space. ORDER_ has an underscore because ORDER is an SQL keyword.
     */
    private static final String[] COMPONENT_COLUMNS = {"TEMPLATE_ID INTEGER", "POS_X REAL", "POS_Y REAL",
            "WIDTH REAL", "HEIGHT REAL", "ROTATION REAL", "Y_ROTATION REAL", "RES_ID TEXT", "TYPE TEXT",
            "ORDER_ INTEGER", "STC_COLOR INTEGER", "STC_OPACITY INTEGER", "XROTATEPROG INTEGER",
            "YROTATEPROG INTEGER", "ZROTATEPROG INTEGER", "SCALEPROG INTEGER", "STKR_PATH TEXT",
            "COLORTYPE TEXT", "STC_HUE INTEGER", "FIELD_ONE INTEGER", "FIELD_TWO TEXT", "FIELD_THREE TEXT",
            "FIELD_FOUR TEXT", "BITMAP BLOB", "RES_URI TEXT"};
    /**
     * Same layout as COMPONENT_COLUMNS; order must match insertTextRow's values.
     */
    private static final String[] TEXT_COLUMNS = {"TEMPLATE_ID INTEGER", "TEXT TEXT", "FONT_NAME TEXT",
            "TEXT_COLOR INTEGER", "TEXT_ALPHA INTEGER", "SHADOW_COLOR INTEGER", "SHADOW_PROG INTEGER",
            "BG_DRAWABLE TEXT", "BG_COLOR INTEGER", "BG_ALPHA INTEGER", "POS_X REAL", "POS_Y REAL",
            "WIDTH REAL", "HEIGHT REAL", "ROTATION REAL", "TYPE TEXT", "ORDER_ INTEGER",
            "XROTATEPROG INTEGER", "YROTATEPROG INTEGER", "ZROTATEPROG INTEGER", "CURVEPROG INTEGER",
            "FIELD_ONE INTEGER", "FIELD_TWO TEXT", "FIELD_THREE TEXT", "FIELD_FOUR TEXT"};
    /**
     * The one handler of the process; reset only by building a new one after the field is cleared.
     */
    private static DatabaseHandler dbHandler;

    private DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * Keeps the application context, so the long-lived singleton does not hold an activity.
     * Synchronized so two threads cannot both create a handler.
     */
    public static synchronized DatabaseHandler getDbHandler(Context context) {
        if (dbHandler == null) {
            dbHandler = new DatabaseHandler(context.getApplicationContext());
        }
        return dbHandler;
    }

    /**
     * Each table gets an autoincrement id ahead of the listed columns; the id columns are not in
     * the arrays and are never bound by insert.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_TEMPLATE + " (TEMPLATE_ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TextUtils.join(", ", TEMPLATE_COLUMNS) + ")");
        db.execSQL("CREATE TABLE " + TABLE_COMPONENT + " (COMP_ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TextUtils.join(", ", COMPONENT_COLUMNS) + ")");
        db.execSQL("CREATE TABLE " + TABLE_TEXT + " (TEXT_ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TextUtils.join(", ", TEXT_COLUMNS) + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts one row with the values bound as parameters, and returns its id.
     */
    private long insert(String table, String[] columns, Object... values) {
        // Example: "POS_X REAL" gives the name POS_X and one "?" mark.
        String[] names = new String[columns.length];
        String[] marks = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            names[i] = columns[i].substring(0, columns[i].indexOf(' '));
            marks[i] = "?";
        }
        // For TEXT_INFO this builds "INSERT INTO TEXT_INFO (TEMPLATE_ID, TEXT, …) VALUES (?, ?,
        // …)" with one mark per column.
        SQLiteStatement statement = getWritableDatabase().compileStatement("INSERT INTO " + table + " ("
                + TextUtils.join(", ", names) + ") VALUES (" + TextUtils.join(", ", marks) + ")");
        // Parameters are 1-based. DatabaseUtils picks the binding by the value's class: null
        // becomes NULL, a byte[] a blob, a Float a double, an Integer a long and a String text.
        for (int i = 0; i < values.length; i++) {
            DatabaseUtils.bindObjectToProgram(statement, i + 1, values[i]);
        }
        // The statement is closed even when executeInsert throws; the result is the new row id, or
        // -1 when no row was inserted.
        try {
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    /**
     * Values in TEMPLATE_COLUMNS order; the returned id is the TEMPLATE_ID that the component and
     * text rows must use.
     */
    public long insertTemplateRow(TemplateInfo t) {
        return insert(TABLE_TEMPLATE, TEMPLATE_COLUMNS, t.thumbUri, t.frameName, t.ratio, t.profileType,
                t.seekValue, t.type, t.tempPath, t.tempColor, t.overlayName, t.overlayOpacity, t.overlayBlur);
    }

    public long insertComponentInfoRow(ComponentInfo c) {
        // Stays null for a sticker without a bitmap, which binds a NULL blob.
        byte[] bitmap = null;
        if (c.bitmap != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 does not change the bytes.
            c.bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            bitmap = bytes.toByteArray();
        }
        // Values must stay in COMPONENT_COLUMNS order; resUri is stored as its string form.
        return insert(TABLE_COMPONENT, COMPONENT_COLUMNS, c.templateId, c.posX, c.posY, c.width, c.height,
                c.rotation, c.yRotation, c.resId, c.type, c.order, c.stcColor, c.stcOpacity, c.xRotateProg,
                c.yRotateProg, c.zRotateProg, c.scaleProg, c.stkrPath, c.colorType, c.stcHue, c.fieldOne,
                c.fieldTwo, c.fieldThree, c.fieldFour, bitmap, c.resUri == null ? null : c.resUri.toString());
    }

    /**
     * Values in TEXT_COLUMNS order, ending with the three string fields.
     */
    public long insertTextRow(TextInfo t) {
        return insert(TABLE_TEXT, TEXT_COLUMNS, t.templateId, t.text, t.fontName, t.textColor, t.textAlpha,
                t.shadowColor, t.shadowProg, t.bgDrawable, t.bgColor, t.bgAlpha, t.posX, t.posY, t.width,
                t.height, t.rotation, t.type, t.order, t.xRotateProg, t.yRotateProg, t.zRotateProg,
                t.curveProg, t.fieldOne, t.fieldTwo, t.fieldThree, t.fieldFour);
    }

    /**
     * Removes the templates of the given type with their component and text rows.
     */
    public boolean deleteTemplateInfo(String type) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {type};
        // Selects child rows through the templates that have the given type, bound once per delete
        // through args.
        String ofType = "TEMPLATE_ID IN (SELECT TEMPLATE_ID FROM " + TABLE_TEMPLATE + " WHERE TYPE = ?)";
        // Runs the three deletes as one unit: an exception before setTransactionSuccessful rolls
        // all of them back in endTransaction.
        db.beginTransaction();
        try {
            // Child rows go first, because the subquery reads TEMPLATES; once those rows are gone
            // it would match nothing and leave the children behind.
            db.delete(TABLE_COMPONENT, ofType, args);
            db.delete(TABLE_TEXT, ofType, args);
            int removed = db.delete(TABLE_TEMPLATE, "TYPE = ?", args);
            db.setTransactionSuccessful();
            // False when no template had that type.
            return removed > 0;
        } finally {
            db.endTransaction();
        }
    }
}
