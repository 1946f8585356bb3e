/*
 * Walks through the Cloud DB public API step by step and prints each result. main runs the nested
 * Run test through JUnitCore, prints any failure traces and exits with 0 on success or 1
 * otherwise. Run registers Book and opens the cloud-cache public zone "Library". It then upserts,
 * queries, averages, deletes, runs a transaction, follows a snapshot subscription and closes the
 * zone. books copies a snapshot's objects into a list and releases the snapshot.
 */
package com.huawei.agconnect.cloud.database;

import android.app.Application;

import com.huawei.agconnect.cloud.database.CloudDBZoneConfig.CloudDBZoneAccessProperty;
import com.huawei.agconnect.cloud.database.CloudDBZoneConfig.CloudDBZoneSyncProperty;
import com.huawei.agconnect.cloud.database.CloudDBZoneQuery.CloudDBZoneQueryPolicy;
import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;
import com.huawei.hmf.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Cloud DB through its public API, on the native stand-in (runs under Robolectric):
 *   mvn -q test-compile exec:java -Dexec.mainClass=com.huawei.agconnect.cloud.database.CloudDBExample
 */
public class CloudDBExample {

    public static void main(String[] args) {
        // Going through JUnitCore rather than calling run() directly lets RobolectricTestRunner
        // prepare the Android environment the SDK needs.
        Result result = new JUnitCore().run(Run.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = Application.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            AGConnectCloudDB.initialize(RuntimeEnvironment.getApplication());
            AGConnectCloudDB cloudDB = AGConnectCloudDB.getInstance();
            cloudDB.createObjectType(Book.class);
            CloudDBZone zone = cloudDB.openCloudDBZone(new CloudDBZoneConfig("Library",
                CloudDBZoneSyncProperty.CLOUDDBZONE_CLOUD_CACHE, CloudDBZoneAccessProperty.CLOUDDBZONE_PUBLIC));
            System.out.println("opened zone Library");

            // Three books go in: 1 Ann 12.5, 2 Bob 30.0 and 3 Ann 20.0; the task yields the count
            // of upserted objects.
            int upserted = Tasks.await(zone.executeUpsert(Arrays.asList(new Book(1, "Ann", "Rivers", 12.5),
                new Book(2, "Bob", "Stones", 30.0), new Book(3, "Ann", "Roads", 20.0))));
            System.out.println("upserted " + upserted);

            // Ann's books under 25 are Rivers at 12.5 and Roads at 20.0; descending price gives
            // Roads then Rivers, so found.get(1) is Rivers.
            CloudDBZoneQuery<Book> anns = CloudDBZoneQuery.where(Book.class)
                .equalTo("author", "Ann").lessThan("price", 25.0).orderByDesc("price");
            List<Book> found = books(Tasks.await(zone.executeQuery(anns, CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY)));
            System.out.println("author = Ann and price < 25, by price desc: " + found);

            // Averages over all three books: (12.5 + 30.0 + 20.0) / 3 ≈ 20.83.
            double average = Tasks.await(zone.executeAverageQuery(CloudDBZoneQuery.where(Book.class), "price",
                CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY));
            System.out.println("average price: " + average);

            // Deletes Rivers using the object read from the zone, since delete refuses objects not
            // read from it (see CloudDBTest).
            System.out.println("deleted " + Tasks.await(zone.executeDelete(found.get(1))) + ": " + found.get(1));

            boolean done = Tasks.await(zone.runTransaction(transaction -> {
                // The transaction callback cannot throw checked exceptions, so query and upsert
                // failures are rethrown as IllegalStateException.
                try {
                    List<Book> bob = transaction.executeQuery(CloudDBZoneQuery.where(Book.class).equalTo("id", 2));
                    // Bob's price drops from 30.0 to 25.0 inside the transaction.
                    bob.get(0).setPrice(bob.get(0).getPrice() - 5);
                    transaction.executeUpsert(bob);
                    return true;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }));
            System.out.println("transaction (Bob's price - 5): " + done);

            BlockingQueue<CloudDBZoneSnapshot<Book>> snapshots = new LinkedBlockingQueue<>();
            // The first snapshot delivered holds the current matches, here only Roads since Rivers
            // was deleted; each poll waits up to five seconds.
            ListenerHandler handler = zone.subscribeSnapshot(CloudDBZoneQuery.where(Book.class).equalTo("author", "Ann"),
                CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY, (snapshot, e) -> snapshots.add(snapshot));
            System.out.println("subscribed to author = Ann: " + books(snapshots.poll(5, TimeUnit.SECONDS)));
            Tasks.await(zone.executeUpsert(new Book(4, "Ann", "Lakes", 8.0)));
            // After Lakes is upserted, the next snapshot lists Lakes as the upserted object and
            // both Ann books as its contents.
            CloudDBZoneSnapshot<Book> snapshot = snapshots.poll(5, TimeUnit.SECONDS);
            System.out.println("snapshot after upsert, upserted " + snapshot.getUpsertedObjects().get(0)
                + ", all " + books(snapshot));
            // The listener is removed before closing, because closing a zone with an active
            // subscription fails (code 13 in CloudDBTest).
            handler.remove();

            // Reads from the local cache only, ordered by id, which should show books 2, 3 and 4.
            System.out.println("all: " + books(Tasks.await(zone.executeQuery(CloudDBZoneQuery.where(Book.class)
                .orderByAsc("id"), CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_LOCAL_ONLY))));
            cloudDB.closeCloudDBZone(zone);
            System.out.println("closed zone Library");
        }

        /** The snapshot's objects, read off before the snapshot is released. */
        static List<Book> books(CloudDBZoneSnapshot<Book> snapshot) throws AGConnectCloudDBException {
            // Also used by CloudDBTest.query; the snapshot is released here, so callers should not
            // pass one they still need.
            List<Book> books = new java.util.ArrayList<>();
            CloudDBZoneObjectList<Book> objects = snapshot.getSnapshotObjects();
            while (objects.hasNext()) {
                books.add(objects.next());
            }
            snapshot.release();
            return books;
        }
    }
}
