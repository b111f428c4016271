/*
 * Shows the result of a finished quiz round, stores score and level progress, and routes the
 * player to replay, the next level, an answer review, statistics or exit. onCreate reads score,
 * level, name and the answer lists from the launching intent's extras, then writes progress
 * through saveLastLevel, saveScore and saveNameLevel before it wires the buttons to onClick.
 * Starting a new round always goes through loadQuestions, wraps the questions in a QuizSession
 * held by BibleApplication, launches QuestionActivity and finishes this screen. A score of 10 adds
 * a falling-flower overlay and an animated image that keep the five buttons disabled until the
 * overlay is tapped or back is pressed. The static QuizSplashActivity.selectedLevel is shared
 * state that is read and advanced here.
 */
package com.sysano.quiz;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.alkitabbible.BibleApplication;
import com.sysano.alkitabbible.R;

import helpers.AppHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Screen that appears at the end of a game for a set of 10 questions and shows the user their total
 * score. Buttons allows the user to start a new game, review the answers, or finish playing.
 */
@SuppressLint("ResourceAsColor")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class EndGameActivity extends AppCompatActivity implements View.OnClickListener {
	String userName;
	/**
	 * Points out of 10, as shown by the "/10" label set in onCreate.
	 */
	int score;

	// For displaying revised answer list
	ArrayList<String> answers;
	ArrayList<String> questions;
	ArrayList<String> selectedAnswers;
	ArrayList<String> correctAnswers;
	ArrayList<String> questionNumbers;

	/**
	 * Built in every onCreate but added to the layout only when the score is 10; otherwise it
	 * stays GONE and detached.
	 */
	FlowerView flowerOverlay;
	Button bfinish;
	Button bagain;
	Button bAnswers;
	/**
	 * Stays null unless the score is 10; the back and overlay handlers touch it only while the
	 * overlay is visible, which needs that case.
	 */
	ImageView congratsImage;

	Button levelbtn;
	private AppHelper adHelper;
	Button stat_btn;
	RelativeLayout endLayout;
	/**
	 * Static, so it is shared by every instance; filled from the "level" extra and forwarded to
	 * AnswersActivity as "level2ans".
	 */
	static int level;
  
	public EndGameActivity() {
		this.adHelper = AppHelper.getInstance();
	}
	
	
	/**
	 * 
	 * @param levelCompleted
	 *            level to be store in shared pref
	 * @param userName
	 *            name used to build the preference key
	 */
	private void saveNameLevel(int levelCompleted, String userName) {
		try {
			// The key is built from the player's name, e.g. "Ann" and level 7 give "AnnName"
			// holding the string "7".
			String nameLevelPref = userName + "Name";
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EndGameActivity.this);
			SharedPreferences.Editor editor = prefs.edit();
			prefs.getString(nameLevelPref, null);
			editor.putString(nameLevelPref, "" + levelCompleted);
			// commit writes synchronously, so the value is on disk before the screen moves on.
			editor.commit();
		} catch (Exception nameLevelPrefError) {
			nameLevelPrefError.printStackTrace();
		}
	}

	private void applyBackgroundColor() {
		try {
			SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(this);
			// Any string Color.parseColor rejects throws into the outer catch, which leaves the
			// layout's own background in place.
			String bg_clr = defaultPref.getString("BG_CLR_CODE", "#6163d2");
			endLayout.setBackgroundColor(Color.parseColor(bg_clr));
			// The inner try keeps a status-bar failure from reaching the outer catch; the
			// background colour is already applied by then.
			try {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
					getWindow().setStatusBarColor(Color.parseColor(bg_clr));
				}
			} catch (Exception logError) {
				logError.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int getNumRounds() {
		int numRounds = 0;
		try {
			SharedPreferences pref = this.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
			// Falls back to 15 when unset; the method returns 0 only if reading the preferences
			// throws.
			numRounds = pref.getInt("NUM_ROUNDS", 15);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numRounds;
	}

	private List<Question> loadQuestions() {
		List<Question> result = null;
		try {
			int numRounds = getNumRounds();		

			// Create the database helper
			DatabaseHelper quizDbHelper = new DatabaseHelper(this);
			try {
				// An Error is not an Exception, so this one escapes every catch in this class and
				// ends the calling handler.
				quizDbHelper.createDatabase();
			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			}
			try {
				quizDbHelper.openDatabase();
			} catch (SQLException sqle) {
				throw sqle;
			}
			// On any caught failure the method returns null, and the caller passes that null on to
			// the session unchanged.
			result = quizDbHelper.getQuestions(numRounds);
			quizDbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private void startQuiz() {
		try {
			// Load the questions
			List<Question> questions = loadQuestions();
			QuizSession session = new QuizSession();
			session.setQuestions(questions);
			session.setNumRounds(getNumRounds());
			((BibleApplication) getApplication()).setQuiz(session);
			Intent questionIntent = new Intent(this, QuestionActivity.class);
			Bundle name2QsBundle = new Bundle();
			name2QsBundle.putString("name", userName);
			questionIntent.putExtras(name2QsBundle);
			// Finishing right after the launch removes this screen from the back stack, so backing
			// out of the questions does not return here.
			this.startActivityForResult(questionIntent, 1);
			EndGameActivity.this.finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * "last_level" only grows: replaying a lower level keeps it. This method ignores the score.
	 * The per-level key maps, for example, "last_level7" to 7.
	 */
	private void saveLastLevel() {
		try {
			SharedPreferences.Editor lastLevEdit = PreferenceManager.getDefaultSharedPreferences(EndGameActivity.this).edit();
			if (QuizSplashActivity.selectedLevel > PreferenceManager.getDefaultSharedPreferences(this).getInt("last_level", 0)) {
				lastLevEdit.putInt("last_level", QuizSplashActivity.selectedLevel);
				lastLevEdit.commit();
			}
			lastLevEdit.commit();
			lastLevEdit.putInt("last_level" + QuizSplashActivity.selectedLevel, QuizSplashActivity.selectedLevel);
			lastLevEdit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadAd() {
		try {
			// The banner is requested right after MobileAds.initialize starts; the empty listener
			// means nothing waits for initialization to complete.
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
	 * Scores live under the player's name as one comma-separated string with one slot per level,
	 * and the slot index is level.
	 */
	public void saveScore(int score, int level, String name) {
		try {
			SharedPreferences levelPrefs = PreferenceManager.getDefaultSharedPreferences(EndGameActivity.this);
			SharedPreferences.Editor scoreEdit = levelPrefs.edit();
			String scoreVal = levelPrefs.getString(name, null);
			if (scoreVal == null) {
				scoreVal = "";
				// Builds AppHelper.spacing slots, empty except slot level. With spacing 4, level 2
				// and score 7 the loop yields ",,7,".
				for (int i = 0; i < AppHelper.spacing; i++) {
					if (i == level) {
						scoreVal = scoreVal + score;
					}
					if (i < AppHelper.spacing - 1) {
						scoreVal = scoreVal + ",";
					}
				}
			} else {
				try {
					// The -1 limit keeps trailing empty fields, so ",,7," splits into four slots;
					// level 0 with score 9 then gives "9,,7,".
					String[] scoreArr = scoreVal.split("\\,", -1);
					// A level past the last slot throws here, before scoreVal is cleared, so the
					// old string is written back unchanged.
					scoreArr[level] = "" + score;
					scoreVal = "";
					for (int i = 0; i < scoreArr.length; i++) {
						scoreVal = scoreVal + scoreArr[i];
						if (i < scoreArr.length - 1) {
							scoreVal = scoreVal + ",";
						}
					}
				} catch (Exception scoreError) {
					scoreError.printStackTrace();
				}
			}
			scoreEdit.putString(name, scoreVal);
			// "last_level" moves only when the score is at least 5 and the level is above it. The
			// per-level key below is written regardless of score.
			if (score >= 5) {
				if (QuizSplashActivity.selectedLevel > levelPrefs.getInt("last_level", 0)) {
					scoreEdit.putInt("last_level", QuizSplashActivity.selectedLevel);
					scoreEdit.commit();
				}
			}
			scoreEdit.putInt("last_level" + QuizSplashActivity.selectedLevel, QuizSplashActivity.selectedLevel);
			scoreEdit.commit();
		} catch (Exception scoreErr) {
			scoreErr.printStackTrace();
		}
	}

	/**
	 * Full-screen layer of flower drawables; the drawables and their positions are rebuilt
	 * whenever the view's size changes.
	 */
	private class FlowerView extends View {

		private final Drawable flower;
		private int[][] flowerPositions;
		private final List<Drawable> fallingFlowers = new ArrayList<Drawable>();
		/**
		 * Starts at 1 and is reset from the view size in onSizeChanged.
		 */
		private int flowerCount = 1;

		public FlowerView(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
			// One drawable instance serves as the image for every FallingFlower.
			this.flower = context.getResources().getDrawable(R.drawable.flwr);
			flower.setBounds(0, 0, flower.getIntrinsicWidth(), flower.getIntrinsicHeight());
		}

		@Override
		protected void onDraw(Canvas canvas) {
			try {
				for (int i = 0; i < flowerCount; i++) {
					Drawable fallingFlower = fallingFlowers.get(i);
					canvas.save();
					// Each flower is translated to its fixed start position and drawn from there.
					canvas.translate(flowerPositions[i][0], flowerPositions[i][1]);
					fallingFlower.draw(canvas);
					canvas.restore();
				}
				// Requesting another draw from inside onDraw keeps the view redrawing every frame
				// while it is shown.
				invalidate();
			} catch (Exception drawing) {
				drawing.printStackTrace();
			}
		}

		@Override
		protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
			super.onSizeChanged(width, height, oldWidth, oldHeight);
			try {
				Random random = new Random();
				LinearInterpolator interpolator = new LinearInterpolator();
				// One flower per 20 px of the longer side, e.g. 1920 px tall gives 96 flowers.
				flowerCount = Math.max(width, height) / 20;

				flowerPositions = new int[flowerCount][];
				fallingFlowers.clear();

				for (int i = 0; i < flowerCount; i++) {

					// Sideways drift ranges from about +height/10 to -height/10, and the fall ends
					// 30 px below the bottom edge; for a height of 1920 the drift lies between
					// -191 and 192.
					final Animation animation = new TranslateAnimation(0, height / 10 - random.nextInt(height / 5), 0,
							height + 30);
					// Duration scales with height: 5760 to 11519 ms for a height of 1920, so the
					// flowers fall at different speeds.
					animation.setDuration(3 * height + random.nextInt(3 * height));
					animation.setRepeatCount(Animation.INFINITE);
					// Gives the animation a size to compute against, since it is never attached to
					// a view through startAnimation.
					animation.initialize(10, 50, 10, 50);
					animation.setInterpolator(interpolator);

					// Position of the flowers on the screen
					flowerPositions[i] = new int[] { random.nextInt(width - 30), -30 };
					// Flowers falling
					fallingFlowers.add(new FallingFlower(flower, animation));

					// A random delay of up to 20 × height ms staggers the flowers so they do not
					// all appear together.
					animation.setStartOffset(random.nextInt(20 * height));
					animation.startNow();
				}
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}

	}

	@Override
	public void onBackPressed() {
		try {
			// While the celebration overlay is visible, the first back press only dismisses it and
			// re-enables the buttons instead of leaving.
			if (flowerOverlay.getVisibility() == View.VISIBLE) {
				flowerOverlay.setVisibility(View.GONE);
				congratsImage.setVisibility(View.GONE);
				bfinish.setEnabled(true);
				bagain.setEnabled(true);
				bAnswers.setEnabled(true);
				levelbtn.setEnabled(true);
				stat_btn.setEnabled(true);
			} else {
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// on click method
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Finish button
		case R.id.finishBtn:
			try {
				saveLastLevel();
				EndGameActivity.this.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case R.id.playagain_btn:
			try {
				// Same sequence as startQuiz: fresh questions, a new session on the application,
				// QuestionActivity, then finish.
				List<Question> questions = loadQuestions();
				QuizSession session = new QuizSession();
				session.setQuestions(questions);
				session.setNumRounds(getNumRounds());
				((BibleApplication) getApplication()).setQuiz(session);
				Intent questionIntent = new Intent(this, QuestionActivity.class);
				Bundle name2QsBundle = new Bundle();
				name2QsBundle.putString("name", userName);
				questionIntent.putExtras(name2QsBundle);
				this.startActivityForResult(questionIntent, 1);
				EndGameActivity.this.finish();

			} catch (Exception playBtnExp) {
				playBtnExp.printStackTrace();
			}

			break;

		case R.id.view_ans_btn:
			try {
				Intent answersIntent = new Intent(this, AnswersActivity.class);
				Bundle answersExtras = new Bundle();
				// The lists are forwarded under different keys from those they arrived on, e.g.
				// "ANS" becomes "ANS_NEW" and "correct_ans" becomes "ans_list".
				answersIntent.putExtra("ANS_NEW", answers);
				answersIntent.putExtra("qs_list", questions);
				answersIntent.putExtra("select_ans", selectedAnswers);
				answersIntent.putExtra("ans_list", correctAnswers);
				answersIntent.putExtra("qs_num", questionNumbers);
				answersExtras.putInt("level2ans", level);
				answersExtras.putString("username2ans", userName);
				answersIntent.putExtras(answersExtras);
				startActivity(answersIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case R.id.next_level:
			try {
				saveLastLevel();
				// Once the selected level reaches columnCount, it grows by one, but never past
				// 100.
				if (QuizSplashActivity.selectedLevel >= AppHelper.columnCount) {
					if (AppHelper.columnCount != 100) {
						AppHelper.columnCount++;
					}
				}
				// 999 means no purchase limit; values 0 to 3 cap progress at 20, 40, 60 and 80.
				// For example, with purchasedLevels 1 and level 40 a toast appears and no quiz
				// starts, while level 39 moves to 40.
				if (QuizSplashActivity.purchasedLevels != 999) {
					if (QuizSplashActivity.purchasedLevels == 0) {
						if (QuizSplashActivity.selectedLevel > 0 && QuizSplashActivity.selectedLevel < 20) {
							QuizSplashActivity.selectedLevel++;
						} else {
							Toast.makeText(getApplicationContext(), "Purchase set 1", Toast.LENGTH_LONG).show();
							return;
						}

					} else if (QuizSplashActivity.purchasedLevels == 1) {
						if (QuizSplashActivity.selectedLevel > 0 && QuizSplashActivity.selectedLevel < 40) {
							QuizSplashActivity.selectedLevel++;
						} else {
							Toast.makeText(getApplicationContext(), "Purchase set 2", Toast.LENGTH_LONG).show();
							return;
						}

					} else if (QuizSplashActivity.purchasedLevels == 2) {
						if (QuizSplashActivity.selectedLevel > 0 && QuizSplashActivity.selectedLevel < 60) {
							QuizSplashActivity.selectedLevel++;
						} else {
							Toast.makeText(getApplicationContext(), "Purchase set 3", Toast.LENGTH_LONG).show();
							return;
						}

					} else if (QuizSplashActivity.purchasedLevels == 3) {
						if (QuizSplashActivity.selectedLevel > 0 && QuizSplashActivity.selectedLevel < 80) {
							QuizSplashActivity.selectedLevel++;
						} else {
							Toast.makeText(getApplicationContext(), "Purchase set 4", Toast.LENGTH_LONG).show();
							return;
						}
					} else if (QuizSplashActivity.purchasedLevels == 4) {
						QuizSplashActivity.selectedLevel++;
					} else {
						// Any purchasedLevels value not handled above ends the click without
						// advancing or starting a quiz.
						return;
					}
				} else {
					// At level 100 the same level is replayed rather than advanced.
					if (QuizSplashActivity.selectedLevel == 100) {
						try {
							startQuiz();
						} catch (Exception nextLevelEx) {
						}
						return;
					}
					QuizSplashActivity.selectedLevel++;
				}
				// startQuiz runs after the static selectedLevel has been advanced, so the next
				// screens see the new level.
				startQuiz();
			} catch (Exception nxt) {
				nxt.printStackTrace();
			}
			break;

		case R.id.statistics_btn:
			try {
				Intent stat_intent = new Intent(this, Statistics.class);
				Bundle stat_bundle = new Bundle();
				stat_bundle.putInt("score", score);
				// Passes on the name list that this screen received, without changing it.
				ArrayList namesList = (ArrayList) getIntent().getSerializableExtra("all_names");
				stat_bundle.putString("name", userName);
				stat_intent.putExtra("all_names", namesList);
				stat_intent.putExtras(stat_bundle);
				startActivity(stat_intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			// The overlay exists before setContentView, so later handlers can always check its
			// visibility.
			flowerOverlay = new FlowerView(this);
			setContentView(R.layout.newlayout);
			
			Bundle bundle = getIntent().getExtras();
			// A missing extras bundle throws here and the outer catch skips the rest of the setup,
			// leaving the buttons without listeners.
			score = bundle.getInt("score");
			level = bundle.getInt("level");
			// This runs before saveScore, so last_level is raised to the selected level whatever
			// the score; the score check in saveScore then has nothing left to raise.
			saveLastLevel();
			flowerOverlay.setVisibility(View.GONE);

			ImageView backImgButton = (ImageView) findViewById(R.id.forum_backimg);
			ImageView dashboardImgButton = (ImageView) findViewById(R.id.forum_dashboard);
			backImgButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();

				}
			});
			dashboardImgButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			TextView title_text = (TextView) findViewById(R.id.title_icon);
			title_text.setText("H");
			title_text.setTypeface(AppHelper.appBasicsTypeface);
			// Adding listener to the back button of the custom title bar.
			title_text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			userName = bundle.getString("name");
			String scoreText = "" + score;

			// Get revised answers made by user
			answers = (ArrayList) getIntent().getSerializableExtra("ANS");
			questions = (ArrayList) getIntent().getSerializableExtra("qs_list");
			selectedAnswers = (ArrayList) getIntent().getSerializableExtra("select_ans");
			correctAnswers = (ArrayList) getIntent().getSerializableExtra("correct_ans");
			questionNumbers = (ArrayList) getIntent().getSerializableExtra("qs_num");

			// Show user's score for the quiz.
			TextView scoreofTV = (TextView) findViewById(R.id.endgameResult);
			TextView levelTV = (TextView) findViewById(R.id.level_score);
			TextView userNameTV = (TextView) findViewById(R.id.userName);
			TextView want_toplay = (TextView) findViewById(R.id.title);
			RelativeLayout scoreLay = (RelativeLayout) findViewById(R.id.score_tv_layout);
			// endLayout must be found before applyBackgroundColor, which colours it.
			endLayout = (RelativeLayout) findViewById(R.id.endgame_Rlayout);
			applyBackgroundColor();

			loadAd();
			levelTV.setText("Level " + level);
			userNameTV.setText(userName);
			// The score is stored under the static selectedLevel, while the label above shows the
			// "level" extra.
			saveScore(score, QuizSplashActivity.selectedLevel, userName);
			saveNameLevel(QuizSplashActivity.selectedLevel, userName);
			try {
				scoreofTV.setText(scoreText + "/10");
			} catch (Exception endgameExp) {
			}

			// Finish button
			bfinish = (Button) findViewById(R.id.finishBtn);
			bfinish.setOnClickListener(this);
			// view Answer Button
			bAnswers = (Button) findViewById(R.id.view_ans_btn);
			bagain = (Button) findViewById(R.id.playagain_btn);
			bagain.setOnClickListener(this);
			bAnswers.setOnClickListener(this);
			levelbtn = (Button) findViewById(R.id.next_level);
			levelbtn.setOnClickListener(this);
			stat_btn = (Button) findViewById(R.id.statistics_btn);
			stat_btn.setOnClickListener(this);
			// Full score: show the congratulation animation over a falling flowers overlay
			if (score == 10) {
				RelativeLayout.LayoutParams flowerLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				flowerLP.setMargins(25, 0, 0, 0);
				flowerLP.addRule(RelativeLayout.CENTER_IN_PARENT);
				congratsImage = new ImageView(this);
				ImageButton img = new ImageButton(this);
				congratsImage.setBackgroundColor(android.R.color.transparent);
				try {
					Log.v("GifAnimationDrawable", "===>One");
					// The one-shot copy decoded from the raw resource goes to img; the looping
					// copy decoded below is the one congratsImage shows.
					AnimationDrawable oneShotAnimation = new  GifAnimationDrawable(getResources().openRawResource(R.raw.congraz));
					oneShotAnimation.setOneShot(true);
				
					Log.v("GifAnimationDrawable", "===>Two");
					img.setImageDrawable(oneShotAnimation);
					Log.v("GifAnimationDrawable", "===>Three");
					
					AnimationDrawable frameAnimation = new GifAnimationDrawable(getResources().openRawResource(R.raw.congraz));
					frameAnimation.setOneShot(false);
					Log.v("GifAnimationDrawable", "===>Four");
					img.getDrawable().setVisible(true, true);

					// A freshly created ImageView has no drawable, so this always installs the
					// looping animation.
					if (congratsImage.getDrawable() == null) {
						congratsImage.setImageDrawable(frameAnimation);
					}
					frameAnimation.setVisible(true, true);
					
					
				} catch (IOException e) {
				}
				congratsImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				// This replaces the generic params above with the centred, left-margined
				// RelativeLayout params.
				congratsImage.setLayoutParams(flowerLP);

				Animation anim = AnimationUtils.loadAnimation(this, R.anim.fly_in_from_top_corner);
				congratsImage.setAnimation(anim);
				anim.start();
				flowerOverlay.setVisibility(View.VISIBLE);
				flowerOverlay.setBackgroundColor(ContextCompat.getColor(EndGameActivity.this, R.color.semi_transparent));
				// Adding the overlay before the image puts the image on top of the flowers.
				endLayout.addView(flowerOverlay);
				endLayout.addView(congratsImage);
				bfinish.setEnabled(false);
				bagain.setEnabled(false);
				bAnswers.setEnabled(false);
				levelbtn.setEnabled(false);
				stat_btn.setEnabled(false);

			}
			// Set for every score, but it can only fire when the overlay has been added, which
			// means congratsImage exists.
			flowerOverlay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					flowerOverlay.setVisibility(View.GONE);
					congratsImage.setVisibility(View.GONE);
					bfinish.setEnabled(true);
					bagain.setEnabled(true);
					bAnswers.setEnabled(true);
					levelbtn.setEnabled(true);
					stat_btn.setEnabled(true);

				}
			});
		} catch (Exception endGameCreate) {
			endGameCreate.printStackTrace();
		}

	}
}
