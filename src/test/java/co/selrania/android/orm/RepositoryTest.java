/*
 * Exercises the ORM against an SQLite database under Robolectric. It stores entities through their
 * repositories, reads them back by id and through filtered, ordered queries, and counts and
 * deletes them. It also checks that a table with an outdated layout is rebuilt with its rows kept,
 * and that ISO 8601 dates and ImageSet widths are read the way the API writes them. JUnit makes a
 * new instance of the class per test method, so each test gets its own BaseDatabaseManager.
 */
package co.selrania.android.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import co.selrania.android.orm.base.BaseDatabaseManager;
import co.selrania.android.orm.query.filter.AndFilter;
import co.selrania.android.orm.query.filter.EqualsFilter;
import co.selrania.android.orm.query.filter.HigherThanFilter;
import co.selrania.android.orm.query.filter.InFilter;
import co.selrania.android.orm.query.filter.LowerThanFilter;
import co.selrania.android.orm.query.filter.NotEqualsFilter;
import co.selrania.android.orm.type.ISO8601Date;
import co.selrania.android.orm.type.ImageSet;
import co.selrania.android.orm.util.Order;
import co.selrania.android.orm.util.OrderBy;

import com.briterio.interests.model.Interest;
import com.briterio.interests.repository.InterestsRepository;
import com.briterio.loyalty.model.entity.Loyalty;
import com.briterio.loyalty.model.repository.LoyaltyRepository;
import com.briterio.recommendations.entity.Recommendation;
import com.briterio.recommendations.repository.RecommendationsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/** The app's entities stored through their own repositories in an SQLite database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepositoryTest {

    private final BaseDatabaseManager manager = new BaseDatabaseManager(RuntimeEnvironment.getApplication(), "global");

    /**
     * id is a public field, while name and priority go through setters; this builds rows whose
     * order is easy to trace.
     */
    private static Interest interest(int id, String name, int priority) {
        Interest interest = new Interest();
        interest.id = id;
        interest.setName(name);
        interest.setPriority(priority);
        return interest;
    }

    /**
     * Keeps the query's order, so assertions on the list also check ordering.
     */
    private static List<Integer> ids(List<Interest> interests) {
        List<Integer> ids = new ArrayList<>();
        for (Interest interest : interests) {
            ids.add(interest.id);
        }
        return ids;
    }

    @Test
    public void interestsAreStoredAndReadBackOrderedAndByTheirIds() {
        InterestsRepository repository = (InterestsRepository) manager.getRepository(Interest.class);
        ImageSet image = new ImageSet();
        // One image under width key "100"; getUrl(50) below returns it, as no smaller width is
        // stored.
        image.put("100", "http://127.0.0.1/i100.png");
        Interest rock = interest(1, "Rock", 2);
        rock.setImage(image);
        rock.setDefaultState(true);
        rock.setModifiedAt("2027-01-01T10:00:00+01:00");
        repository.addOrReplace(rock);
        repository.addOrReplace(interest(2, "Jazz", 1));
        repository.addOrReplace(interest(3, "Blues", 2));

        // The query InterestsDataProvider runs for its interest list.
        List<Interest> ordered = repository.select()
                .orderBy(OrderBy.create("priority", Order.ASC), OrderBy.create("name", Order.ASC)).all();
        // Trace: Jazz has priority 1 and comes first. Rock and Blues share priority 2, so name
        // breaks the tie and Blues (3) comes before Rock (1).
        assertEquals(Arrays.asList(2, 3, 1), ids(ordered));

        Interest stored = repository.findById(1);
        assertEquals("Rock", stored.getName());
        assertTrue(stored.getDefaultState());
        assertEquals("http://127.0.0.1/i100.png", stored.getImage().getUrl(50));
        // The text comes back unchanged, offset included.
        assertEquals("2027-01-01T10:00:00+01:00", stored.getModifiedAt());

        // The repository's own SQL selects on _id in the table named after the entity.
        Cursor cursor = repository.cursorFindByInterestId(new String[]{"1", "3"});
        // getObjectListFromCursor turns the cursor's rows into entities in cursor order.
        assertEquals(Arrays.asList(1, 3), ids(repository.getObjectListFromCursor(cursor)));

        repository.deleteById(2);
        // findById accepts the id as a string as well as a number.
        assertNull(repository.findById("2"));
        // countBy(null) counts every row: three stored, one deleted, two left.
        assertEquals(Long.valueOf(2), repository.countBy(null));
    }

    @Test
    public void filtersBindTheirValuesAndCombine() {
        InterestsRepository repository = (InterestsRepository) manager.getRepository(Interest.class);
        for (int i = 1; i <= 5; i++) {
            // Priority equals id here, so the ids below read directly as priorities.
            repository.add(interest(i, "Interest " + i, i));
        }

        // Both bounds are strict: a priority above 1 and below 5 leaves 2, 3 and 4.
        assertEquals(Arrays.asList(2, 3, 4), ids(repository.select()
                .where(new AndFilter(new HigherThanFilter("priority", 1), new LowerThanFilter("priority", 5)))
                .orderBy(OrderBy.create("priority", Order.ASC)).all()));
        // The IN filter keeps 1, 3 and 5, the name filter drops 1, and DESC order puts 5 before 3.
        assertEquals(Arrays.asList(5, 3), ids(repository.select()
                .where(new AndFilter(new InFilter("_id", Arrays.asList("1", "3", "5")), new NotEqualsFilter("name", "Interest 1")))
                .orderBy(OrderBy.create("priority", Order.DESC)).all()));
        // An empty IN list matches no row rather than failing. In the next check, the quoted OR
        // would match all five rows if the text became part of the SQL.
        assertEquals(0, repository.select().where(new InFilter("_id", Collections.emptyList())).count());
        // Values are bound, never spliced into the SQL.
        assertEquals(0, repository.select().where(new EqualsFilter("name", "x' OR '1'='1")).count());
    }

    @Test
    public void loyaltyCardIsFoundUpdatedAndDeletedByIdentifier() {
        LoyaltyRepository repository = (LoyaltyRepository) manager.getRepository(Loyalty.class);
        Loyalty loyalty = new Loyalty();
        loyalty.id = "card-1";
        loyalty.identifier = "abc";
        loyalty.title = "Gold";
        loyalty.codeHidden = true;
        // Saving the same id a second time updates the row, so the count below is 1 and the title
        // is the later one.
        repository.addOrUpdate(loyalty);

        loyalty.title = "Platinum";
        repository.addOrUpdate(loyalty);

        assertEquals(Long.valueOf(1), repository.countBy(new HashMap<String, String>()));
        // Looked up by the identifier field "abc", not by the id "card-1".
        Loyalty stored = repository.getLoyaltyByIdentifier("abc");
        assertEquals("Platinum", stored.title);
        // Booleans and nulls survive the round trip: codeHidden comes back true, and the code that
        // was never set stays null.
        assertEquals(Boolean.TRUE, stored.codeHidden);
        assertNull(stored.code);
        assertNull(repository.getLoyaltyByIdentifier("other"));

        repository.deleteLoyaltyByIdentifier("abc");
        // Deleting by identifier removed the row whose id is card-1.
        assertFalse(repository.exists("card-1"));
    }

    @Test
    public void recommendationsKeepNullsAndAreCountedByColumnValues() {
        RecommendationsRepository repository = (RecommendationsRepository) manager.getRepository(Recommendation.class);
        Recommendation exact = new Recommendation();
        exact.id = "r1";
        exact.externalId = "spotify:1";
        exact.matchExactly = true;
        exact.matchScore = 90;
        Recommendation unknown = new Recommendation();
        unknown.id = "r2";
        unknown.externalId = "spotify:2";
        // unknown never sets matchExactly or matchScore.
        repository.addOrUpdate(exact);
        repository.addOrUpdate(unknown);

        assertEquals(2, repository.findAll().size());
        HashMap<String, String> byExternalId = new HashMap<>();
        byExternalId.put("externalId", "spotify:2");
        // countBy takes column and value pairs; only r2 has this externalId.
        assertEquals(Long.valueOf(1), repository.countBy(byExternalId));
        // A Boolean that was never set comes back null, not false.
        assertNull(repository.findById("r2").matchExactly);
        // true is matched as "1", so only r1 is found.
        Recommendation stored = repository.select().where(new EqualsFilter("matchExactly", "1")).first();
        assertEquals("r1", stored.id);
        assertEquals(90, stored.matchScore);

        // deleteAll empties the table.
        repository.deleteAll();
        assertEquals(0, repository.findAll().size());
    }

    @Test
    public void changedEntityTableIsRebuiltKeepingItsRows() {
        // A table written by an older Interest: one column gone since, most not there yet.
        manager.getDatabase().execSQL("CREATE TABLE Interest (_id INTEGER PRIMARY KEY, name TEXT, color TEXT)");
        // Row 7 is written in the old layout; getRepository below must keep it.
        manager.getDatabase().execSQL("INSERT INTO Interest (_id, name, color) VALUES (7, 'Jazz', 'red')");

        // Getting the repository rebuilds the table to the current entity: row 7 is read back, new
        // columns accept writes, and color is gone.
        InterestsRepository repository = (InterestsRepository) manager.getRepository(Interest.class);
        assertEquals("Jazz", repository.findById(7).getName());
        Interest folk = interest(8, "Folk", 3);
        folk.setSummary("Songs");
        repository.add(folk);
        assertEquals("Songs", repository.findById(8).getSummary());

        List<String> columns = new ArrayList<>();
        try (Cursor cursor = manager.getDatabase().rawQuery("PRAGMA table_info(Interest)", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(1));
            }
        }
        assertFalse(columns.contains("color"));
        assertTrue(columns.containsAll(Arrays.asList("_id", "name", "summary", "priority", "image", "modifiedAt", "defaultState")));
    }

    @Test
    public void datesAndImageSetsAreReadAsTheApiWritesThem() throws Exception {
        // 12:00 at +02:00 and 10:00 at Z are the same instant, so both give equal milliseconds,
        // and the .250 fraction is dropped.
        Calendar calendar = ISO8601Date.ISO8601.toCalendar("2027-06-24T12:00:00+02:00");
        assertEquals(1813831200000L, calendar.getTimeInMillis());
        assertEquals(1813831200000L, ISO8601Date.ISO8601.toCalendar("2027-06-24T10:00:00.250Z").getTimeInMillis());
        // fromCalendar writes in the calendar's time zone, so setting GMT+02:00 gives back the
        // original text.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+02:00"));
        assertEquals("2027-06-24T12:00:00+02:00", ISO8601Date.ISO8601.fromCalendar(calendar));

        // Keys are widths, and getUrl picks the smallest width at least as large as asked, else
        // the largest: 100 gives 320, while 321 and 4000 give 1080. The "-1" entry is not chosen
        // in these checks, and an empty set gives null.
        ImageSet image = new ImageSet();
        image.put("320", "small");
        image.put("1080", "large");
        image.put("-1", "A stage at night");
        assertEquals("small", image.getUrl(100));
        assertEquals("large", image.getUrl(321));
        assertEquals("large", image.getUrl(4000));
        assertNull(new ImageSet().getUrl(100));
    }
}
