package com.ixroria;

/*
 * Rules the scans and the lock job rest on: equal bytes give equal hashes and an unreadable file
 * gives none; a locked list is an empty, growable list until written, and keeps its items after.
 */

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.files.MD5Checksum;
import com.ixroria.model.OtherItem;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;

public class FoundationTest extends AppRun {

    @Test
    public void equalBytesHashAlikeAndAnUnreadableFileHasNoHash() throws Exception {
        MD5Checksum md5 = new MD5Checksum();
        File a = write("a/one.txt", "same", 1), b = write("b/two.pdf", "same", 2), c = write("c.txt", "other", 3);
        assertEquals(md5.fileToMD5(a.getPath()), md5.fileToMD5(b.getPath()));
        assertNotEquals(md5.fileToMD5(a.getPath()), md5.fileToMD5(c.getPath()));
        assertNull(md5.fileToMD5(new File(a.getParentFile(), "missing.txt").getPath()));
        assertNull(md5.fileToMD5(a.getParent()));
    }

    @Test
    public void aLockedListIsEmptyUntilWrittenAndKeepsItsItems() {
        ArrayList<OtherItem> locked = DuplicateFileRemoverSharedPreferences.getLockedOthers(app);
        assertEquals(0, locked.size());
        OtherItem item = new OtherItem();
        item.setOther("/storage/Download/x.zip");
        item.setOtherItemGrpTag(2);
        item.setSizeOfTheFile(7);
        locked.add(item);
        DuplicateFileRemoverSharedPreferences.setLockedOthers(app, locked);
        OtherItem stored = DuplicateFileRemoverSharedPreferences.getLockedOthers(app).get(0);
        assertEquals("/storage/Download/x.zip", stored.getOther());
        assertEquals(2, stored.getOtherItemGrpTag());
        assertEquals(7, stored.getSizeOfTheFile());
    }
}
