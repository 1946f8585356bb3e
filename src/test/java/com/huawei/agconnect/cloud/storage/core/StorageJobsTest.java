/*
 * Checks AGCStorageManagement against a StorageServer started in-process under Robolectric:
 * uploads from bytes and from files, downloads, paged listing, metadata updates, download URLs,
 * streams, pause and resume, cancel and delete. Each test writes under its own nanoTime-based
 * directory, so objects from different tests do not share paths. put uploads a UTF-8 string there.
 * Results are checked both through the SDK and directly through server.objectData.
 */
package com.huawei.agconnect.cloud.storage.core;

import static com.huawei.agconnect.examples.StorageExample.await;
import static com.huawei.agconnect.examples.StorageExample.readAll;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.examples.StorageExample;
import com.huawei.agconnect.server.StorageServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageJobsTest {
    private StorageServer server;
    private AGCStorageManagement storage;
    /**
     * The trailing slash makes dir usable both as a prefix for object paths and as a directory
     * reference for listing.
     */
    private final String dir = "t" + System.nanoTime() + "/";

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = StorageServer.start(app);
        AGConnectInstance.initialize(app);
        storage = AGCStorageManagement.getInstance();
    }

    private StorageReference put(String name, String text) throws Exception {
        // Blocks until the upload finishes, with empty metadata, and returns the reference for
        // further calls.
        StorageReference ref = storage.getStorageReference(dir + name);
        await(ref.putBytes(text.getBytes(StandardCharsets.UTF_8), new FileMetadata()));
        return ref;
    }

    @Test
    public void uploadBytesWithMetadataStoresThemOnTheServer() throws Exception {
        FileMetadata meta = new FileMetadata();
        meta.setContentType("text/plain");
        meta.setCustomMetadata(Collections.singletonMap("owner", "me"));
        // The space in the name is kept; the server stores the object under the same unencoded
        // path.
        StorageReference ref = storage.getStorageReference(dir + "a b.txt");
        UploadTask.UploadResult result = await(ref.putBytes("abc".getBytes(StandardCharsets.UTF_8), meta));
        // "abc" is three UTF-8 bytes, so three bytes are reported as transferred.
        assertEquals(3, result.getBytesTransferred());
        assertEquals("text/plain", result.getMetadata().getContentType());
        assertArrayEquals("abc".getBytes(StandardCharsets.UTF_8), server.objectData(dir + "a b.txt"));
        assertEquals("me", await(ref.getFileMetadata()).getCustomMetadata().get("owner"));
    }

    @Test
    public void uploadFileAndDownloadToFile() throws Exception {
        File src = File.createTempFile("src", ".bin");
        Files.write(src.toPath(), new byte[] {9, 8, 7});
        StorageReference ref = storage.getStorageReference(dir + "f.bin");
        await(ref.putFile(src));
        // The destination sits beside the source with a unique name; the download reports all
        // three bytes.
        File dst = new File(src.getParentFile(), "dst" + System.nanoTime());
        assertEquals(3, await(ref.getFile(dst)).getTotalByteCount());
        assertArrayEquals(new byte[] {9, 8, 7}, Files.readAllBytes(dst.toPath()));
    }

    @Test
    public void listShowsDirectoriesFilesAndPages() throws Exception {
        put("x.txt", "1");
        put("y.txt", "2");
        put("sub/z.txt", "3");
        StorageReference parent = storage.getStorageReference(dir);
        // The directory holds x.txt, y.txt and sub/, and a page of 2 counts directories and files
        // together.
        ListResult page = await(parent.list(2));
        assertEquals(2, page.getDirList().size() + page.getFileList().size());
        // The second page holds only y.txt, so the first held sub/ and x.txt; a null page marker
        // means there are no more pages.
        ListResult next = await(parent.list(2, page.getPageMarker()));
        assertEquals(Collections.singletonList(storage.getStorageReference(dir + "y.txt")), next.getFileList());
        assertNull(next.getPageMarker());
        ListResult all = await(parent.listAll());
        // References compare by path, so a fresh reference to "sub/" equals the listed one, and
        // z.txt inside it is not counted among the files.
        assertEquals(Collections.singletonList(storage.getStorageReference(dir + "sub/")), all.getDirList());
        assertEquals(2, all.getFileList().size());
    }

    @Test
    public void updateMetadataChangesWhatTheServerReturns() throws Exception {
        StorageReference ref = put("m.txt", "m");
        FileMetadata meta = await(ref.getFileMetadata());
        // "m" is one byte, so the server reports size 1.
        assertEquals(1, meta.getSize());
        meta.setCacheControl("no-cache");
        await(ref.updateFileMetadata(meta));
        assertEquals("no-cache", await(ref.getFileMetadata()).getCacheControl());
    }

    @Test
    public void downloadUrlCarriesATokenThatReadsTheFile() throws Exception {
        Uri url = await(put("u.txt", "by token").getDownloadUrl());
        // The URL is opened with plain java.net streams, outside the SDK, so the token it carries
        // must be enough to read the file.
        try (InputStream in = new URL(url.toString()).openStream()) {
            assertEquals("by token", new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void getBytesAndStreamReadTheContent() throws Exception {
        StorageReference ref = put("s.txt", "stream me");
        // getBytes(6) yields only the first six bytes, "stream", while the stream returns all
        // nine.
        assertEquals("stream", new String(await(ref.getBytes(6)), StandardCharsets.UTF_8));
        assertEquals("stream me", new String(readAll(await(ref.getStream()).getStream()), StandardCharsets.UTF_8));
    }

    @Test
    public void pausedUploadResumesToTheWholeFile() throws Exception {
        // 32 MiB is 33,554,432 bytes; the fixed seed makes the data repeatable, and its SHA-256
        // goes into the metadata.
        byte[] data = new byte[32 * 1024 * 1024];
        new java.util.Random(2).nextBytes(data);
        FileMetadata meta = new FileMetadata();
        meta.setSHA256Hash(StorageExample.sha256(data));
        UploadTask task = StorageExample.pauseAtStart(storage.getStorageReference(dir + "big").putBytes(data, meta));
        assertTrue(task.isPaused());
        // The task is paused before all bytes are sent, and resume() returns true and completes
        // the full length.
        assertTrue(task.getTimePointState().getBytesTransferred() < data.length);
        assertTrue(task.resume());
        assertEquals(data.length, await(task).getBytesTransferred());
        assertArrayEquals(data, server.objectData(dir + "big"));
    }

    @Test
    public void finishedUploadKeepsItsSuccessWhenCanceled() throws Exception {
        UploadTask task = storage.getStorageReference(dir + "c.txt").putBytes("c".getBytes(StandardCharsets.UTF_8), new FileMetadata());
        await(task);
        // Canceling a finished upload returns false and leaves it successful.
        assertFalse(task.cancel());
        assertTrue(task.isSuccessful());
    }

    @Test
    public void deletedObjectIsNotFound() throws Exception {
        StorageReference ref = put("d.txt", "d");
        await(ref.delete());
        // After deletion the server holds no data at that path.
        assertNull(server.objectData(dir + "d.txt"));
        try {
            await(ref.getFileMetadata());
            throw new AssertionError("metadata of a deleted object");
        } catch (ExecutionException e) {
            // Both a metadata read and a byte download of the deleted object fail with
            // ERROR_OBJECT_NOT_FOUND.
            assertEquals(StorageException.ERROR_OBJECT_NOT_FOUND, ((StorageException) e.getCause()).getCode());
        }
        try {
            await(ref.getBytes(10));
            throw new AssertionError("bytes of a deleted object");
        } catch (ExecutionException e) {
            assertEquals(StorageException.ERROR_OBJECT_NOT_FOUND, ((StorageException) e.getCause()).getCode());
        }
    }
}
