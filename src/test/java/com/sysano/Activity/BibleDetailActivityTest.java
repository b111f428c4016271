/*
 * Drives the Bible reader activity under Robolectric and checks what reaches the screen, the
 * clipboard, started intents and the database. Readers are built from an intent with a book string
 * under "Bindex" and a one-based chapter under "Bspos". The idle helper then runs the main looper
 * and draws frames, so scrolls finish before any assertion. The page, row and verse helpers find
 * the verse list actually on screen and its bound rows, which exist only once that settling is
 * done. Bookmark, highlight and note tests write real rows and read them back with count, and
 * several assertions read the static BibleDetailActivity.chapterPager instead of the reader
 * instance.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.bible.database.BibleDatabase;
import com.sysano.alkitabbible.BibleApplication;
import com.sysano.alkitabbible.Homepage;
import com.sysano.alkitabbible.R;

/** The Bible reader: its jobs started from the home menu and from the extras other screens send. */
@RunWith(RobolectricTestRunner.class)
public class BibleDetailActivityTest {

    /**
     * setup() takes the activity through create, start and resume with a visible window, so its
     * views exist. The idle afterwards lets the pager lay out its first pages before the caller
     * looks for verse rows.
     */
    private static BibleDetailActivity open(Intent intent) {
        BibleDetailActivity reader = Robolectric.buildActivity(BibleDetailActivity.class, intent).setup().get();
        idle(reader);
        return reader;
    }

    /**
     * Bspos is the one-based chapter: open("43", 3) shows John 3, which the tests find at pager
     * item 2.
     */
    private static BibleDetailActivity open(String book, int chapter) {
        return open(new Intent(RuntimeEnvironment.getApplication(), BibleDetailActivity.class)
                .putExtra("Bindex", book).putExtra("Bspos", chapter));
    }

    /** Runs the main looper on, drawing the reader's frames so pager and drawer scrolls settle. */
    private static void idle(BibleDetailActivity reader) {
        // Each round advances the paused main looper by one second and then draws the whole
        // window. The 1x1 bitmap is only a drawing target; what matters is the per-frame scroll
        // work that drawing triggers.
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            reader.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
    }

    private static String text(BibleDetailActivity reader, int id) {
        // The found view is cast, so an id that is missing or not a TextView fails with an
        // exception instead of an assertion.
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    /** The verse list of the page on screen. */
    private static RecyclerView page(BibleDetailActivity reader) {
        ViewPager pager = reader.findViewById(R.id.viewpager);
        // A ViewPager also keeps neighbouring pages as children, so the child whose left edge
        // equals the pager's scroll offset is the one on screen. With pages W pixels wide, item 2
        // sits at left 2W when scrollX is 2W.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (RecyclerView) pager.getChildAt(i);
            }
        }
        // Reached when no child lines up, for instance while a page scroll has not settled.
        throw new AssertionError("no page on screen");
    }

    private static View row(BibleDetailActivity reader, int position) {
        // Only rows the RecyclerView has laid out have a view holder, so an off-screen position
        // yields null here and then a NullPointerException. The recycling test scrolls before it
        // asks for rows 6 to 9.
        return page(reader).findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView verse(BibleDetailActivity reader, int position) {
        return row(reader, position).findViewById(R.id.Versetxt);
    }

    private static void tapVerse(BibleDetailActivity reader, int position) {
        // Clicks the whole row rather than its verse text; the tests tap rows this way before each
        // copy, share, bookmark, highlight or note action.
        row(reader, position).performClick();
        idle(reader);
    }

    private static void click(BibleDetailActivity reader, int id) {
        reader.findViewById(id).performClick();
        idle(reader);
    }

    private static int count(String sql, String... args) {
        // Each call opens a fresh BibleDatabase and returns column 0 of the first row, so sql must
        // be a query such as count(*) that always yields one row. The args fill its ? placeholders
        // in order.
        Cursor cursor = new BibleDatabase(RuntimeEnvironment.getApplication()).database.rawQuery(sql, args);
        cursor.moveToFirst();
        return cursor.getInt(0);
    }

    @Test
    public void homeBibleCellOpensGenesisOneAndPrevNextChangeChapter() {
        Homepage home = Robolectric.buildActivity(Homepage.class).setup().get();
        GridView grid = home.findViewById(R.id.homeGrid);
        // The intent started by home grid cell 0 is handed to open, so the reader sees exactly the
        // extras the home screen sent.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        BibleDetailActivity reader = open(shadowOf(home).getNextStartedActivity());

        assertEquals("Genesis", text(reader, R.id.title_sub));
        assertEquals("1", text(reader, R.id.chapNOTV));
        // Genesis has 50 chapters, one pager item each.
        assertEquals(50, BibleDetailActivity.chapterPager.getAdapter().getCount());
        assertTrue(verse(reader, 0).getText().toString().contains("(Genesis 1:1)"));

        // next_rlayout moves one item forward, so the first verse of the new page must read
        // Genesis 2:1.
        click(reader, R.id.next_rlayout);
        assertEquals("2", text(reader, R.id.chapNOTV));
        assertTrue(verse(reader, 0).getText().toString().contains("(Genesis 2:1)"));
        click(reader, R.id.prev_rlayout);
        // Pager items are zero-based, so chapter 1 is item 0.
        assertEquals(0, BibleDetailActivity.chapterPager.getCurrentItem());
        assertEquals("1", text(reader, R.id.chapNOTV));
    }

    @Test
    public void drawerRowOpensThatBookAtChapterOne() {
        BibleDetailActivity reader = open("43", 3);
        ListView books = reader.findViewById(R.id.left_drawer);
        // Drawer positions are zero-based book positions: 18 is the nineteenth book, Psalms.
        books.performItemClick(null, 18, 18);
        idle(reader);
        assertEquals("Psalms", text(reader, R.id.title_sub));
        assertEquals("1", text(reader, R.id.chapNOTV));
        // Psalms has 150 chapters.
        assertEquals(150, BibleDetailActivity.chapterPager.getAdapter().getCount());
        assertTrue(verse(reader, 0).getText().toString().contains("(Psalms 1:1)"));
        click(reader, R.id.next_rlayout);
        // After the move to Psalms 2, reopening the reader from home cell 0 must land on Psalms 2
        // again instead of Genesis 1.
        reader = open(HomeCell.tap(0));
        assertEquals("Psalms", text(reader, R.id.title_sub));
        assertEquals("2", text(reader, R.id.chapNOTV));
    }

    /** Android restores a killed process straight into the reader: the app's start loads the saved font size. */
    @Test
    public void restoredReaderDrawsVersesAtTheSavedFontSize() {
        BibleApplication app = (BibleApplication) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is stored before onCreate reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("fontSize", 21).commit();
        // The application already ran onCreate before this preference existed; calling it again
        // loads 21 without passing through any other screen.
        app.onCreate();
        assertEquals(21f, verse(open("43", 3), 0).getTextSize(), 0.01);
    }

    @Test
    public void chapterGridAndChapterPopupMoveThePager() {
        BibleDetailActivity reader = open("43", 3);
        // Opens the chapter panel inside the reader.
        click(reader, R.id.chapterLayout);
        View panel = reader.findViewById(R.id.inflatedChapterlayout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The chapter grid is the first child of the gridChapterLayout container, and John has 21
        // chapters.
        GridView grid = (GridView) ((ViewGroup) reader.findViewById(R.id.gridChapterLayout)).getChildAt(0);
        assertEquals(21, grid.getAdapter().getCount());
        // The button at grid position 4 is chapter 5, so the pager must go to item 4 and the panel
        // must close.
        grid.getChildAt(4).findViewById(R.id.chapterNumBtn).performClick();
        idle(reader);
        assertEquals(4, BibleDetailActivity.chapterPager.getCurrentItem());
        assertEquals("5", text(reader, R.id.chapNOTV));
        assertEquals(View.GONE, panel.getVisibility());

        click(reader, R.id.title_sub);
        // Tapping the book title starts ChapterActivity_Lollipop. Robolectric only records that
        // start, so the test builds the popup from the captured intent.
        Intent popupIntent = shadowOf(reader).getNextStartedActivity();
        ChapterActivity_Lollipop popup = Robolectric.buildActivity(ChapterActivity_Lollipop.class, popupIntent).setup().get();
        // Idling the reader runs the one shared main looper, so the popup's pending work runs too.
        idle(reader);
        assertEquals("John", ((TextView) popup.findViewById(R.id.chapterBookTitle)).getText().toString());
        GridView popupGrid = (GridView) ((ViewGroup) popup.findViewById(R.id.gridLayout)).getChildAt(0);
        assertEquals(21, popupGrid.getAdapter().getCount());
        // Choosing chapter 2 in the popup must move the reader's pager to item 1 and finish the
        // popup.
        popupGrid.getChildAt(1).findViewById(R.id.chapterNumBtn).performClick();
        idle(reader);
        assertEquals(1, BibleDetailActivity.chapterPager.getCurrentItem());
        assertEquals("2", text(reader, R.id.chapNOTV));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void selectedVersesAreCopiedAndShared() {
        BibleDetailActivity reader = open("43", 3);
        // Rows 0 and 2 are verses 1 and 3, and the selection bar counts how many are picked.
        tapVerse(reader, 0);
        tapVerse(reader, 2);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.reveal_items).getVisibility());
        assertEquals("2", text(reader, R.id.selectedVersecount));
        click(reader, R.id.copyLayout);
        String copied = ((ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text must carry the reference of each picked verse and no "~" character.
        assertTrue(copied.contains("(John 3:1)") && copied.contains("(John 3:3)"));
        assertFalse(copied, copied.contains("~"));
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        // Copying ends the selection and hides the bar.
        assertEquals(View.GONE, reader.findViewById(R.id.reveal_items).getVisibility());

        // A new single selection, verse 2, is shared.
        tapVerse(reader, 1);
        click(reader, R.id.shareLayout);
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        // Sharing goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND intent. Its text
        // ends the verse with "(John 3:2).", then a blank line and the reference again.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("(John 3:2).\n\nJohn 3:2"));
    }

    @Test
    public void bookmarkStoresRowAndShowsBadge() {
        BibleDetailActivity reader = open("43", 3);
        tapVerse(reader, 1);
        click(reader, R.id.bookmarkLayout);
        // Row 1 is verse 2. The bookmark table stores that verse's id from
        // getVerseIdByLocation(43, 3, 2) in column3, with status '1'.
        int verseId = new BibleDatabase(reader).getVerseIdByLocation(43, 3, 2);
        // The id is turned into a string because rawQuery takes its selection arguments as
        // strings.
        assertEquals(1, count("select count(*) from bookmark where column3=? and status='1'", "" + verseId));
        assertEquals("Added to bookmark", ShadowToast.getTextOfLatestToast());
        // Only the bookmarked row shows the bmFTV badge.
        assertEquals(View.VISIBLE, row(reader, 1).findViewById(R.id.bmFTV).getVisibility());
        assertEquals(View.GONE, row(reader, 0).findViewById(R.id.bmFTV).getVisibility());
    }

    @Test
    public void highlightColourAndUnderlineAreStoredAndDrawn() {
        BibleDetailActivity reader = open("43", 3);
        tapVerse(reader, 0);
        click(reader, R.id.highlightLayout);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.hsView).getVisibility());
        // clr3 stores the colour #6fb2e2 for the picked verse in the highlight table.
        click(reader, R.id.clr3);
        assertEquals(1, count("select count(*) from highlight where Book='43' and Chapter='3' and high_light='#6fb2e2'"));
        // The stored colour is drawn as a BackgroundColorSpan, and the span found over the verse's
        // first character must carry it.
        BackgroundColorSpan[] spans = ((Spanned) verse(reader, 0).getText()).getSpans(0, 1, BackgroundColorSpan.class);
        assertEquals(Color.parseColor("#6fb2e2"), spans[0].getBackgroundColor());

        tapVerse(reader, 1);
        click(reader, R.id.highlightLayout);
        // Underline is stored as the value 'U' in place of a colour. It is drawn with the
        // underline paint flag on that verse only.
        click(reader, R.id.underline);
        assertEquals(1, count("select count(*) from highlight where high_light='U'"));
        assertTrue((verse(reader, 1).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertTrue((verse(reader, 2).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) == 0);
    }

    @Test
    public void noteDialogSavesTheVersesAsANote() {
        BibleDetailActivity reader = open("43", 3);
        // The count is taken first, so the check is that exactly one notes row is added.
        int before = count("select count(*) from notes");
        tapVerse(reader, 0);
        click(reader, R.id.notesLayout);
        // The note dialog opens with the picked verse's reference already in its text field.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView note = dialog.findViewById(R.id.notesEditText);
        assertTrue(note.getText().toString().contains("John 3:1"));
        // OK saves the note, and the new row's column3 holds text containing the reference.
        dialog.findViewById(R.id.alertBoxDownloadokBtn).performClick();
        idle(reader);
        assertEquals(before + 1, count("select count(*) from notes"));
        assertEquals(1, count("select count(*) from notes where column3 like '%John 3:1%'"));
        assertEquals("Notes Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callersVerseIsMarkedAndScrolledTo() {
        // flag_verse names row 8 of chapter 3 as the one to mark, and verseofday_check is passed
        // as false.
        BibleDetailActivity reader = open(new Intent(RuntimeEnvironment.getApplication(), BibleDetailActivity.class)
                .putExtra("Bindex", "43").putExtra("Bspos", 3)
                .putExtra("flag_verse", 8).putExtra("verseofday_check", false));
        // Bspos 3 is chapter 3, which is pager item 2.
        assertEquals(2, BibleDetailActivity.chapterPager.getCurrentItem());
        // A first visible position above 0 shows the list has scrolled toward the marked row.
        assertTrue(((LinearLayoutManager) page(reader).getLayoutManager()).findFirstVisibleItemPosition() > 0);
        // The marked verse gets a #2E9AFE background, while its neighbour stays transparent.
        assertEquals(Color.parseColor("#2E9AFE"), ((ColorDrawable) verse(reader, 8).getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) verse(reader, 7).getBackground()).getColor());
    }

    @Test
    public void recycledRowsDropAnotherVersesBadgeAndUnderline() {
        BibleDetailActivity reader = open("43", 3);
        // Verse 1 is bookmarked and then underlined, and each action needs a fresh tap to select
        // it.
        tapVerse(reader, 0);
        click(reader, R.id.bookmarkLayout);
        tapVerse(reader, 0);
        click(reader, R.id.highlightLayout);
        click(reader, R.id.underline);
        // Scrolling to row 9 lets the row views that drew verse 1 be rebound to later verses. Rows
        // 6 to 9 must then show neither the badge nor the underline.
        page(reader).scrollToPosition(9);
        idle(reader);
        for (int position = 6; position < 10; position++) {
            assertEquals(View.GONE, row(reader, position).findViewById(R.id.bmFTV).getVisibility());
            assertTrue((verse(reader, position).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) == 0);
        }
    }

    /** Cursors the reader takes for its pages and book picks are closed by the time it is gone. */
    @Test
    public void pagesAndBookPicksCloseTheirCursors() throws Exception {
        ActivityController<BibleDetailActivity> controller = Robolectric.buildActivity(BibleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BibleDetailActivity.class).putExtra("Bindex", "43").putExtra("Bspos", 3)).setup();
        BibleDetailActivity reader = controller.get();
        idle(reader);
        List<Cursor> cursors = new ArrayList<>();
        // Swaps the private bibleDb field, after the first pages have loaded, for a subclass that
        // records every verses and chapters cursor it returns.
        Field db = BibleDetailActivity.class.getDeclaredField("bibleDb");
        db.setAccessible(true);
        db.set(reader, new BibleDatabase(reader) {
            @Override
            public Cursor getVersesForChapter(int book, int chapter, int version) {
                cursors.add(super.getVersesForChapter(book, chapter, version));
                return cursors.get(cursors.size() - 1);
            }

            @Override
            public Cursor getChapters(int book) {
                cursors.add(super.getChapters(book));
                return cursors.get(cursors.size() - 1);
            }
        });
        // This direct call is recorded too, and the test closes it itself below.
        Cursor chapters = ((BibleDatabase) db.get(reader)).getChapters(43);
        // John has 21 chapter rows, and column 1 of the current row reads "1".
        assertEquals(21, chapters.getCount());
        assertEquals("1", chapters.getString(1));
        // Paging forward and picking two books from the drawer make the reader take new cursors
        // through the recording database.
        click(reader, R.id.next_rlayout);
        ListView books = reader.findViewById(R.id.left_drawer);
        books.performItemClick(null, 0, 0);
        idle(reader);
        books.performItemClick(null, 1, 1);
        idle(reader);
        chapters.close();
        // Every recorded cursor must be closed once the activity is destroyed.
        controller.destroy();
        // More than five recorded cursors shows that these actions really went through the
        // replaced field.
        assertTrue(cursors.size() > 5);
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void settingsHomeAndBackClosePanelsInOrder() {
        BibleDetailActivity reader = open("43", 3);
        // The home menu item is not handled here, so onOptionsItemSelected returns false.
        assertFalse(reader.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        click(reader, R.id.setting_btn);
        assertEquals(SettingsActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());

        click(reader, R.id.chapterLayout);
        // Back closes the open chapter panel first and then the drawer; only the third press
        // finishes the reader.
        reader.onBackPressed();
        idle(reader);
        assertEquals(View.GONE, reader.findViewById(R.id.inflatedChapterlayout).getVisibility());
        DrawerLayout drawer = reader.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.LEFT);
        idle(reader);
        reader.onBackPressed();
        idle(reader);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertFalse(reader.isFinishing());
        reader.onBackPressed();
        assertTrue(reader.isFinishing());

        BibleDetailActivity other = open("1", 1);
        other.findViewById(R.id.homeImg).performClick();
        // homeImg finishes the reader with result code 111.
        assertEquals(111, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());
    }

    @Test
    public void contextMenuItemStartsPraisesWhichListsThem() {
        BibleDetailActivity reader = open("1", 1);
        click(reader, R.id.shareImg);
        // shareImg opens the library's context menu dialog fragment, found by its tag; its first
        // child holds the 13 rows.
        DialogFragment menu = (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag(com.yalantis.contextmenu.lib.ContextMenuDialogFragment.TAG);
        ViewGroup rows = (ViewGroup) ((ViewGroup) menu.getView()).getChildAt(0);
        assertEquals(13, rows.getChildCount());
        // Row 6 is labelled Map, and clicking it must start PraisesActivity.
        View map = rows.getChildAt(6);
        assertEquals("Map", ((TextView) ((ViewGroup) map).getChildAt(0)).getText().toString());
        map.performClick();
        idle(reader);
        Intent started = shadowOf(reader).getNextStartedActivity();
        assertEquals(PraisesActivity.class.getName(), started.getComponent().getClassName());

        PraisesActivity praises = Robolectric.buildActivity(PraisesActivity.class, started).setup().get();
        idle(reader);
        // The praises pager's first child is a list of 1000 entries.
        ListView list = (ListView) ((ViewPager) praises.findViewById(R.id.praises_pager)).getChildAt(0);
        assertEquals(1000, list.getAdapter().getCount());
        assertEquals("God who keeps the humble.",
                ((TextView) list.getChildAt(0).findViewById(R.id.praisesTV)).getText().toString());
    }
}
