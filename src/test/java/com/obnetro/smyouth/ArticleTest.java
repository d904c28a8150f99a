/*
 * Drives the article detail page through the real MainActivity under Robolectric, against a
 * StubServer started once for the class whose comments, saved and ratings maps the tests seed and
 * read back. Each test reaches an article with openWorldArticle, which taps through category tab,
 * sub-category and news list. It then finds the visible page with page and its data with shown.
 * Both rely on the detail pager's position matching the index in StateData's artList. The looper
 * is paused, so every step that posts work is followed by StartTest.await before anything is read,
 * and seeded server entries are removed in finally blocks so later tests start from the same data.
 */
package com.obnetro.smyouth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.smyouth.adapter.NewsListAdapter;
import com.obnetro.smyouth.adapter.SubListAdapter;
import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.dataRepo.CheckUser;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.view.ZipZapDetail;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import stub.StubServer;

/** The article page, opened from a category list as the app does. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleTest {
    /**
     * Used both as the phone stored in GetPref and as the key of the server's subscription and
     * saved-article records; NotiTest reuses it.
     */
    static final String PHONE = "959450000001";
    static StubServer server;

    /**
     * One server per test class; the static field lets the tests seed it and inspect what it
     * received.
     */
    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.start();
    }

    /** Category "News", sub-category "World", its first row. */
    static MainActivity openWorldArticle() throws Exception {
        // Tab 1 is the second tab, row 1 the second sub-category and row 0 of the news list its
        // first article. Each tap waits until the next list is laid out and on screen, since
        // rowsOf skips off-screen pages, and the method returns only once the detail page has a
        // view, so callers may use page(main) at once.
        MainActivity main = ContentTest.startOnHome();
        main.listPager.setCurrentItem(1, false);
        StartTest.await(() -> ContentTest.rowsOf(main.listPager, SubListAdapter.class) != null);
        ContentTest.rowsOf(main.listPager, SubListAdapter.class).getChildAt(1).performClick();
        StartTest.await(() -> ContentTest.rowsOf(main.subNewsPager, NewsListAdapter.class) != null);
        ContentTest.rowsOf(main.subNewsPager, NewsListAdapter.class).getChildAt(0).performClick();
        StartTest.await(() -> page(main) != null && page(main).getView() != null);
        return main;
    }

    static ZipZapDetail page(MainActivity main) {
        // The pager keeps neighbouring detail fragments alive, so only the one with its
        // user-visible hint set and a view counts as the page on screen; null means none is
        // showing yet, which the awaits rely on.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZipZapDetail && f.getUserVisibleHint() && f.getView() != null) return (ZipZapDetail) f;
        }
        return null;
    }

    static ArticleData shown(MainActivity main) {
        // Assumes the detail pager's position indexes the shared artList directly.
        return StateData.getInstance().artList.get(main.viewPager.getCurrentItem());
    }

    static String text(MainActivity main, int id) {
        // Throws NullPointerException when no page is showing, so it is only called after an await
        // on page(main).
        return ((TextView) page(main).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void anArticleShowsItsTitleAuthorDateCategoryAndBody() throws Exception {
        MainActivity main = openWorldArticle();
        ArticleData a = shown(main);
        assertEquals(a.getTitle(), text(main, R.id.dtittleTv));
        // Author and date are joined with " | ": author A and date D give "A | D".
        assertEquals(a.getAuthor() + " | " + a.getDate(), text(main, R.id.detailAuthor));
        assertEquals("World", text(main, R.id.detailCategory));
        // Either World article may come first, so the body is matched against text from both.
        assertTrue(text(main, R.id.news_detail).contains("A new river bridge") || text(main, R.id.news_detail).contains("World leaders"));
        titleShowsBelowTheAppBar(main);
        // the other World article: one of the two has a video, the other none
        main.viewPager.setCurrentItem(1 - main.viewPager.getCurrentItem(), false);
        // Waits until the visible title matches the article at the new position, so the layout
        // check below runs on the new page rather than the old one.
        StartTest.await(() -> page(main) != null && shown(main).getTitle().equals(text(main, R.id.dtittleTv)));
        titleShowsBelowTheAppBar(main);
    }

    /** The title lies in the visible part of the page, below the app bar. */
    static void titleShowsBelowTheAppBar(MainActivity main) {
        View bar = page(main).getView().findViewById(R.id.detailappbar), title = page(main).getView().findViewById(R.id.dtittleTv);
        int[] barAt = new int[2], titleAt = new int[2];
        // getLocationInWindow fills x at index 0 and y at index 1; only y is compared.
        bar.getLocationInWindow(barAt);
        title.getLocationInWindow(titleAt);
        // For example, a bar at y 0 with height 180 needs the title's top at y 180 or lower; a
        // title partly under the bar fails.
        assertTrue(titleAt[1] >= barAt[1] + bar.getHeight());
        // The title's bottom must also lie within the decor view's height, so it is not cut off at
        // the bottom of the window.
        assertTrue(titleAt[1] + title.getHeight() <= main.getWindow().getDecorView().getHeight());
    }

    @Test
    public void aRelatedArticleOpensOnlyForASubscriber() throws Exception {
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        // The phone is stored but not yet subscribed, so the first tap on a related article must
        // leave the page unchanged.
        pref.setPhone(PHONE);
        MainActivity main = openWorldArticle();
        String title = text(main, R.id.dtittleTv);
        RecyclerView related = page(main).getView().findViewById(R.id.relatedRcycler);
        // More than one row is needed so that a row for some other article can exist.
        StartTest.await(() -> related.getChildCount() > 1);
        // The related list holds at most six articles.
        assertTrue(related.getAdapter().getItemCount() <= 6);
        View other = null;
        for (int i = 0; i < related.getChildCount(); i++) {
            // Related rows alternate layouts: even positions carry the title in news_tittle, odd
            // ones in tittleLeft. The loop keeps the last row whose title differs from the open
            // article.
            TextView t = related.getChildAt(i).findViewById(i % 2 == 0 ? R.id.news_tittle : R.id.tittleLeft);
            if (!title.equals(t.getText().toString())) other = related.getChildAt(i);
        }
        // Read with the same parity rule so the expected title comes from the view that row's
        // layout uses.
        String otherTitle = ((TextView) other.findViewById(related.indexOfChild(other) % 2 == 0 ? R.id.news_tittle : R.id.tittleLeft)).getText().toString();
        other.performClick();
        // An await whose condition never holds lets pending work run for its whole wait; here it
        // gives a wrongly opened article time to appear before the title is checked.
        StartTest.await(() -> false);
        assertEquals(title, text(main, R.id.dtittleTv));

        // the first article's comments, once shown, stay with it
        String id = shown(main).getId();
        // One approved comment for the first article, in the JSON shape the server returns.
        server.comments.put(id, com.google.gson.JsonParser.parseString("[{\"id\":\"1\",\"subscriber_name\":\"Aung\",\"news_story_id\":\"" + id + "\",\"description\":\"first\",\"approved\":\"1\"}]").getAsJsonArray());
        try {
            page(main).getView().findViewById(R.id.comment_btn).performClick();
            RecyclerView comments = page(main).getView().findViewById(R.id.comment_recycler);
            StartTest.await(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
            // the first article saved, the related one is not: its heart saves it too
            page(main).getView().findViewById(R.id.favimg).performClick();
            // The favourite must be stored before the subscription changes, so the later saved
            // list starts with this article.
            StartTest.await(() -> DataLive.getC().favLiveData.getValue() != null && !DataLive.getC().favLiveData.getValue().isEmpty());
            server.subscribe(PHONE);
            // Refreshes the user record; the await passes once the status ApiCall reports equals
            // the one GetPref stored, meaning the subscription has been seen.
            new CheckUser(main).getUserInfo(main);
            StartTest.await(() -> ApiCall.isUser().equals(pref.getShweUser()));
            other.performClick();
            StartTest.await(() -> otherTitle.equals(text(main, R.id.dtittleTv)));
            assertEquals(otherTitle, text(main, R.id.dtittleTv));
            // Id of the related article now open, taken from StateData's current home article.
            String otherId = StateData.getInstance().getHomeCurrent().getId();
            page(main).getView().findViewById(R.id.favimg).performClick();
            // The server keeps saved ids joined by '-' in save order: ids 4 then 9 give "4-9".
            StartTest.await(() -> (id + "-" + otherId).equals(server.saved.get(PHONE)));
            assertEquals(id + "-" + otherId, server.saved.get(PHONE));
            page(main).getView().findViewById(R.id.comment_btn).performClick();
            StartTest.await(() -> false);
            RecyclerView shown = page(main).getView().findViewById(R.id.comment_recycler);
            // A null adapter also passes, since the related article may never build a comment
            // list; either way the first article's comment must not appear here.
            assertTrue(shown.getAdapter() == null || shown.getAdapter().getItemCount() == 0);
        } finally {
            server.comments.remove(id);
        }
    }

    @Test
    public void aCommentIsPostedInTheChosenEncodingAndAnEmptyOneIsNot() throws Exception {
        MainActivity main = openWorldArticle();
        View page = page(main).getView();
        String id = shown(main).getId();
        page.findViewById(R.id.comment_btn).performClick();
        // Submitting with empty name and text must not reach the server, so no entry for this id
        // appears.
        page.findViewById(R.id.btn_summit).performClick();
        StartTest.await(() -> false);
        assertFalse(server.comments.containsKey(id));

        ((EditText) page.findViewById(R.id.commentNameEdit)).setText("Aung");
        ((RadioButton) page.findViewById(R.id.zg_switch)).setChecked(true);
        ((EditText) page.findViewById(R.id.commentTextEdit)).setText("\u1031\u1000");
        page.findViewById(R.id.btn_summit).performClick();
        StartTest.await(() -> server.comments.containsKey(id));
        // With zg_switch checked, the two typed code points arrive at the server in swapped order,
        // so the text is converted before sending, not sent as typed.
        assertEquals("\u1000\u1031", server.comments.get(id).get(0).getAsJsonObject().get("description").getAsString());
        // The commenter's name is also kept in GetPref.
        assertEquals("Aung", new GetPref(main).getName());
        RecyclerView list = page.findViewById(R.id.comment_recycler);
        StartTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());

        // Unicode typed with the Unicode choice reaches the stand-in, and the list, as typed.
        String typed = "\u1000\u1019\u103a\u1038\u1001\u103c\u1031 \u101c\u103e\u1010\u101a\u103a";
        ((RadioButton) page.findViewById(R.id.uni_switch)).setChecked(true);
        ((EditText) page.findViewById(R.id.commentTextEdit)).setText(typed);
        page.findViewById(R.id.btn_summit).performClick();
        // Waits for both the server's second entry and the list's second row, since either may
        // come first.
        StartTest.await(() -> server.comments.get(id).size() == 2 && list.getAdapter().getItemCount() == 2);
        assertEquals(typed, server.comments.get(id).get(1).getAsJsonObject().get("description").getAsString());
        // Each row shows the name and the text separated by two spaces, a colon and two spaces.
        assertEquals("Aung  :  " + typed, ((TextView) list.getChildAt(1).findViewById(R.id.comment_textitem)).getText().toString());
    }

    @Test
    public void aRatingIsSentForTheArticle() throws Exception {
        MainActivity main = openWorldArticle();
        String id = shown(main).getId();
        ((me.zhanghai.android.materialratingbar.MaterialRatingBar) page(main).getView().findViewById(R.id.detail_star)).setRating(5);
        StartTest.await(() -> server.ratings.containsKey(id));
        // The server keeps a list of ratings per article id; the first is this one.
        assertEquals(Integer.valueOf(5), server.ratings.get(id).get(0));
    }

    @Test
    public void theHeartSavesTheArticleWhichOpensSavedLaterAndUnsaves() throws Exception {
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        pref.setPhone(PHONE);
        // A saved list holding only "7" exists before the tap, so the new id is appended after it.
        pref.setArtiSaveList("7");
        MainActivity main = openWorldArticle();
        String id = shown(main).getId();
        page(main).getView().findViewById(R.id.favimg).performClick();
        StartTest.await(() -> (("7-" + id).equals(server.saved.get(PHONE))));
        // The local list and the server's record agree after saving.
        assertEquals("7-" + id, pref.getSaveArticles());
        assertEquals("7-" + id, server.saved.get(PHONE));
        // saved first, before an id that holds its digits: only the whole id goes
        pref.setArtiSaveList(id + "-7" + id);
        // A second activity is launched for the reopened article.
        MainActivity later = openWorldArticle();
        // Waits until favourites are loaded, so the heart knows the article is saved and the tap
        // removes it.
        StartTest.await(() -> DataLive.getC().favLiveData.getValue() != null && !DataLive.getC().favLiveData.getValue().isEmpty());
        page(later).getView().findViewById(R.id.favimg).performClick();
        StartTest.await(() -> ("7" + id).equals(server.saved.get(PHONE)));
        assertEquals("7" + id, pref.getSaveArticles());
    }

    static View overlay(MainActivity main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // A tutorial overlay is attached as the decor view's last child; any other last child
        // means no overlay is showing.
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last.getClass().getName().contains("TutoShowcase") ? last : null;
    }

    @Test
    public void aSubscriberSeesTheThreeTutorialsOnce() throws Exception {
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        pref.setPhone(PHONE);
        // Subscriber status must be in place before the article opens, since these tutorials are
        // checked for a subscriber.
        server.subscribe(PHONE);
        MainActivity main = ContentTest.startOnHome();
        new CheckUser(main).getUserInfo(main);
        StartTest.await(() -> ApiCall.isUser().equals(pref.getShweUser()));
        // once a process: pages an earlier test left open may have had their turn by now
        StateData.setIsDetailShow(false);
        main.listPager.setCurrentItem(1, false);
        StartTest.await(() -> ContentTest.rowsOf(main.listPager, SubListAdapter.class) != null);
        ContentTest.rowsOf(main.listPager, SubListAdapter.class).getChildAt(1).performClick();
        StartTest.await(() -> ContentTest.rowsOf(main.subNewsPager, NewsListAdapter.class) != null);
        ContentTest.rowsOf(main.subNewsPager, NewsListAdapter.class).getChildAt(0).performClick();
        // Each of the three overlays is dismissed by a click; the heart tutorial flag stays false
        // until after the third.
        for (int i = 0; i < 3; i++) {
            StartTest.await(() -> overlay(main) != null);
            assertFalse(pref.isHeartTuto());
            overlay(main).performClick();
            StartTest.await(() -> false);
        }
        assertTrue(pref.isHeartTuto());
        // After the third no further overlay appears.
        assertEquals(null, overlay(main));
    }

    @Test
    public void searchAsksTheServerThenFiltersItsResultsAndOpensTheChosenArticle() throws Exception {
        MainActivity main = ContentTest.startOnHome();
        // The search menu item opens a dialog whose first EditText and first RecyclerView are the
        // query field and the result list.
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.search);
        View panel = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText query = ContentTest.find(panel, EditText.class, new java.util.ArrayList<>()).get(0);
        RecyclerView results = ContentTest.find(panel, RecyclerView.class, new java.util.ArrayList<>()).get(0);
        query.setText("film");
        // "film" yields two results; "festival" narrows them to one, whose title starts with "Film
        // festival".
        StartTest.await(() -> results.getChildCount() == 2);
        assertEquals(2, results.getChildCount());
        query.setText("festival");
        StartTest.await(() -> results.getChildCount() == 1);
        assertTrue(((TextView) results.getChildAt(0).findViewById(R.id.search_tittle)).getText().toString().startsWith("Film festival"));
        results.getChildAt(0).performClick();
        StartTest.await(() -> main.viewPager.getVisibility() == View.VISIBLE);
        // The chosen result opens article "11" in the main pager.
        assertEquals("11", ((com.obnetro.smyouth.pagerAdapter.FragmentAdapter) main.viewPager.getAdapter()).getId(main.viewPager.getCurrentItem()));
    }
}
