/*
 * Tests AttachmentCache downloads of file attachments from a local FileHost. An existing file
 * yields a progress event and then a transferred event, and leaves a file of the served size at
 * the attachment's path. A missing file yields a failed event. The listener turns each callback
 * into a string in events, and Wait.until runs the main looper until the expected string appears.
 */
package com.qiyukf.nimlib.j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qiyukf.nimlib.j.cache.AttachmentCache;
import com.qiyukf.nimlib.sdk.msg.model.AttachmentProgress;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.msg.attachment.FileAttachment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cdn.FileHost;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttachmentCacheTest {
    /**
     * Kept in arrival order, so the first entry can be checked as the progress event.
     */
    private final List<String> events = new ArrayList<>();
    private String host;

    @Before
    public void setUp() throws Exception {
        // The returned base URL is joined with a file name to form each attachment URL.
        host = FileHost.start();
        AttachmentCache.getInstance().setListener(new AttachmentCache.Callback2() {
            @Override
            public void onMessageChanged(AttachmentProgress progress) {
                events.add("progress " + progress.getTransferred() + "/" + progress.getTotal());
            }

            @Override
            public void onAttachTransferred(IMMessage message) {
                events.add("transferred " + message.getUuid());
            }

            @Override
            public void onAttachFailed(IMMessage message) {
                events.add("failed " + message.getUuid());
            }
        });
    }

    private IMMessage message(String uuid, String name) {
        // Each message downloads to its own cache path, ysf/<uuid>, so the two tests do not share
        // a file.
        File path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ysf/" + uuid);
        return new IMMessage(uuid, "session-1", System.currentTimeMillis(), true,
                new FileAttachment(host + name, path.getPath(), 0));
    }

    @Test
    public void downloadReportsProgressThenTheFinishedFile() throws Exception {
        IMMessage message = message("m1", "guide.txt");
        // The size of the file on disk, which the host serves under this name and the download
        // must reproduce.
        long size = new File("stubs/cdn/files/guide.txt").length();
        assertFalse(AttachmentCache.isAttachmentDownloaded(message));

        AttachmentCache.getInstance().startDownload(message);
        Wait.until(() -> events.contains("transferred m1"));

        // The first event must report transferred equal to total; for a 1234-byte file, that reads
        // "progress 1234/1234".
        assertEquals("progress " + size + "/" + size, events.get(0));
        assertTrue(AttachmentCache.isAttachmentDownloaded(message));
        assertEquals(size, Files.size(new File(message.getAttachment().getPath()).toPath()));
        // A file just downloaded is not yet expired.
        assertFalse(AttachmentCache.isExpired(message));
    }

    @Test
    public void missingFileReportsFailure() throws Exception {
        IMMessage message = message("m2", "no-such-file.pdf");

        AttachmentCache.getInstance().startDownload(message);
        Wait.until(() -> events.contains("failed m2"));

        // The failed download must not leave the attachment counted as downloaded.
        assertFalse(AttachmentCache.isAttachmentDownloaded(message));
    }
}
