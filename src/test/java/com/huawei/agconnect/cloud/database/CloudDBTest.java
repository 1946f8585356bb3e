/*
 * Checks Cloud DB zone behaviour with Book objects under Robolectric. Before each test, openZone
 * registers Book and opens a cloud-cache zone with a fresh name. It then upserts books 1 Ann
 * Rivers 12.5, 2 Bob Stones 30.0 and 3 Ann Roads 20.0. After each test, closeZone closes the zone
 * unless the test already did. The helpers block on tasks, capture task failures and run
 * cloud-only queries through CloudDBExample.Run.books; ids reduces results to id lists so
 * assertions compare them directly.
 */
package com.huawei.agconnect.cloud.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;
import com.huawei.agconnect.cloud.database.CloudDBZoneConfig.CloudDBZoneAccessProperty;
import com.huawei.agconnect.cloud.database.CloudDBZoneConfig.CloudDBZoneSyncProperty;
import com.huawei.agconnect.cloud.database.CloudDBZoneQuery.CloudDBZoneQueryPolicy;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudDBTest {
    /**
     * Static, unlike the other fields, which JUnit recreates for every test, so zone names keep
     * counting up.
     */
    private static int zoneCount;
    private AGConnectCloudDB cloudDB;
    private CloudDBZone zone;

    @Before
    public void openZone() throws AGConnectCloudDBException {
        AGConnectCloudDB.initialize(RuntimeEnvironment.getApplication());
        cloudDB = AGConnectCloudDB.getInstance();
        cloudDB.createObjectType(Book.class);
        zone = open(CloudDBZoneSyncProperty.CLOUDDBZONE_CLOUD_CACHE);
        await(zone.executeUpsert(Arrays.asList(new Book(1, "Ann", "Rivers", 12.5),
            new Book(2, "Bob", "Stones", 30.0), new Book(3, "Ann", "Roads", 20.0))));
    }

    @After
    public void closeZone() throws AGConnectCloudDBException {
        // Tests that close the zone themselves leave getID() null, and this check keeps the zone
        // from being closed twice.
        if (zone.getID() != null) {
            cloudDB.closeCloudDBZone(zone);
        }
    }

    private CloudDBZone open(CloudDBZoneSyncProperty sync) throws AGConnectCloudDBException {
        // The prefix gives names such as "Zone1", starting with a letter, unlike "1Zone", which is
        // rejected at 549.
        return cloudDB.openCloudDBZone(new CloudDBZoneConfig("Zone" + (++zoneCount), sync,
            CloudDBZoneAccessProperty.CLOUDDBZONE_PUBLIC));
    }

    /**
     * Turns a task failure into an AssertionError carrying its cause, so test methods need not
     * declare ExecutionException.
     */
    private static <T> T await(Task<T> task) {
        try {
            return Tasks.await(task);
        } catch (ExecutionException | InterruptedException e) {
            throw new AssertionError(e.getCause());
        }
    }

    /**
     * Returns the cause of a failed task; a task that succeeds is itself a test failure.
     */
    private static Exception failure(Task<?> task) {
        try {
            Tasks.await(task);
        } catch (ExecutionException e) {
            return (Exception) e.getCause();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("task succeeded");
    }

    private List<Book> query(CloudDBZoneQuery<Book> query) throws AGConnectCloudDBException {
        return CloudDBExample.Run.books(await(zone.executeQuery(query, CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY)));
    }

    private static List<Integer> ids(List<Book> books) {
        List<Integer> ids = new ArrayList<>();
        for (Book book : books) {
            ids.add(book.getId());
        }
        return ids;
    }

    @Test
    public void queryFiltersOrdersAndLimits() throws AGConnectCloudDBException {
        // Ann's books are 1 (12.5) and 3 (20.0), both under 25; descending price gives [3, 1].
        assertEquals(Arrays.asList(3, 1), ids(query(CloudDBZoneQuery.where(Book.class)
            .equalTo("author", "Ann").lessThan("price", 25.0).orderByDesc("price"))));
        // Ids 1 and 2 are Rivers and Stones; the lowercase prefix "st" still matches Stones,
        // giving [2].
        assertEquals(Arrays.asList(2), ids(query(CloudDBZoneQuery.where(Book.class)
            .in("id", new Integer[] {1, 2}).beginsWith("title", "st").limit(5))));
        // An empty in() array yields an empty result rather than an error.
        assertEquals(Collections.emptyList(), ids(query(CloudDBZoneQuery.where(Book.class).in("author", new String[0]))));
        // By ascending price the order is 1, 3, 2; limit(1, 1) takes one object after skipping
        // one, giving [3].
        assertEquals(Arrays.asList(3), ids(query(CloudDBZoneQuery.where(Book.class).orderByAsc("price").limit(1, 1))));
        Book first = query(CloudDBZoneQuery.where(Book.class).equalTo("id", 1)).get(0);
        assertEquals("Rivers", first.getTitle());
        // stock was never set, so 1 comes from its @DefaultValue.
        assertEquals(Integer.valueOf(1), first.getStock());
    }

    @Test
    public void upsertReplacesByPrimaryKeyAndClosedZoneFails() throws AGConnectCloudDBException {
        Book changed = new Book(2, "Bob", "Stones, 2nd ed.", 35.0);
        // Book 2 already exists, so the upsert counts 1 and replaces it, and the zone still holds
        // three books.
        assertEquals(Integer.valueOf(1), await(zone.executeUpsert(changed)));
        List<Book> books = query(CloudDBZoneQuery.where(Book.class).orderByAsc("id"));
        assertEquals(3, books.size());
        assertEquals("Stones, 2nd ed.", books.get(1).getTitle());

        cloudDB.closeCloudDBZone(zone);
        AGConnectCloudDBException e = (AGConnectCloudDBException) failure(zone.executeUpsert(changed));
        // Once the zone is closed, the upsert task fails with error code 3.
        assertEquals(3, e.getCode());
    }

    @Test
    public void upsertOfMoreThanAllowedObjectsIsRejected() {
        List<Book> books = new ArrayList<>();
        // The loop runs from 0 to MAX_OBJECT_LIST_SIZE inclusive, one object over the limit, and
        // executeUpsert throws at once instead of failing the task.
        for (int i = 0; i <= CloudDBZone.MAX_OBJECT_LIST_SIZE; i++) {
            books.add(new Book(i, "A", "T" + i, 1));
        }
        try {
            zone.executeUpsert(books);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("ObjectList size is overflow.", expected.getMessage());
        }
    }

    @Test
    public void deleteTakesOnlyObjectsReadFromTheZone() throws AGConnectCloudDBException {
        // A freshly built Book with an existing key is not an object read from the zone, so delete
        // fails with IllegalArgumentException.
        assertTrue(failure(zone.executeDelete(new Book(1, "Ann", "Rivers", 12.5))) instanceof IllegalArgumentException);
        List<Book> anns = query(CloudDBZoneQuery.where(Book.class).equalTo("author", "Ann"));
        // The two Ann books are deleted, leaving only book 2.
        assertEquals(Integer.valueOf(2), await(zone.executeDelete(anns)));
        assertEquals(Arrays.asList(2), ids(query(CloudDBZoneQuery.where(Book.class))));
    }

    @Test
    public void averageOfMatchingObjects() {
        CloudDBZoneQuery<Book> query = CloudDBZoneQuery.where(Book.class).greaterThanOrEqualTo("price", 20.0);
        // Books priced at least 20.0 are 30.0 and 20.0, averaging 25.0; averaging the non-numeric
        // title field fails instead.
        assertEquals(25.0, await(zone.executeAverageQuery(query, "price", CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY)), 1e-9);
        assertTrue(failure(zone.executeAverageQuery(query, "title", CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY))
            instanceof IllegalArgumentException);
    }

    @Test
    public void localOnlyZoneKeepsUnsyncedObjectsAndRefusesCloudQueries() throws AGConnectCloudDBException {
        CloudDBZone local = open(CloudDBZoneSyncProperty.CLOUDDBZONE_LOCAL_ONLY);
        try {
            await(local.executeUpsert(new Book(7, "Cy", "Hills", 9.0)));
            CloudDBZoneSnapshot<Book> unsynced = await(local.executeQueryUnsynced(CloudDBZoneQuery.where(Book.class)));
            assertEquals(1, unsynced.getSnapshotObjects().size());
            // Writes in a local-only zone stay pending, while the cloud-cache zone reports no
            // pending writes.
            assertTrue(unsynced.hasPendingWrites());
            assertFalse(await(zone.executeQueryUnsynced(CloudDBZoneQuery.where(Book.class))).hasPendingWrites());
            Exception e = failure(local.executeQuery(CloudDBZoneQuery.where(Book.class),
                CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY));
            // A cloud-only query on a local-only zone fails with code 43.
            assertEquals(43, ((AGConnectCloudDBException) e).getCode());
        } finally {
            cloudDB.closeCloudDBZone(local);
        }
    }

    @Test
    public void snapshotListenerSeesMatchingUpserts() throws Exception {
        BlockingQueue<CloudDBZoneSnapshot<Book>> snapshots = new LinkedBlockingQueue<>();
        ListenerHandler handler = zone.subscribeSnapshot(CloudDBZoneQuery.where(Book.class).equalTo("author", "Ann"),
            CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY, (snapshot, e) -> snapshots.add(snapshot));
        // The first snapshot holds the two Ann books present at subscription.
        assertEquals(2, snapshots.poll(5, TimeUnit.SECONDS).getSnapshotObjects().size());

        // Fields is Bob's and does not match, so only book 5 appears as upserted and the snapshot
        // grows to three.
        await(zone.executeUpsert(Arrays.asList(new Book(4, "Bob", "Fields", 5.0), new Book(5, "Ann", "Lakes", 8.0))));
        CloudDBZoneSnapshot<Book> snapshot = snapshots.poll(5, TimeUnit.SECONDS);
        assertEquals(3, snapshot.getSnapshotObjects().size());
        assertEquals(Integer.valueOf(5), snapshot.getUpsertedObjects().get(0).getId());
        assertEquals(1, snapshot.getUpsertedObjects().size());
        snapshot.release();

        try {
            // Closing a zone with a live subscription fails with code 13 and leaves the zone open
            // for closeZone.
            cloudDB.closeCloudDBZone(zone);
            fail();
        } catch (AGConnectCloudDBException e) {
            assertEquals(13, e.getCode());
        }
        handler.remove();
        // greaterThan and equalTo on a Text field are both refused for subscriptions at call time,
        // and the removed listener receives nothing more.
        for (CloudDBZoneQuery<Book> unsupported : Arrays.asList(CloudDBZoneQuery.where(Book.class).greaterThan("price", 1.0),
            CloudDBZoneQuery.where(Book.class).equalTo("summary", new Text("About Rivers")))) {
            try {
                zone.subscribeSnapshot(unsupported, CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY, (s, e) -> { });
                fail();
            } catch (IllegalArgumentException expected) {
                assertNull(snapshots.poll(100, TimeUnit.MILLISECONDS));
            }
        }
    }

    @Test
    public void transactionWritesWhatItReadAndRetriesOnConflict() throws AGConnectCloudDBException {
        // A one-element array lets the lambda count its attempts.
        int[] attempts = {0};
        boolean done = await(zone.runTransaction(transaction -> {
            try {
                List<Book> books = transaction.executeQuery(CloudDBZoneQuery.where(Book.class).equalTo("id", 1));
                List<Book> second = transaction.executeQuery(CloudDBZoneQuery.where(Book.class).equalTo("id", 2));
                // Only on the first attempt is book 1 rewritten outside the transaction at 13.0,
                // so that attempt conflicts and the callback runs again. The second attempt reads
                // 13.0 and writes 14.0, which gives two attempts and leaves ids [1, 3] once book 2
                // is deleted.
                if (attempts[0]++ == 0) {
                    Tasks.await(zone.executeUpsert(new Book(1, "Ann", "Rivers", 13.0)));
                }
                books.get(0).setPrice(books.get(0).getPrice() + 1);
                transaction.executeUpsert(books);
                transaction.executeDelete(second);
                return true;
            } catch (AGConnectCloudDBException | ExecutionException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }));
        assertTrue(done);
        assertEquals(2, attempts[0]);
        List<Book> books = query(CloudDBZoneQuery.where(Book.class).orderByAsc("id"));
        assertEquals(Arrays.asList(1, 3), ids(books));
        assertEquals(14.0, books.get(0).getPrice(), 1e-9);
    }

    @Test
    public void objectTypeAndZoneNameRulesAreChecked() {
        try {
            // NoKey has no @PrimaryKey field, so registering it fails with this message.
            cloudDB.createObjectType(NoKey.class);
            fail();
        } catch (IllegalArgumentException | AGConnectCloudDBException expected) {
            assertEquals("The class NoKey no primary key.", expected.getMessage());
        }
        try {
            // A zone name starting with a digit is rejected by the config constructor itself.
            new CloudDBZoneConfig("1Zone", CloudDBZoneSyncProperty.CLOUDDBZONE_CLOUD_CACHE,
                CloudDBZoneAccessProperty.CLOUDDBZONE_PUBLIC);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("CloudDBZone name is invalid.", expected.getMessage());
        }
    }

    /**
     * Declares no primary key, which is what the object-type check at 543 must reject.
     */
    public static class NoKey extends CloudDBZoneObject {
        private String name;
    }
}
