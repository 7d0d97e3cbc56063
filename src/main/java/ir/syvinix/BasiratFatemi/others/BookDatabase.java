package ir.syvinix.BasiratFatemi.others;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The book's data: one table of records, each a book, an index entry or a text.
 * It is made from assets/book.sql when it is first opened.
 */
public final class BookDatabase extends SQLiteOpenHelper {

    static SQLiteDatabase database;
    final Context context;

    public BookDatabase(Context context) {
        super(context, "book.db", null, 1);
        this.context = context;
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("book.sql"), "UTF-8"));
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                statement.append(line).append('\n');
                if (line.endsWith(";")) {
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The record with the given id
     */
    public static Cursor queryBook(int id) {
        return database.rawQuery("SELECT * FROM book WHERE id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * The children of an entry, ordered as the book goes
     */
    public static Cursor getChildren(int parentId) {
        return database.rawQuery("SELECT * FROM book WHERE ParentId = ? ORDER BY Sort, id", new String[]{String.valueOf(parentId)});
    }

    /**
     * The children of an entry whose given column contains the word
     */
    public static Cursor searchCursor(String word, String column, int parentId) {
        return database.rawQuery("SELECT * FROM book WHERE ParentId = ? AND " + column + " LIKE ? ORDER BY Sort, id",
                new String[]{String.valueOf(parentId), "%" + word + "%"});
    }

    /**
     * The records whose text contains the word
     */
    public static Cursor searchInContents(String word) {
        return search("Text", word);
    }

    /**
     * The records whose title contains the word
     */
    public static Cursor searchInTitles(String word) {
        return search("Title", word);
    }

    /**
     * Ids of the records whose column contains the word, matched as StringUtils.findMatch does
     */
    static Cursor search(String column, String word) {
        MatrixCursor found = new MatrixCursor(new String[]{"id"});
        Cursor all = database.rawQuery("SELECT id, " + column + " FROM book WHERE " + column + " IS NOT NULL ORDER BY id", null);
        while (all.moveToNext()) {
            if (StringUtils.findMatch(all.getString(1), word, 0).first >= 0) {
                found.addRow(new Object[]{all.getString(0)});
            }
        }
        all.close();
        return found;
    }
}
