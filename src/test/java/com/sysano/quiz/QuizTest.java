/*
 * Drives the quiz screens under Robolectric by clicks and reads results from views, toasts,
 * started intents and the default SharedPreferences. Before each test Ann is stored as last player
 * and as the only entry of names, and AdimagedetailCount is 2, while 0 makes the help pager show
 * on open. Progress lives in preferences: last_level is the highest cleared level, and each
 * player's own key holds a comma list whose field at index L is the score for level L. The level
 * passes between screens through the static QuizSplashActivity.selectedLevel, which some tests set
 * directly.
 */
package com.sysano.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sysano.alkitabbible.BibleApplication;
import com.sysano.alkitabbible.Homepage;
import com.sysano.alkitabbible.MissingAssets;
import com.sysano.alkitabbible.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The Bible quiz: home, players, a level played, result, answers, statistics and help. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private BibleApplication app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = (BibleApplication) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // names ends with a comma and lists the newest or last chosen player first, as the later
        // values Ben,Ann, and Ann,Ben, show.
        prefs.edit().putInt("AdimagedetailCount", 2).putString("last_name", "Ann").putString("names", "Ann,").commit();
    }

    private QuizSplashActivity home() {
        return Robolectric.buildActivity(QuizSplashActivity.class).setup().get();
    }

    /**
     * Levels are numbered from 1 and positions from 0. getView with no view to reuse builds a new
     * cell, and the click reaches the listener on that cell's btn_arr.
     */
    private void clickLevel(QuizSplashActivity home, int level) {
        GridView grid = home.findViewById(R.id.gridView_levels);
        grid.getAdapter().getView(level - 1, null, grid).findViewById(R.id.btn_arr).performClick();
    }

    private QuestionActivity play(int level) {
        QuizSplashActivity home = home();
        clickLevel(home, level);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(QuestionActivity.class, next).setup().get();
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeCellOpensQuizHomeWithLevelsPlayerAndContinueDialog() {
        // qnLastLevel 3 is the level the continue dialog resumes, as selectedLevel is 3 after its
        // positive button.
        prefs.edit().putInt("last_level", 2).putInt("last_level1", 1).putInt("last_level2", 2).putInt("qnLastLevel", 3).commit();
        Homepage homepage = Robolectric.buildActivity(Homepage.class).setup().get();
        GridView cells = homepage.findViewById(R.id.homeGrid);
        // Position 4 of the home grid is the quiz cell.
        cells.performItemClick(null, 4, 4);
        Intent open = shadowOf(homepage).getNextStartedActivity();
        assertEquals(QuizSplashActivity.class.getName(), open.getComponent().getClassName());

        QuizSplashActivity home = Robolectric.buildActivity(QuizSplashActivity.class, open).setup().get();
        assertEquals("Ann", text(home, R.id.lastplayerName_tv));
        GridView grid = home.findViewById(R.id.gridView_levels);
        assertEquals(100, grid.getAdapter().getCount());
        // With last_level 2, only levels 1 and 2 get the state-list background; position 2, which
        // is level 3, is drawn without it.
        assertTrue(grid.getAdapter().getView(1, null, grid).findViewById(R.id.btn_arr).getBackground() instanceof StateListDrawable);
        assertFalse(grid.getAdapter().getView(2, null, grid).findViewById(R.id.btn_arr).getBackground() instanceof StateListDrawable);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog button's click runs through a posted message, so the looper is idled before
        // the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(QuestionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, QuizSplashActivity.selectedLevel);

        home.findViewById(R.id.title_icon).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void unplayedAndUnpaidLevelsAreLocked() {
        prefs.edit().putInt("last_level", 3).commit();
        QuizSplashActivity home = home();
        // Level 5 is two past the highest cleared level, 3, and is refused with a toast. Level
        // last_level + 1 stays open, as level 2 does in the question test with last_level 1.
        clickLevel(home, 5);
        assertEquals("You Can't play this Level", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        prefs.edit().putInt("last_level", 20).commit();
        home = home();
        // Level 21 is last_level + 1 yet opens nothing, so past level 20 a further lock applies
        // besides progress.
        clickLevel(home, 21);
        assertNull(shadowOf(home).getNextStartedActivity());
        clickLevel(home, 20);
        assertEquals(QuestionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playersAreAddedChosenAndDeleted() {
        QuizSplashActivity home = home();
        home.findViewById(R.id.adduserTV).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.inflatedquizpopup).getVisibility());
        EditText input = home.findViewById(R.id.editText);
        // A name of only spaces counts as empty.
        input.setText("  ");
        home.findViewById(R.id.bAdd).performClick();
        assertEquals("Enter Name", ShadowToast.getTextOfLatestToast());
        input.setText("Ben");
        home.findViewById(R.id.bAdd).performClick();
        assertEquals("Ben", text(home, R.id.lastplayerName_tv));
        assertEquals("Ben,Ann,", prefs.getString("names", null));

        home.findViewById(R.id.adname_btn).performClick();
        ListView names = home.findViewById(R.id.listView_popup);
        // Position 1 is Ann; choosing her moves her to the front of names and makes her the last
        // player.
        names.performItemClick(null, 1, 1);
        assertEquals("Ann", text(home, R.id.lastplayerName_tv));
        assertEquals("Ann,Ben,", prefs.getString("names", null));

        home.findViewById(R.id.adname_btn).performClick();
        // The long press goes straight through the listener; position 0 is now Ann.
        names.getOnItemLongClickListener().onItemLongClick(names, null, 0, 0);
        assertEquals("Delete Ann?", text(home, R.id.delete_name_tv));
        home.findViewById(R.id.delete_yes).performClick();
        assertEquals("Ben,", prefs.getString("names", null));
        // The same list adapter shrinks in place, and deleting the shown player blanks the name.
        assertEquals(1, names.getAdapter().getCount());
        assertEquals("", text(home, R.id.lastplayerName_tv));

        home.findViewById(R.id.close_btn).performClick();
        // With no player shown, a level click asks for a name and opens the add-player popup
        // instead of a level.
        clickLevel(home, 1);
        assertEquals("Enter Your Name", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.inflatedquizpopup).getVisibility());
    }

    @Test
    public void aLevelShowsItsTenQuestionsWithNextPrevAndShare() {
        prefs.edit().putInt("last_level", 1).commit();
        QuestionActivity quiz = play(2);
        DatabaseHelper db = new DatabaseHelper(app);
        db.openDatabase();
        // Level 2 opens on the eleventh entry of getQuestions(0), so level L takes ten questions
        // from index (L-1)*10, which is index 10 here.
        Question eleventh = db.getQuestions(0).get(10);
        db.close();
        assertEquals("Level 2", text(quiz, R.id.level_tv));
        assertEquals("1. " + eleventh.getQuestion(), text(quiz, R.id.question));
        assertEquals("Question 1/10", text(quiz, R.id.question_num));

        quiz.findViewById(R.id.next_layout).performClick();
        assertEquals("Select an Answer", ShadowToast.getTextOfLatestToast());
        ((RadioButton) quiz.findViewById(R.id.answer2)).setChecked(true);
        quiz.findViewById(R.id.next_layout).performClick();
        assertEquals("Question 2/10", text(quiz, R.id.question_num));
        quiz.findViewById(R.id.prev_layout).performClick();
        assertEquals("1. " + eleventh.getQuestion(), text(quiz, R.id.question));

        // Share starts a chooser that holds the send intent in EXTRA_INTENT. Its text is the
        // question, a newline, then the answers numbered from 1.
        quiz.findViewById(R.id.share_img).performClick();
        Intent send = shadowOf(quiz).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(eleventh.getQuestion() + "\n1." + eleventh.getAnswer1()));
    }

    @Test
    public void allRightShowsFlowersThenSavesScoreAndGoesOn() {
        // last_level is unset here, and level 1, one past 0, opens.
        QuestionActivity quiz = play(1);
        for (int n = 1; n <= 10; n++) {
            // getCorrectChoice is 1-based, hence the minus one into ids.
            int right = app.getQuiz().getCurrentQuestion().getCorrectChoice();
            int[] ids = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};
            ((RadioButton) quiz.findViewById(ids[right - 1])).setChecked(true);
            quiz.findViewById(R.id.next_layout).performClick();
            // After the fifth answer the view is on question 6. Going back, answering question 5
            // again and moving on must still end at 10/10, so a changed answer is counted once.
            if (n == 5) {
                quiz.findViewById(R.id.prev_layout).performClick();
                ((RadioButton) quiz.findViewById(ids[app.getQuiz().getCurrentQuestion().getCorrectChoice() - 1])).setChecked(true);
                quiz.findViewById(R.id.next_layout).performClick();
            }
        }
        Intent end = shadowOf(quiz).getNextStartedActivity();
        assertEquals(40, ((ArrayList<?>) end.getSerializableExtra("ANS")).size());
        EndGameActivity result = Robolectric.buildActivity(EndGameActivity.class, end).setup().get();
        assertEquals("10/10", text(result, R.id.endgameResult));
        // Score fields follow level numbers, so the score for level 1 is at index 1 of Ann's comma
        // list.
        assertEquals("10", prefs.getString("Ann", null).split(",")[1]);
        assertEquals(1, prefs.getInt("last_level", 0));
        // After a full score the flower overlay and the GIF show, and next_level stays disabled
        // until the overlay is tapped.
        View flowers = result.flowerOverlay;
        assertEquals(View.VISIBLE, flowers.getVisibility());
        assertTrue(result.congratsImage.getDrawable() instanceof GifAnimationDrawable);
        assertEquals(View.VISIBLE, result.congratsImage.getVisibility());
        assertFalse(result.findViewById(R.id.next_level).isEnabled());
        flowers.performClick();
        assertTrue(result.findViewById(R.id.next_level).isEnabled());

        result.findViewById(R.id.view_ans_btn).performClick();
        AnswersActivity answers = Robolectric.buildActivity(AnswersActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        ListView rows = answers.findViewById(R.id.answers_list);
        // There is one row per question, each showing the right answer and the player's own
        // answer.
        assertEquals(10, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(((TextView) row.findViewById(R.id.r_ans)).getText().toString().startsWith("[Ans: "));
        assertTrue(((TextView) row.findViewById(R.id.w_ans)).getText().toString().startsWith("[Your Ans: "));

        result.findViewById(R.id.next_level).performClick();
        assertEquals(QuestionActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // Next level starts QuestionActivity for level 2 and sets the shared selectedLevel to
        // match.
        assertEquals(2, QuizSplashActivity.selectedLevel);
    }

    @Test
    public void scoresKeepTheHighestLevelAndLevelTwentyNeedsPurchase() {
        prefs.edit().putInt("last_level", 5).commit();
        home();
        QuizSplashActivity.selectedLevel = 2;
        EndGameActivity result = endGame(6);
        // Finishing level 2 does not lower last_level from 5. Splitting with -1 keeps trailing
        // empty fields, so indices stay aligned with level numbers.
        assertEquals(5, prefs.getInt("last_level", 0));
        assertEquals("6", prefs.getString("Ann", null).split(",", -1)[2]);

        QuizSplashActivity.selectedLevel = 100;
        endGame(7);
        // Level 100, the last grid cell, is stored at index 100, so the list then has 101 fields.
        assertEquals("7", prefs.getString("Ann", null).split(",", -1)[100]);

        QuizSplashActivity.selectedLevel = 20;
        result = endGame(3);
        // After level 20, next_level shows the purchase toast and starts nothing.
        result.findViewById(R.id.next_level).performClick();
        assertEquals("Purchase set 1", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(result).getNextStartedActivity());
    }

    /**
     * Opens the result screen straight from extras without playing a level; the level extra
     * follows selectedLevel, so tests set it first.
     */
    private EndGameActivity endGame(int score) {
        Intent intent = new Intent(app, EndGameActivity.class).putExtra("score", score)
                .putExtra("level", QuizSplashActivity.selectedLevel).putExtra("name", "Ann");
        return Robolectric.buildActivity(EndGameActivity.class, intent).setup().get();
    }

    @Test
    public void statisticsShowEachPlayersLevels() {
        // Cy has no score key. Ann's value ,7,,4 has level 1 at 7, level 2 empty and level 3 at 4,
        // so two levels are played and one is cleared, giving 1/2: 7 passes and 4 does not.
        prefs.edit().putString("names", "Cy,Ann,").putString("Ann", ",7,,4").commit();
        QuizSplashActivity home = home();
        home.findViewById(R.id.scoreTV).performClick();
        Statistics stats = Robolectric.buildActivity(Statistics.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ExpandableListView list = stats.findViewById(R.id.list);
        View cy = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        assertEquals("0/0 (Levels cleared)", ((TextView) cy.findViewById(R.id.presentage_txt)).getText().toString());
        View ann = list.getExpandableListAdapter().getGroupView(1, true, null, list);
        assertEquals("1/2 (Levels cleared)", ((TextView) ann.findViewById(R.id.presentage_txt)).getText().toString());
        // Child 1 of Ann's group is level 3, so the empty level 2 is left out of the children.
        View level3 = list.getExpandableListAdapter().getChildView(1, 1, false, null, list);
        assertEquals("Level 3", ((TextView) level3.findViewById(R.id.textView1)).getText().toString());
        assertEquals("4/10", ((TextView) level3.findViewById(R.id.txt_score)).getText().toString());
    }

    @Test
    public void helpPagerOpensAndCloses() {
        // AdimagedetailCount 0 makes the help pager appear as soon as the quiz home opens.
        prefs.edit().putInt("AdimagedetailCount", 0).commit();
        QuizSplashActivity home = home();
        View help = home.findViewById(R.id.inflatedhelp);
        assertEquals(View.VISIBLE, help.getVisibility());
        home.findViewById(R.id.closepager).performClick();
        assertEquals(View.GONE, help.getVisibility());
        assertTrue(home.findViewById(R.id.help).isEnabled());

        home.findViewById(R.id.help).performClick();
        assertEquals(View.VISIBLE, help.getVisibility());
        assertEquals(4, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        // Back while the pager shows closes the pager and keeps the screen open.
        home.onBackPressed();
        assertEquals(View.GONE, help.getVisibility());
        assertFalse(home.isFinishing());
    }

    @Test
    public void failedFirstCopyLeavesNoFileToCountAsInstalled() {
        // With no assets the copy throws an Error, and no partial BibleQuizNew file may remain,
        // since a later start would take that file as installed.
        assertThrows(Error.class, () -> new DatabaseHelper(MissingAssets.of(app)).createDatabase());
        assertFalse(app.getDatabasePath("BibleQuizNew").exists());
    }
}
