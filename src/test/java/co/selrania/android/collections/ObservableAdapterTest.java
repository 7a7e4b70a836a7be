/*
 * Checks that observable collections notify the RecyclerView adapters bound to them. Each test
 * attaches an observer that records notifications as strings, changes the collection, and compares
 * the recorded list. Plain list changes map to exact inserted and removed ranges, while cursor and
 * grouped collections report a single "changed". The cursor and grouped cases also check how rows
 * are counted and looked up.
 */
package co.selrania.android.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import co.selrania.android.collections.bindable.adapters.BindableRecycleViewAdapter;
import co.selrania.android.collections.bindable.adapters.grouped.BindableGroupedRecycleViewAdapter;
import co.selrania.android.collections.bindable.adapters.grouped.Group;
import co.selrania.android.collections.collections.observable.ArrayListObservable;
import co.selrania.android.collections.collections.observable.CursorCollection;
import co.selrania.android.orm.base.BaseDatabaseManager;

import com.briterio.interests.model.Interest;
import com.briterio.interests.repository.InterestsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Observable collections tell the RecyclerView adapters showing them of every change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObservableAdapterTest {

    /**
     * Robolectric's application, used as the adapters' context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The notifications an adapter sends to its RecyclerView, e.g. "inserted 2+1". */
    private static List<String> observe(RecyclerView.Adapter<?> adapter) {
        // Returned live: later notifications keep appending to this same list.
        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                events.add("changed");
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                events.add("removed " + positionStart + "+" + itemCount);
            }
        });
        return events;
    }

    @Test
    public void listChangesReachTheAdapterShowingIt() {
        // Trace: adding "Club" after two items gives "inserted 2+1"; removing index 0 then gives
        // "removed 0+1", leaving Tent and Club.
        ArrayListObservable<String> stages = new ArrayListObservable<>(Arrays.asList("Main", "Tent"));
        BindableRecycleViewAdapter<String> adapter = new BindableRecycleViewAdapter<>(app, 0, stages);
        List<String> events = observe(adapter);

        stages.add("Club");
        stages.remove(0);
        assertEquals(Arrays.asList("inserted 2+1", "removed 0+1"), events);
        assertEquals(2, adapter.getItemCount());
        assertEquals("Club", adapter.getItem(1));

        // A replaced collection no longer reaches the adapter.
        ArrayListObservable<String> other = new ArrayListObservable<>(null);
        // After the switch only a single "changed" arrives, and nothing for adding "Beach" to the
        // old list; the new, empty list gives a count of 0.
        adapter.setCollection(other);
        stages.add("Beach");
        assertEquals(Arrays.asList("inserted 2+1", "removed 0+1", "changed"), events);
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void cursorCollectionWritesThroughItsRepositoryAndRequeries() {
        // Rows are added through the same repository the cursor collection later reads and deletes
        // with.
        InterestsRepository repository = (InterestsRepository) new BaseDatabaseManager(app, "global").getRepository(Interest.class);
        for (int i = 1; i <= 3; i++) {
            Interest interest = new Interest();
            interest.id = i;
            repository.add(interest);
        }
        // An empty filter map selects all three rows.
        CursorCollection<Interest> interests = new CursorCollection<>(repository, repository.cursorFindBy(new HashMap<String, String>()));
        BindableRecycleViewAdapter<Interest> adapter = new BindableRecycleViewAdapter<>(app, 0, interests);
        List<String> events = observe(adapter);
        assertEquals(3, adapter.getItemCount());

        // Removing deletes the row through the repository and requeries, so the adapter gets
        // "changed" rather than a removed range; the item at 0 is now id 2.
        Interest removed = interests.remove(0);
        assertNull(repository.findById(removed.getId()));
        assertEquals(Arrays.asList("changed"), events);
        assertEquals(2, adapter.getItemCount());
        assertEquals(2, interests.getItem(0).id);
        // Closes the cursor the collection holds.
        interests.close();
    }

    @Test
    public void groupedAdapterCountsAHeaderRowBeforeEachGroupsChildren() {
        // Two groups: A with children 1 and 2, and B with child 3.
        List<Group<String, ArrayListObservable<Integer>>> groups = Arrays.asList(
                new Group<>("A", new ArrayListObservable<>(Arrays.asList(1, 2))),
                new Group<>("B", new ArrayListObservable<>(Arrays.asList(3))));
        ArrayListObservable<Group<String, ArrayListObservable<Integer>>> collection = new ArrayListObservable<>(groups);
        BindableGroupedRecycleViewAdapter<Group<String, ArrayListObservable<Integer>>> adapter =
                new BindableGroupedRecycleViewAdapter<>(app, 0, 0, collection);

        // Each group takes one header row plus its children: (1 + 2) + (1 + 1) = 5.
        assertEquals(5, adapter.getItemCount());
        // At a header position getChildItem returns the group's key; at other positions it returns
        // the child.
        assertEquals(Arrays.asList("A", 1, 2, "B", 3),
                Arrays.asList(adapter.getChildItem(0), adapter.getChildItem(1), adapter.getChildItem(2), adapter.getChildItem(3), adapter.getChildItem(4)));
        // View type 0 marks header rows and 1 marks child rows.
        assertEquals(Arrays.asList(0, 1, 1, 0, 1),
                Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1), adapter.getItemViewType(2), adapter.getItemViewType(3), adapter.getItemViewType(4)));
        // Position 5 is one past the last row.
        assertThrows(IndexOutOfBoundsException.class, () -> adapter.getChildItem(5));

        List<String> events = observe(adapter);
        // Group C adds one header and two children, so 5 + 3 = 8 rows, announced as a single
        // "changed".
        collection.add(new Group<>("C", new ArrayListObservable<>(Arrays.asList(4, 5))));
        assertEquals(Arrays.asList("changed"), events);
        assertEquals(8, adapter.getItemCount());
    }
}
