/*
 * Fakes the content provider behind the app's media store and Contacts calls: inserts and updates
 * are recorded in static lists the tests read, every query returns one contact row, and openFile
 * opens the file an earlier insert named. onCreate empties both lists.
 */
package com.lansatia.islamicringtones;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** Answers as the phone's media store and Contacts: keeps what is written, and one contact, "Ana". */
public class TelefonProvider extends ContentProvider {
    static final List<ContentValues> upisi = new ArrayList<>();
    static final List<ContentValues> izmene = new ArrayList<>();

    @Override
    public boolean onCreate() {
        upisi.clear();
        izmene.clear();
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        upisi.add(values);
        // The id is the list size after adding, so the first insert gets 1; openFile subtracts 1
        // to find the same entry.
        Uri novi = ContentUris.withAppendedId(uri, upisi.size());
        // The new uri is written into the recorded values, which are also the caller's object.
        values.put("uri", novi.toString());
        return novi;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        values.put("uri", uri.toString());
        izmene.add(values);
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
        // _ID is the query uri's last path segment, so a uri ending in /7 gives "7".
        c.addRow(new Object[]{uri.getLastPathSegment(), "Ana", 1});
        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "audio/mpeg";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // An id that no insert returned, such as 0, has no entry and throws
        // IndexOutOfBoundsException.
        String putanja = upisi.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.DATA);
        return ParcelFileDescriptor.open(new File(putanja), ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
