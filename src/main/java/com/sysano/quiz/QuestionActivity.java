/*
 * Runs one ten-question quiz screen. It takes questions from the quiz session held by the
 * application object, shows each with four radio-button answers, and after the tenth answer hands
 * the score and text summaries to EndGameActivity. onCreate binds the views, applies the stored
 * background colour, starts the banner ad and shows the first question; all later flow runs
 * through the next and previous click handlers it registers. Those handlers share questionNumber,
 * currentQuestion and selectedAnswer with the helper methods, plus six local lists captured in
 * onCreate that grow by one question per next step and shrink by one per previous step.
 * getSelectedAnswerText must run before selectedAnswer is read, because it is what records the
 * chosen choice id.
 */
package com.sysano.quiz;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.alkitabbible.BibleApplication;
import com.sysano.alkitabbible.R;
import helpers.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Quiz screen whose counters start fresh on each creation: questionNumber begins at 1 whatever
 * question the session returns first.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class QuestionActivity extends AppCompatActivity {
    /**
     * Question on screen; it is replaced from the session on every forward and backward step and
     * read by both display methods and the next handler.
     */
    private Question currentQuestion;
    /**
     * Application-wide quiz session, fetched again from BibleApplication before each step and told
     * about each answer through markAnswered and recordCorrect.
     */
    private QuizSession quizSession;
    TextView questionNumView;
    /**
     * Set true by the next handler and false by the previous one; only onCreate reads it, where it
     * still holds its initial true, so the first question is drawn by loadQuestion alone.
     */
    private boolean isMovingForward = true;
    /**
     * Choice id of the checked answer: 0 for none, else 1 to 4. getSelectedAnswerText writes it,
     * and the next handler resets it to 0 after each accepted answer so an old pick never carries
     * over.
     */
    int selectedAnswer = 0;
    /**
     * 1-based position in the ten-question round; shown as "Question n/10" and used as the number
     * prefix of the question text, and reaching 10 makes the next tap end the round.
     */
    int questionNumber = 1;
    // Ids of the four answer choices
    int choice1Id = 1;
    /**
     * Question.getCorrectChoice() is compared against these same values, so both sides share the 1
     * to 4 numbering.
     */
    int choice2Id = 2;
    int choice3Id = 3;
    int choice4Id = 4;
    /**
     * Last message built by shareQuiz, before its markup is stripped.
     */
    private String shareText;
    /**
     * Plain question and answer texts as last drawn, kept for shareQuiz; loadQuestion stores the
     * answers word-capitalised, while restoreQuestion stores them as the session gives them.
     */
    String questionText;
    String answer1Text;
    String answer2Text;
    String answer3Text;
    String answer4Text;
    RadioButton checkedRadioButton;
    RadioGroup optionGroup;
    RadioButton answer1Button, answer2Button, answer3Button, answer4Button;
    LinearLayout adContainer;
    RelativeLayout optionLayout;
    TextView nextButton, prevButton, backButton, shareButton;
    TextView quizButton;
    /**
     * Played by onBackPressed when it hides the share panel.
     */
    private Animation popupCloseAnim;
    RelativeLayout quizLayout;
    /**
     * Share panel; while it is visible the back key closes it instead of leaving the screen.
     */
    View shareLayout;
    /**
     * Shared AppHelper instance, used here only to load the banner ad.
     */
    AppHelper adHelper = AppHelper.getInstance();

    /**
     * Colours the quiz layout and, from Lollipop on, the status bar with the hex code saved under
     * BG_CLR_CODE, or #6163d2 when none is saved. It needs quizLayout to be bound first. A
     * malformed code makes Color.parseColor throw IllegalArgumentException; the catch logs it and
     * the default colours stay.
     */
    private void applyBackgroundColor() {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            String backgroundColorCode = sharedPreferences.getString("BG_CLR_CODE", "#6163d2");

            quizLayout.setBackgroundColor(Color.parseColor(backgroundColorCode));
            // The status-bar step has its own catch, so a failure there is logged after the layout
            // has already been coloured.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.parseColor(backgroundColorCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether any of the four answers is checked, and as a side effect stores its choice
     * id in selectedAnswer through getSelectedAnswerText; it returns false only when that call
     * returns null.
     */
    private boolean hasSelectedAnswer() {

        try {
            String answer = getSelectedAnswerText();
            if (null == answer) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Keeps the text before the first '~' and adds a line break plus the app's share footer from
     * AppHelper. Example: "Q?<br/>1.A~x" becomes "Q?<br/>1.A<br/>" followed by the footer; with no
     * '~' the whole text is kept. On any exception the input comes back unchanged.
     */
    private String appendShareFooter(String stringText) {
        try {
            // "[~]" is a regex character class, so the tilde is matched literally.
            String[] parts = stringText.split("[~]");
            String firstPart = parts[0] + "<br/>";
            stringText = firstPart + AppHelper.getShareText(this);
        } catch (Exception e) {
        }
        return stringText;
    }

    /**
     * Tests buttons 1 to 4 in order and takes the first checked one: it records that button's id
     * in selectedAnswer and returns its label as shown, which is capitalised after loadQuestion.
     * Returns null, leaving selectedAnswer untouched, when none is checked or a lookup fails.
     */
    private String getSelectedAnswerText() {
        try {
            RadioButton option1 = (RadioButton) findViewById(R.id.answer1);
            RadioButton option2 = (RadioButton) findViewById(R.id.answer2);
            RadioButton option3 = (RadioButton) findViewById(R.id.answer3);
            RadioButton option4 = (RadioButton) findViewById(R.id.answer4);
            if (option1.isChecked()) {
                selectedAnswer = choice1Id;
                option1.setChecked(true);
                return option1.getText().toString();
            } else if (option2.isChecked()) {
                selectedAnswer = choice2Id;
                option2.setChecked(true);
                return option2.getText().toString();
            } else if (option3.isChecked()) {
                selectedAnswer = choice3Id;
                option3.setChecked(true);
                return option3.getText().toString();
            } else if (option4.isChecked()) {
                selectedAnswer = choice4Id;
                option4.setChecked(true);
                return option4.getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Splits on single spaces and upper-cases the first letter of every non-empty word, adding one
     * space after each, so runs of spaces collapse and the result ends with a space: "the good
     * shepherd" gives "The Good Shepherd ". A null input leaves sb null, so the final toString
     * throws NullPointerException to the caller.
     */
    private String capitalizeWords(String answer) {
        StringBuilder sb = null;
        try {
            String[] words = answer.split(" ");
            sb = new StringBuilder();
            if (words.length > 0) {
                for (int i = 0; i < words.length; i++) {
                    // Empty pieces come from leading or repeated spaces; skipping them avoids
                    // charAt(0) on an empty string.
                    if (words[i].length() > 0) {
                        sb.append(Character.toUpperCase(words[i].charAt(0)) + words[i].substring(1, words[i].length())
                                + " ");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Builds the question and numbered answers as light HTML, adds the share footer, turns the
     * result into plain text and offers it through the system share chooser.
     */
    private void shareQuiz() {
        try {
            // Uses the stored field texts rather than the views, so the message matches whatever
            // loadQuestion or restoreQuestion last drew.
            String str = questionText + "<br/>1." + answer1Text + "<br/>2." + answer2Text + "<br/>3." + answer3Text + "<br/>4." + answer4Text;
            shareText = appendShareFooter(str);


            // Any tilde still present comes from the footer or from a footer step that failed,
            // since appendShareFooter cut the quiz text at its first '~'; each one becomes a
            // space.
            String text = shareText.replace('~',
                    ' ');
            text = text.replace(
                    "<font><strong><small>", "")
                    .replace("</small></strong></font>", "");

            // Each <br/> becomes a newline, so "Q<br/>1.A" is sent as two lines, and bold tags are
            // dropped to suit the text/plain type.
            text = text.replace("<br/>", "\n").replace("<b/>", "")
                    .replace("<b>", "").replace("</b>", "");

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            shareIntent.setType("text/plain");
            // The chooser title is the app name from resources followed by the fixed " 1.1".
            startActivity(Intent.createChooser(shareIntent,
                    "Share Application " + getResources().getString(R.string.app_name) + " 1.1"));
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Redraws currentQuestion after a step back. Each view slides in from 200 pixels to the left
     * over 300 ms, and the answers are kept exactly as the session returns them, without
     * capitalizeWords. clearCheck leaves no answer selected, so the user must choose again before
     * moving on.
     */
    private void restoreQuestion() {
        try {
            @SuppressWarnings("unused")

            TranslateAnimation slideFromRight = new TranslateAnimation(500, 0, 0, 0);
            @SuppressWarnings("unused")
            TranslateAnimation slideFromLeft = new TranslateAnimation(-200, 0, 0, 0);
            slideFromRight.setDuration(300);
            slideFromRight.setFillAfter(true);
            // setFillAfter keeps each view at its end position once the slide finishes.
            slideFromLeft.setDuration(300);
            slideFromLeft.setFillAfter(true);


            // The shown text gets the number prefix and TextFormatter, while questionText keeps
            // the bare question for sharing.
            String questionTxt = TextFormatter.format(questionNumber + ". " + currentQuestion.getQuestion());
            TextView questionTextView = (TextView) findViewById(R.id.question);
            questionTextView.startAnimation(slideFromLeft);
            questionTextView.setText(questionTxt);
            questionText = currentQuestion.getQuestion();
            TextView answer1TextView = (TextView) findViewById(R.id.answer1);
            answer1TextView.startAnimation(slideFromLeft);
            answer1TextView.setText(currentQuestion.getAnswer1());
            answer1Text = currentQuestion.getAnswer1();
            TextView answer2TextView = (TextView) findViewById(R.id.answer2);
            answer2TextView.startAnimation(slideFromLeft);
            answer2TextView.setText(currentQuestion.getAnswer2());
            answer2Text = currentQuestion.getAnswer2();
            TextView answer3TextView = (TextView) findViewById(R.id.answer3);
            answer3TextView.startAnimation(slideFromLeft);
            answer3TextView.setText(currentQuestion.getAnswer3());
            answer3Text = currentQuestion.getAnswer3();
            TextView answer4TextView = (TextView) findViewById(R.id.answer4);
            answer4TextView.startAnimation(slideFromLeft);
            answer4TextView.setText(currentQuestion.getAnswer4());
            answer4Text = currentQuestion.getAnswer4();

            optionGroup.clearCheck();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws currentQuestion when moving forward. Every view slides in from 1000 pixels to the
     * right over 300 ms, each answer passes through capitalizeWords before it is shown and stored,
     * and the radio selection is cleared. For question 3 the shown question reads "3. " followed
     * by the text, formatted by TextFormatter.
     */
    private void loadQuestion() {
        try {
            @SuppressWarnings("unused")

            TranslateAnimation slideFromRight = new TranslateAnimation(1000, 0, 0, 0);
            @SuppressWarnings("unused")
            TranslateAnimation slideFromLeft = new TranslateAnimation(-200, 0, 0, 0);
            slideFromRight.setDuration(300);
            slideFromRight.setFillAfter(true);
            slideFromLeft.setDuration(300);
            slideFromLeft.setFillAfter(true);

            String questionTxt = TextFormatter.format(questionNumber + ". " + currentQuestion.getQuestion());
            TextView questionTextView = (TextView) findViewById(R.id.question);
            questionTextView.startAnimation(slideFromRight);
            questionTextView.setText(questionTxt);

            questionText = currentQuestion.getQuestion();

            // If capitalizeWords throws, the catch below stops the redraw at that point, and the
            // remaining views keep their earlier text.
            answer1Text = currentQuestion.getAnswer1();
            answer1Text = capitalizeWords(answer1Text);
            TextView answer1TextView = (TextView) findViewById(R.id.answer1);
            answer1TextView.startAnimation(slideFromRight);

            answer1TextView.setText(answer1Text);

            answer2Text = currentQuestion.getAnswer2();
            answer2Text = capitalizeWords(answer2Text);
            TextView answer2TextView = (TextView) findViewById(R.id.answer2);
            answer2TextView.startAnimation(slideFromRight);
            answer2TextView.setText(answer2Text);

            answer3Text = currentQuestion.getAnswer3();
            answer3Text = capitalizeWords(answer3Text);
            TextView answer3TextView = (TextView) findViewById(R.id.answer3);
            answer3TextView.startAnimation(slideFromRight);
            answer3TextView.setText(answer3Text);

            answer4Text = currentQuestion.getAnswer4();
            answer4Text = capitalizeWords(answer4Text);
            TextView answer4TextView = (TextView) findViewById(R.id.answer4);
            answer4TextView.startAnimation(slideFromRight);
            answer4TextView.setText(answer4Text);

            // Cleared last so the previous selection does not carry over to the new answers.
            optionGroup.clearCheck();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts Mobile Ads initialisation with a completion listener that does nothing, then at once
     * asks AppHelper to load the banner into the ad_view_container frame, without waiting for
     * initialisation to finish.
     */
    private void loadAd() {


        try {
            FrameLayout adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            adHelper.loadBannerAd(this, AppHelper.bannerAdUnitId, adContainerView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the comma-separated names stored under "names" into a new list, which is just "Guest"
     * when nothing is stored; "a,b" gives [a, b]. Only the end of the round uses it, passing it to
     * EndGameActivity as all_names.
     */
    protected ArrayList<String> getNames() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String storedNames = pref.getString("names", "Guest");

        String nameArray[] = storedNames.split(",");
        // Arrays.asList returns a fixed-size view; copying it gives a growable ArrayList, the type
        // later put on the intent as a Serializable extra.
        List<String> nameList = Arrays.asList(nameArray);

        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < nameList.size(); i++) {
            names.add(i, nameList.get(i));
        }
        return names;
    }

    /**
     * Takes a View so it can act as a click handler; it finishes the whole activity rather than
     * only closing the share panel.
     */
    public void doNotShare(View view) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the share panel is open, back closes it, plays popupCloseAnim and re-enables the
     * navigation, share and answer controls. Only when the panel is hidden does back leave the
     * screen.
     */
    @Override
    public void onBackPressed() {

        try {
            if (shareLayout.getVisibility() == View.VISIBLE) {
                shareLayout.setVisibility(View.GONE);
                shareLayout.startAnimation(popupCloseAnim);
                shareButton.setEnabled(true);
                nextButton.setEnabled(true);
                prevButton.setEnabled(true);
                quizButton.setEnabled(true);
                backButton.setEnabled(true);
                answer1Button.setEnabled(true);
                answer2Button.setEnabled(true);
                answer3Button.setEnabled(true);
                answer4Button.setEnabled(true);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Binds the views, colours the screen, starts the ad, shows the first question and registers
     * all click handlers. The whole body sits in one try, so an exception skips every setup step
     * after it, handlers included.
     */
    @SuppressWarnings("unused")
    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.question);
        try {
            adContainer = (LinearLayout) findViewById(R.id.linear_ad);
            answer1Button = (RadioButton) findViewById(R.id.answer1);
            answer2Button = (RadioButton) findViewById(R.id.answer2);
            answer3Button = (RadioButton) findViewById(R.id.answer3);
            answer4Button = (RadioButton) findViewById(R.id.answer4);
            optionGroup = (RadioGroup) findViewById(R.id.group1);
            // Reads the group's checked id before any answer is touched, so it reflects only what
            // the layout starts with.
            int selectedId = optionGroup.getCheckedRadioButtonId();
            checkedRadioButton = (RadioButton) findViewById(selectedId);
            optionLayout = (RelativeLayout) findViewById(R.id.question_option_layout);
            TextView levelText = (TextView) findViewById(R.id.level_tv);
            nextButton = (TextView) findViewById(R.id.nextBtn);
            prevButton = (TextView) findViewById(R.id.prev_Btn);
            backButton = (TextView) findViewById(R.id.qsback_btn);

            // These single-letter labels take their look from the typefaces AppHelper supplies.
            nextButton.setText("I");
            nextButton.setTypeface(AppHelper.appBasicsTypeface);
            prevButton.setText("H");
            backButton.setText("H");
            prevButton.setTypeface(AppHelper.appBasicsTypeface);
            backButton.setTypeface(AppHelper.appBasicsTypeface);
            RelativeLayout nextLayout = (RelativeLayout) findViewById(R.id.next_layout);
            RelativeLayout prevLayout = (RelativeLayout) findViewById(R.id.prev_layout);
            TextView nameText = (TextView) findViewById(R.id.name_tv);
            questionNumView = (TextView) findViewById(R.id.question_num);
            shareLayout = findViewById(R.id.inflatedsharequiz_layout);
            popupCloseAnim = AnimationUtils.loadAnimation(this, R.anim.popup_close);

            View mainView = findViewById(R.id.view);
            RelativeLayout rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
            quizLayout = (RelativeLayout) findViewById(R.id.quslayout);
            // Runs only after quizLayout is bound, which applyBackgroundColor needs.
            applyBackgroundColor();

            loadAd();
            // Round records captured by the click handlers below. For each answered question,
            // answers gets four lines (question, pick, correct answer, blank), results gets "1" or
            // "0", and the other four lists get one entry each. After questions 1 to n-1 are
            // answered and question n is shown, results holds n-1 entries and answers holds
            // 4(n-1).
            ArrayList<String> answers = new ArrayList<>();
            ArrayList<String> results = new ArrayList<>();
            ArrayList<String> QuestionList = new ArrayList<>();
            ArrayList<String> QuestionNumberList = new ArrayList<>();
            ArrayList<String> SelectedAnswersList = new ArrayList<>();
            ArrayList<String> CorrectAnswersList = new ArrayList<>();
            shareButton = (TextView) findViewById(R.id.share_img);
            shareButton.setText("k");
            shareButton.setTypeface(AppHelper.appBasicsOneTypeface);

            // questionNumber is still 1 here, so the back arrow starts hidden.
            if (questionNumber == 1) {
                prevButton.setVisibility(View.GONE);
            }
            // Each answer click resets all four labels to white; which button is checked is left
            // to the RadioGroup.
            answer1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer1Button.setTextColor(Color.parseColor("#FFFFFF"));
                    answer2Button.setTextColor(Color.parseColor("#FFFFFF"));
                    answer3Button.setTextColor(Color.parseColor("#FFFFFF"));
                    answer4Button.setTextColor(Color.parseColor("#FFFFFF"));

                }
            });
            answer2Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer2Button.setTextColor(Color.parseColor("#FFFFFF"));
                    answer1Button.setTextColor(Color.parseColor("#FFFFFF"));
                    answer3Button.setTextColor(Color.parseColor("#FFFFFF"));
                    answer4Button.setTextColor(Color.parseColor("#FFFFFF"));
                }
            });
            answer3Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer3Button.setTextColor(Color.parseColor("#FFFFFF"));
                    answer2Button.setTextColor(Color.parseColor("#FFFFFF"));
                    answer1Button.setTextColor(Color.parseColor("#FFFFFF"));
                    answer4Button.setTextColor(Color.parseColor("#FFFFFF"));
                }
            });
            answer4Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer4Button.setTextColor(Color.parseColor("#FFFFFF"));
                    answer2Button.setTextColor(Color.parseColor("#FFFFFF"));
                    answer3Button.setTextColor(Color.parseColor("#FFFFFF"));
                    answer1Button.setTextColor(Color.parseColor("#FFFFFF"));

                }
            });

            // The level comes from the static QuizSplashActivity.selectedLevel, not from this
            // activity's intent.
            levelText.setText("Level " + QuizSplashActivity.selectedLevel);
            // If the intent carries no extras, getExtras() returns null, and the outer catch then
            // skips the rest of setup, every listener below included.
            String name = getIntent().getExtras().getString("name");
            nameText.setText(name);
            // The first question shown is whatever the application's session currently holds.
            quizSession = ((BibleApplication) getApplication()).getQuiz();
            currentQuestion = quizSession.getCurrentQuestion();
            nameText.setText(name);
            questionNumView.setText("Question " + questionNumber + "/10");

            // isMovingForward is still true here, so only loadQuestion runs.
            try {
                loadQuestion();

                if (!isMovingForward) {
                    restoreQuestion();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            shareQuiz();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The quiz label and the back arrow both just finish the activity, dropping this
            // screen's answer lists.
            quizButton = (TextView) findViewById(R.id.quiz_tv);
            quizButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            answers.clear();
            results.clear();
            QuestionList.clear();
            QuestionNumberList.clear();
            SelectedAnswersList.clear();
            CorrectAnswersList.clear();

            // Next: a tap with no answer checked only shows a toast. Otherwise the handler records
            // the answer in the session and the lists, then either loads the following question
            // or, after question 10, ends the round.
            nextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        isMovingForward = true;

                        // hasSelectedAnswer also sets selectedAnswer, which every comparison below
                        // depends on.
                        if (!hasSelectedAnswer()) {
                            Toast.makeText(getApplicationContext(), "Select an Answer", Toast.LENGTH_SHORT).show();
                        } else {
                            // markAnswered is called on the session before the next question is
                            // fetched from it further down.
                            quizSession.markAnswered();
                            String question = currentQuestion.getQuestion();
                            answers.add("Q. " + questionNumber + ": " + question);
                            QuestionList.add("Q. " + questionNumber + ": " + question);
                            QuestionNumberList.add("Question " + questionNumber);

                            String yourAnswer;
                            // Any selectedAnswer other than 1, 2 or 3 falls to the last branch and
                            // counts as answer 4.
                            if (selectedAnswer == choice1Id) {
                                yourAnswer = currentQuestion.getAnswer1();
                                answers.add("[Your Ans: " + yourAnswer + "]");
                                SelectedAnswersList.add("[Your Ans: " + yourAnswer + "]");
                            } else if (selectedAnswer == choice2Id) {
                                yourAnswer = currentQuestion.getAnswer2();
                                answers.add("[Your Ans: " + yourAnswer + "]");
                                SelectedAnswersList.add("[Your Ans: " + yourAnswer + "]");
                            } else if (selectedAnswer == choice3Id) {
                                yourAnswer = currentQuestion.getAnswer3();
                                answers.add("[Your Ans: " + yourAnswer + "]");
                                SelectedAnswersList.add("[Your Ans: " + yourAnswer + "]");
                            } else {
                                yourAnswer = currentQuestion.getAnswer4();
                                answers.add("[Your Ans: " + yourAnswer + "]");
                                SelectedAnswersList.add("[Your Ans: " + yourAnswer + "]");
                            }
                            String correctAnswer;
                            // The same rule applies to the correct choice: a value outside 1 to 3
                            // is shown as answer 4.
                            if (currentQuestion.getCorrectChoice() == choice1Id) {
                                correctAnswer = currentQuestion.getAnswer1();
                                answers.add("[Ans: " + correctAnswer + "]");
                                answers.add("");
                                CorrectAnswersList.add("[Ans: " + correctAnswer + "]");
                            } else if (currentQuestion.getCorrectChoice() == choice2Id) {
                                correctAnswer = currentQuestion.getAnswer2();
                                answers.add("[Ans: " + correctAnswer + "]");
                                answers.add("");
                                CorrectAnswersList.add("[Ans: " + correctAnswer + "]");
                            } else if (currentQuestion.getCorrectChoice() == choice3Id) {
                                correctAnswer = currentQuestion.getAnswer3();
                                answers.add("[Ans: " + correctAnswer + "]");
                                answers.add("");
                                CorrectAnswersList.add("[Ans: " + correctAnswer + "]");
                            } else {
                                correctAnswer = currentQuestion.getAnswer4();
                                answers.add("[Ans: " + correctAnswer + "]");
                                answers.add("");
                                CorrectAnswersList.add("[Ans: " + correctAnswer + "]");
                            }


                            // Scoring compares raw choice ids: correct choice 2 with
                            // selectedAnswer 2 adds "1" and calls recordCorrect, while any other
                            // pick adds "0".
                            int isCorrect = 0;
                            if (currentQuestion.getCorrectChoice() == selectedAnswer) {
                                quizSession.recordCorrect();
                                isCorrect = 1;
                                results.add(isCorrect + "");
                            } else {
                                isCorrect = 0;
                                results.add(isCorrect + "");
                            }
                            if (questionNumber < 10) {
                                questionNumber++;
                                if (1 < questionNumber) {
                                    prevButton.setVisibility(View.VISIBLE);
                                }
                                questionNumView.setText("Question " + questionNumber + "/10");
                                // The session is read again, and its current question after
                                // markAnswered becomes the one shown next; prevButton appears
                                // because questionNumber is now at least 2.
                                quizSession = ((BibleApplication) getApplication()).getQuiz();
                                currentQuestion = quizSession.getCurrentQuestion();
                                loadQuestion();

                            } else {
                                // After question 10, results holds ten "1" or "0" strings, parsed
                                // into numbers before the list is trimmed. Example: seven "1" and
                                // three "0" entries mean three removals from the end, leaving size
                                // 7, which is sent as score.
                                int originalSize = results.size();
                                String[] originalNumbers = new String[originalSize];
                                int[] numbers = new int[originalSize];
                                for (int i = 0; i < results.size(); i++) {
                                    originalNumbers[i] = results.get(i) + "";
                                    numbers[i] = Integer.parseInt(originalNumbers[i]);
                                }
                                // Drop one entry per wrong answer so the list size equals the score
                                for (int i = 0; i < originalSize; i++) {
                                    if (numbers[i] == 1) {
                                    } else {
                                        results.remove(results.size() - 1);
                                    }
                                }
                                int scoreSize = results.size();
                                String[] scoreNumbers = new String[scoreSize];
                                int[] resultNumbers = new int[scoreSize];
                                ArrayList<String> allNames = getNames();
                                Intent intent = new Intent(QuestionActivity.this, EndGameActivity.class);
                                Bundle extras = new Bundle();
                                // your_question, your_answers and correct_answers hold only the
                                // last question's texts, while the full round travels in the five
                                // list extras. The name is sent under both name_str and name.
                                extras.putInt("score", scoreSize);
                                extras.putString("name_str", name);
                                extras.putString("your_question", question);
                                extras.putString("your_answers", yourAnswer);
                                extras.putString("correct_answers", correctAnswer);
                                extras.putString("name", name);
                                extras.putInt("level", QuizSplashActivity.selectedLevel);
                                intent.putExtras(extras);
                                // Each ArrayList goes on the intent as a Serializable extra.
                                intent.putExtra("ANS", answers);
                                intent.putExtra("qs_list", QuestionList);
                                intent.putExtra("qs_num", QuestionNumberList);
                                intent.putExtra("select_ans", SelectedAnswersList);
                                intent.putExtra("correct_ans", CorrectAnswersList);
                                @SuppressWarnings("unchecked") ArrayList<String> incomingNames = (ArrayList<String>) QuestionActivity.this.getIntent()
                                        .getSerializableExtra("all_names");
                                // all_names carries the list from getNames, read from preferences.
                                intent.putExtra("all_names", allNames);
                                results.clear();
                                intent.putExtras(extras);
                                startActivity(intent);
                                finish();
                            }
                            selectedAnswer = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Previous: clears the selection. Past question 1, it also takes the session's
            // previous question, steps the counter back, redraws through restoreQuestion and
            // removes that question's earlier answer from the round records, so answering it again
            // appends fresh entries.
            prevLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        optionGroup.clearCheck();
                        isMovingForward = false;
                        // At question 1 nothing is fetched or removed, and the tap only clears the
                        // selection.
                        if (questionNumber > 1) {
                            quizSession = ((BibleApplication) getApplication()).getQuiz();
                            currentQuestion = quizSession.getPreviousQuestion();
                            questionNumber--;
                            questionNumView.setText("Question " + questionNumber + "/10");
                            restoreQuestion();
                            // Going back drops the last result and the tail of each per-question
                            // list, and the four answers entries of the question gone back to.
                            if (!results.isEmpty()) {
                                results.remove(results.size() - 1);
                                if (!CorrectAnswersList.isEmpty()) {
                                    CorrectAnswersList.remove(CorrectAnswersList.size() - 1);
                                }
                                if (!SelectedAnswersList.isEmpty()) {
                                    SelectedAnswersList.remove(SelectedAnswersList.size() - 1);
                                }
                                if (!QuestionList.isEmpty()) {
                                    QuestionList.remove(QuestionList.size() - 1);
                                }
                                if (!QuestionNumberList.isEmpty()) {
                                    QuestionNumberList.remove(QuestionNumberList.size() - 1);
                                }
                                // Math.max keeps the start index at 0 if fewer than four lines
                                // remain.
                                answers.subList(Math.max(0, answers.size() - 4), answers.size()).clear();
                            }
                        }

                        // Hides the back arrow again once the first question is reached.
                        if (questionNumber == 1) {
                            prevButton.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
