/*
 * Tests ZipUtils.unzipFile on zips built in a temporary folder, together with the FileUtils
 * helpers used after unpacking: listing, renaming and deleting. zip() writes each entry's own name
 * as its content, so a file's bytes show which entry it came from. The second test checks that an
 * entry whose name climbs out of the target folder makes unzipping throw an IOException.
 */
package com.cydezo.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call gets a fresh temporary file, and entries may carry sub-paths such as sub/1.json.
     */
    private File zip(String... entries) throws IOException {
        File zip = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : entries) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void resourceZipIsUnpackedThenItsAnimationRenamedAndTheFolderDeleted() throws IOException {
        // The target folder does not exist yet, so unzipFile has to create it along with the sub
        // folder.
        File dir = new File(tmp.getRoot(), "scene/7");
        ZipUtils.unzipFile(zip("a_svga_file", "sub/1.json"), dir);
        assertEquals("sub/1.json", new String(Files.readAllBytes(new File(dir, "sub/1.json").toPath()), StandardCharsets.UTF_8));

        List<File> files = FileUtils.listFilesInDir(dir.getPath());
        // Two entries are expected in the folder after unpacking.
        assertEquals(2, files.size());
        File svga = new File(dir, "a_svga_file");
        // rename takes a bare new name and keeps the file in the same folder.
        assertTrue(FileUtils.rename(svga, "7.svga"));
        assertTrue(new File(dir, "7.svga").isFile());

        assertTrue(FileUtils.deleteDir(dir));
        assertFalse(dir.exists());
    }

    @Test
    public void anEntryPointingOutsideTheFolderIsRefused() throws IOException {
        File dir = new File(tmp.getRoot(), "out");
        try {
            // The entry name starts with ../, so it would resolve to the temp root beside out.
            ZipUtils.unzipFile(zip("../escape.txt"), dir);
            fail();
        } catch (IOException expected) {
            // Besides the exception being thrown, no file may have been written at the resolved
            // location.
            assertFalse(new File(tmp.getRoot(), "escape.txt").exists());
        }
    }
}
