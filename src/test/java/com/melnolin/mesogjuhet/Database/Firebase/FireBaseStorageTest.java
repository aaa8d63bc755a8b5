/*
 * Robolectric tests of FireBaseStorage.getFirebaseData reading content files from the directory in
 * firebase.storage.dir. A full download fills the tables, lets a paid user open the insects
 * checkbox level, and calls the Insert callback's completion once. A reset on the same instance
 * runs again and reports through the Method callback. Removing two files yields exactly one
 * failure and no completion. Both callbacks bump the same two counters, so the counts add up
 * across runs.
 */
package com.melnolin.mesogjuhet.Database.Firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Interfaces.Insert;
import com.melnolin.mesogjuhet.Interfaces.Method;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Permes_checkbox_kategory;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Permes_checkbox_level;
import com.melnolin.mesogjuhet.Util.Constants;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class FireBaseStorageTest {
    /**
     * A fresh directory per test, used by the missing-files case for its own copy of the content.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit's new instance per test also starts completed and failed at 0.
     */
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
    private int completed, failed;

    private final Insert callback = new Insert() {
        @Override
        public void onInsertComplete() {
            completed++;
        }

        @Override
        public void onInsertFailed() {
            failed++;
        }
    };

    private final Method resetCallback = new Method() {
        @Override
        public void onMethodComplete() {
            completed++;
        }

        @Override
        public void onMethodFailed() {
            failed++;
        }
    };

    /**
     * Clears the directory property after every test, so no test inherits another's content
     * source.
     */
    @After
    public void shippedContent() {
        System.clearProperty("firebase.storage.dir");
    }

    /**
     * Hands every Constants list over as one batch, and the callback hears the outcome of the
     * whole batch.
     */
    private static void download(FireBaseStorage storage, Insert callback) {
        storage.getFirebaseData(Constants.CategoriesPhrasesJSON, Constants.CategoriesConversationJSON, Constants.SliderJSONList,
                Constants.FotoDetectList, Constants.PraktikoTeLexuaritList, Constants.TestDukeDegjuarJSONList,
                Constants.TestDukeShkruarJSONList, Constants.PermesCheckBoxList, Constants.PermesFjaliveList,
                Constants.PermesFotoveList, callback);
        // The stand-in's downloads finish on the main looper.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fillsEveryTableAndReportsCompletionOncePerRun() {
        // stubs/content is resolved relative to the working directory the tests run from.
        System.setProperty("firebase.storage.dir", "stubs/content");
        FireBaseStorage storage = new FireBaseStorage(activity);
        download(storage, callback);
        assertEquals(1, completed);
        assertEquals(0, failed);
        MyDatabaseHelper database = new MyDatabaseHelper(activity);
        assertTrue(database.checkAndDeleteTables(Constants.FotoDetectList));
        assertTrue(database.tableHasData("alfabeti"));
        // Checking the last slider table catches a batch that stopped partway.
        assertTrue(database.tableHasData(Constants.SliderJSONList.get(Constants.SliderJSONList.size() - 1)));

        // The reset drops everything and downloads again on the same instance; its flags start over.
        storage.deleteAllTableAndResetDatabase(resetCallback);
        ShadowLooper.idleMainLooper();
        // The reset's completion adds to the same counter, so 2 means one completion per run.
        assertEquals(2, completed);
        assertEquals(0, failed);
        assertTrue(database.tableHasData(Constants.CategoriesPhrasesJSON.get(0)));
    }

    @Test
    public void aPaidUserOpensTheInsectsCheckboxLevelFromTheDownload() {
        System.setProperty("firebase.storage.dir", "stubs/content");
        download(new FireBaseStorage(activity), callback);
        // Subscribing before the menu opens lets the insects button start the level rather than
        // the paywall.
        SubscriptionManager.setSubscriptionStatus(activity, true);
        Permes_checkbox_kategory menu = Robolectric.setupActivity(Permes_checkbox_kategory.class);
        // The counter is reset after the menu exists, so the click starts its intent at once.
        new ReklamatPopupat(menu).resetCounter();
        menu.findViewById(R.id.insektet_buton).performClick();
        Intent opened = shadowOf(menu).getNextStartedActivity();
        Permes_checkbox_level level = Robolectric.buildActivity(Permes_checkbox_level.class, opened).setup().get();
        // The first question comes from the downloaded insects data.
        assertEquals("miza", ((TextView) level.findViewById(R.id.pyetjaText)).getText().toString());
    }

    @Test
    public void missingFilesAreReportedOnceAndNothingCompletes() throws Exception {
        // The whole content tree is copied into the temporary folder, so files can be deleted
        // without touching stubs/content.
        Path content = folder.getRoot().toPath();
        try (Stream<Path> files = Files.walk(new File("stubs/content").toPath())) {
            // Files.walk lists a directory before its contents, so each directory exists before
            // files are copied into it.
            for (Path file : (Iterable<Path>) files::iterator) {
                // Relativizing against the source root and resolving under the copy keeps every
                // file at the same relative path.
                Path copy = content.resolve(new File("stubs/content").toPath().relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(copy);
                else Files.copy(file, copy);
            }
        }
        // Two files in different categories are removed, yet only one failure is expected: the
        // batch reports failure once, not once per missing file.
        Files.delete(content.resolve("Category/answers.json"));
        Files.delete(content.resolve("Category/" + Constants.FotoDetectList.get(0) + ".json"));
        System.setProperty("firebase.storage.dir", content.toString());

        download(new FireBaseStorage(activity), callback);
        assertEquals(0, completed);
        assertEquals(1, failed);
    }
}
