/*
 * Exercises the first-run category choice, the home feed and its slider, category tabs and the
 * bottom navigation through MainActivity against a StubServer. find walks the view tree and feeds
 * subGrids, homeRows and rowsOf, which pick out laid-out lists by adapter type; ArticleTest and
 * NotiTest use these helpers too. startOnHome seeds category ids in GetPref so the app opens on
 * the home feed, and returns only once the home list has rows.
 */
package com.obnetro.smyouth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.obnetro.smyouth.adapter.HomeAdapter;
import com.obnetro.smyouth.adapter.NewsListAdapter;
import com.obnetro.smyouth.adapter.SubAdapter;
import com.obnetro.smyouth.adapter.SubListAdapter;
import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.model.HomeV;
import com.obnetro.smyouth.pagerAdapter.FragmentAdapter;
import com.obnetro.smyouth.pagerAdapter.ZipZapDetailPager;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.view.HomeNews;
import com.obnetro.smyouth.view.NotificationView;
import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.view.ChildView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/** The content jobs from the start: category choice, home feed, category tabs and lists. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentTest {

    static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.start();
    }

    /**
     * Depth-first with the parent before its children, so results follow view-tree order; v itself
     * is included when it matches, and matches are appended to out, which is returned.
     */
    static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    static List<RecyclerView> subGrids(View root) {
        List<RecyclerView> grids = new ArrayList<>();
        // Only grids with at least one laid-out child count, so the size reaches three once every
        // category grid has rendered.
        for (RecyclerView rv : find(root, RecyclerView.class, new ArrayList<>())) if (rv.getAdapter() instanceof SubAdapter && rv.getChildCount() > 0) grids.add(rv);
        return grids;
    }

    @Test
    public void firstRunNeedsThreeCategoriesBeforeNextWhichGoesHome() throws Exception {
        AccountTest.forgetExitDialog();
        MainActivity main = StartTest.launch().get();
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        StartTest.await(() -> subGrids(main.intrframe).size() == 3);
        ChildView choice = (ChildView) main.getSupportFragmentManager().findFragmentById(R.id.intrframe);
        View next = choice.getView().findViewById(R.id.next_btn_holder);
        // Picks child 0 of grid 0 and child 1 of grid 1: two choices, one short of the three
        // required.
        subGrids(main.intrframe).get(0).getChildAt(0).performClick();
        subGrids(main.intrframe).get(1).getChildAt(1).performClick();
        next.performClick();
        StartTest.await(() -> false);
        // With only two choices, Next leaves the same fragment in place and sets no flag.
        assertEquals(choice, main.getSupportFragmentManager().findFragmentById(R.id.intrframe));
        assertFalse(pref.isFavChoosen());
        subGrids(main.intrframe).get(2).getChildAt(0).performClick();
        next.performClick();
        StartTest.await(() -> main.listPager.getAdapter() != null);
        // The three picks are stored as ids joined by '-': grid 0 row 0, grid 1 row 1 and grid 2
        // row 0 give "11-22-31".
        assertEquals("11-22-31", pref.getCatData());
        assertTrue(pref.isFavChoosen());
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.intrframe));
        assertEquals(4, main.tabLayout.getTabCount());
        android.app.Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The latest dialog may be absent or some other dialog, but must not be the exit dialog.
        assertTrue(latest == null || latest.findViewById(R.id.exit_text) == null);
        assertEquals(View.VISIBLE, main.listPager.getVisibility());
    }

    static MainActivity startOnHome() throws InterruptedException {
        // Seeds three chosen category ids so the app starts on the home feed rather than on the
        // category choice.
        new GetPref(RuntimeEnvironment.getApplication()).setCatData("11-21-31");
        MainActivity main = StartTest.launch().get();
        StartTest.await(() -> homeRows(main) != null);
        return main;
    }

    static RecyclerView homeRows(MainActivity main) {
        for (RecyclerView rv : find(main.listPager, RecyclerView.class, new ArrayList<>())) {
            // First HomeAdapter list with rows; null until the feed has rendered.
            if (rv.getAdapter() instanceof HomeAdapter && rv.getChildCount() > 0) return rv;
        }
        return null;
    }

    @Test
    public void aHomeRowOpensItsArticleAndCountsTheView() throws Exception {
        MainActivity main = startOnHome();
        HomeV home = DataLive.getC().homeLive.getValue();
        // Row 1 of the home list is expected to show article 1 of the feed data.
        String id = home.getArticle().get(1).getId();
        // The server's view count for this id, zero if it was never counted.
        Integer before = server.counts.getOrDefault(id, 0);
        homeRows(main).getChildAt(1).performClick();
        StartTest.await(() -> server.counts.getOrDefault(id, 0) > before);
        // Exactly one view is counted per tap.
        assertEquals(before + 1, (int) server.counts.get(id));
        assertEquals(View.VISIBLE, main.viewPager.getVisibility());
        // The detail pager's current position maps back to the tapped article's id.
        assertEquals(id, ((FragmentAdapter) main.viewPager.getAdapter()).getId(main.viewPager.getCurrentItem()));
    }

    @Test
    public void aSlideOpensItsOwnArticle() throws Exception {
        MainActivity main = startOnHome();
        SliderLayout slider = find(main.listPager, SliderLayout.class, new ArrayList<>()).get(0);
        HomeNews feed = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeNews) feed = (HomeNews) f;
        BaseSliderView slide = slider.getCurrentSlider();
        // Each slide carries its index into the slider data under "slide_pos".
        int pos = slide.getBundle().getInt("slide_pos");
        String nid = DataLive.getC().homeLive.getValue().getSlider().get(pos).getArticle().getId();
        // tapped while a pull to refresh still waits for the feed
        server.delays.put("initial_home", 2000L);
        try {
            // callVHome starts a refresh whose answer the server holds back for two seconds, and
            // the slide is tapped before it arrives; the opened article must still be that slide's
            // own.
            feed.callVHome();
            feed.onSliderClick(slide);
            StartTest.await(() -> main.viewPager.getAdapter() instanceof ZipZapDetailPager);
        } finally {
            // The delay is removed so other tests get prompt answers.
            server.delays.remove("initial_home");
        }
        assertEquals(nid, StateData.getInstance().artList.get(main.viewPager.getCurrentItem()).getId());
    }

    static RecyclerView rowsOf(View root, Class<?> adapter) {
        for (RecyclerView rv : find(root, RecyclerView.class, new ArrayList<>())) {
            // getGlobalVisibleRect is false for lists on off-screen pager pages, so only a list
            // the user can see is returned.
            if (adapter.isInstance(rv.getAdapter()) && rv.getChildCount() > 0 && rv.getGlobalVisibleRect(new android.graphics.Rect())) return rv;
        }
        return null;
    }

    @Test
    public void aCategoryTabListsItsSubCategoriesWhoseArticlesOpen() throws Exception {
        MainActivity main = startOnHome();
        main.listPager.setCurrentItem(1, false);
        StartTest.await(() -> rowsOf(main.listPager, SubListAdapter.class) != null);
        rowsOf(main.listPager, SubListAdapter.class).getChildAt(1).performClick();
        StartTest.await(() -> rowsOf(main.subNewsPager, NewsListAdapter.class) != null);
        assertEquals(View.VISIBLE, main.subNewsPager.getVisibility());
        // The sub-news pager opens at the index of the tapped row, 1.
        assertEquals(1, main.subNewsPager.getCurrentItem());
        View firstRow = rowsOf(main.subNewsPager, NewsListAdapter.class).getChildAt(0);
        String title = ((TextView) firstRow.findViewById(R.id.news_tittle)).getText().toString();
        firstRow.performClick();
        StartTest.await(() -> main.viewPager.getVisibility() == View.VISIBLE);
        assertTrue(main.viewPager.getAdapter() instanceof ZipZapDetailPager);
        ArticleData opened = StateData.getInstance().artList.get(main.viewPager.getCurrentItem());
        // The opened article belongs to category "12" and has the tapped row's title.
        assertEquals("12", opened.getCategoryId());
        assertEquals(title, opened.getTitle());
    }

    @Test
    public void theBottomNavigationSwitchesBetweenHomeSavedAndInbox() throws Exception {
        // Two saved ids, "2" and "5", so the saved list shows two rows.
        new GetPref(RuntimeEnvironment.getApplication()).setArtiSaveList("2-5");
        MainActivity main = startOnHome();
        main.navigaton.setSelectedItemId(R.id.nav_saved);
        StartTest.await(() -> rowsOf(main.subNewsPager, NewsListAdapter.class) != null);
        assertEquals(2, rowsOf(main.subNewsPager, NewsListAdapter.class).getAdapter().getItemCount());
        main.navigaton.setSelectedItemId(R.id.nav_noti);
        StartTest.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.detalframe) != null);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.detalframe) instanceof NotificationView);
        assertEquals(View.VISIBLE, main.detailFrame.getVisibility());
        main.navigaton.setSelectedItemId(R.id.nav_home);
        StartTest.await(() -> false);
        assertEquals(View.VISIBLE, main.listPager.getVisibility());
        // Going home hides the detail frame as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.detailFrame.getVisibility());
    }
}
