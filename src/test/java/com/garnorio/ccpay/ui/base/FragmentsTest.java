/*
 * Robolectric tests that host demo fragments in a real activity and check how they load, page,
 * hover and tear down. The list tests follow the loading, empty, error and list states through
 * repeated loads, then the footer load-more flag. The pager test follows page selection and hover
 * drags. Both then check what removal clears. `loaded` moves the main looper clock forward so that
 * delayed work runs. `remove` completes the fragment transaction at once, so assertions that
 * follow see the detached state.
 */
package com.garnorio.ccpay.ui.base;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.adapter.BaseListAdapter;
import com.garnorio.ccpay.widget.FooterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import example.DemoHoverFragment;
import example.DemoListFragment;

import static example.ChannelSdkExample.drag;
import static example.ChannelSdkExample.show;
import static example.ChannelSdkExample.shows;
import static example.ChannelSdkExample.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    /**
     * Advances the main looper clock by 500 ms and runs every task due in that window. The state
     * only switches from progress to list after this call, so the first load needs this much
     * simulated time to finish.
     */
    private static void loaded() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * `commit` only queues the transaction, and `executePendingTransactions` runs it before this
     * method returns. Without it, the assertions after `remove` would still see the fragment
     * attached.
     */
    private static void remove(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void listLoadsOnceAndShowsEachState() {
        DemoListFragment list = new DemoListFragment();
        // The first load starts as soon as the view exists: before any idling, `loads` is already
        // 1 and the progress view is the one shown.
        FragmentActivity activity = show(list);
        View root = list.getView();
        ListView listView = (ListView) root.findViewById(R.id.lion_layout_listview);
        assertEquals(1, list.loads);
        // `state` names the visible state view by its id name, so each state is checked as a
        // string.
        assertEquals("lion_loading_progress", state(root));
        loaded();
        // Still 1 after the results arrive, so finishing a load doesn't start another one.
        assertEquals(1, list.loads);
        assertEquals("lion_layout_listview", state(root));
        // `getCount` is what the ListView's adapter reports, which is separate from the fragment's
        // `getItemCount` checked at the end.
        assertEquals(3, listView.getCount());
        assertTrue(shows(listView, "item 2"));

        // `nextResult` picks the outcome of the next load. Every refresh and retry counts as a
        // load: 1 initial, plus 2 refreshes, plus 1 retry gives the 4 asserted below.
        list.nextResult = "empty";
        list.refresh();
        loaded();
        assertEquals("lion_loading_empty", state(root));
        list.nextResult = "error";
        list.refresh();
        loaded();
        assertEquals("lion_loading_info", state(root));
        assertEquals("加载失败，点击重试", ((TextView) root.findViewById(R.id.lion_loading_message)).getText().toString());
        list.nextResult = "items";
        // The retry click shows the progress view at once, before the looper runs the load.
        root.findViewById(R.id.lion_loading_retry).performClick();
        assertEquals("lion_loading_progress", state(root));
        loaded();
        assertEquals(4, list.loads);
        assertEquals("lion_layout_listview", state(root));
        // The fragment's own item count, read through the fragment rather than the ListView.
        assertEquals(4, list.getItemCount());
    }

    @Test
    public void listFooterScrollLoadMoreAndRelease() {
        DemoListFragment list = new DemoListFragment();
        FragmentActivity activity = show(list);
        loaded();
        ListView listView = (ListView) list.getView().findViewById(R.id.lion_layout_listview);
        BaseListAdapter adapter = (BaseListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        // Assumes the footer is laid out as the ListView's last child, which is why the first load
        // must finish before this lookup.
        FooterView footer = (FooterView) listView.getChildAt(listView.getChildCount() - 1);
        // Three rows fit on screen, so the end of the list is reached during the first layout and
        // the footer is already loading.
        assertTrue(list.bottomReached > 0);
        assertTrue(footer.isLoading());

        int reached = list.bottomReached;
        // `onScroll(view, first, visible, total)`: 0 + 2 = 2 is below 3, so the counter stays the
        // same. 1 + 2 = 3 reaches the total, so it rises by exactly one.
        list.onScroll(listView, 0, 2, 3);
        assertEquals(reached, list.bottomReached);
        list.onScroll(listView, 1, 2, 3);
        assertEquals(reached + 1, list.bottomReached);
        assertTrue(list.canLoadMore());
        assertEquals(View.VISIBLE, footer.getChildAt(0).getVisibility());
        // `canLoadMore` follows the adapter's flag: clearing the flag on the adapter makes the
        // fragment report false.
        adapter.setCanLoadMore(false);
        assertFalse(list.canLoadMore());
        list.setFooterLoading(false);
        assertEquals(View.GONE, footer.getChildAt(1).getVisibility());

        // Removal detaches the adapter, drops the footer and empties the adapter. The references
        // captured before removal are what get inspected here.
        remove(activity, list);
        assertNull(listView.getAdapter());
        assertEquals(0, listView.getFooterViewsCount());
        assertEquals(0, adapter.getCount());
        assertTrue(list.isEmpty());
    }

    @Test
    public void pagerSelectsHoversAndReleases() {
        DemoHoverFragment hover = new DemoHoverFragment();
        FragmentActivity activity = show(hover);
        ViewPager pager = (ViewPager) hover.getView().findViewById(R.id.lion_layout_viewpager);
        ViewGroup hoverLayout = (ViewGroup) hover.getView().findViewById(R.id.lion_activity_hover_layout);
        // The pager holds two pages, and the first page's text is on screen.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(shows(pager, "page A"));
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        // Each page change logs the old page with false and then the new page with true. The first
        // change reports -1 as the old page, so page 0 shown at start was never logged as
        // selected.
        assertEquals(Arrays.asList("select -1 false", "select 1 true", "select 1 false", "select 0 true"), hover.events);

        hover.events.clear();
        // Each drag adds one hover event, even the first one, which leaves `isHovering` false.
        // Hovering only starts with the second drag and ends with the third.
        drag(hoverLayout, 300, 250);
        assertFalse(hover.isHovering());
        drag(hoverLayout, 300, 100);
        assertTrue(hover.isHovering());
        drag(hoverLayout, 100, 400);
        assertEquals(Arrays.asList("hover 1 -50", "hover 2 -120", "hover 0 0"), hover.events);

        // With the flag off, a drag neither hovers nor logs, so the count stays at 3.
        hover.hoverEnabled = false;
        drag(hoverLayout, 300, 100);
        assertFalse(hover.isHovering());
        assertEquals(3, hover.events.size());

        // The flag is switched back on before removal, so the unchanged count after the last drag
        // comes from the teardown and not from the flag.
        hover.hoverEnabled = true;
        remove(activity, hover);
        assertEquals(0, hoverLayout.getChildCount());
        assertEquals(0, pager.getChildCount());
        drag(hoverLayout, 300, 100);
        assertEquals(3, hover.events.size());
        assertFalse(hover.isHovering());
    }
}
