package com.sysano.Activity;

import android.animation.Animator;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.Bg_Color_Popup.Bg_Color_Popup;
import com.sysano.FontStyle.FontStyle;
import com.sysano.alkitabbible.R;

import helpers.AppHelper;

public class SettingsActivity extends AppCompatActivity {
    public static TextView fontText;
    public static RelativeLayout settingsLayout;
    AppHelper utils = AppHelper.getInstance();

    private void saveFontSize(int size) {
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            editor.putInt("fontSize", size);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetSettings(TextView fontSizeText) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("fontSize", 16);
            editor.putInt("BG_CLR", 0);
            editor.putString("BG_CLR_CODE", "#6163d2");
            editor.commit();
            AppHelper.fontSize = 16;
            fontSizeText.setText(preferences.getInt("fontSize", 16) + "");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void loadBannerAd() {
        try {
            FrameLayout adBannerLayout = (FrameLayout) findViewById(R.id.ad_view_container);
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            this.utils.loadBannerAd(this, AppHelper.listAdUnitId, adBannerLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyBackgroundColor(Context context) {
        try {
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String bkColor = sharedpreferences.getString("BG_CLR_CODE", "#6163d2");
            settingsLayout = (RelativeLayout) findViewById(R.id.settingFullLayout);
            settingsLayout.setBackgroundColor(Color.parseColor(bkColor));
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.parseColor(bkColor));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Typeface typeface;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        try {
            TextView t_title = (TextView) findViewById(R.id.l_title);
            TextView fontSizeTitleTv = (TextView) findViewById(R.id.fontSizeTitleTV);
            TextView textColorTv = (TextView) findViewById(R.id.textColorTV);
            TextView refresh_Tv = (TextView) findViewById(R.id.refreshTV);
            RelativeLayout decrease_layout = (RelativeLayout) findViewById(R.id.decreaseLayout);
            RelativeLayout increase_layout = (RelativeLayout) findViewById(R.id.increaseLayout);
            RelativeLayout whiteClr_layout = (RelativeLayout) findViewById(R.id.whiteClrLayout);
            RelativeLayout blkCler_layout = (RelativeLayout) findViewById(R.id.blkClrLayout);
            TextView decrease_Tv = (TextView) findViewById(R.id.decreaseTV);
            TextView increase_Tv = (TextView) findViewById(R.id.increaseTV);
            fontText = (TextView) findViewById(R.id.fontTV);
            RelativeLayout bgPopupImg = (RelativeLayout) findViewById(R.id.bgPopupImg);
            TextView bgTv = (TextView) findViewById(R.id.bgTV);
            TextView white_txtColor = (TextView) findViewById(R.id.whiteTxtColorTV);
            TextView blck_txtColor = (TextView) findViewById(R.id.blackTxtColorTV);
            applyBackgroundColor(this);
            TextView fsizeTv = (TextView) findViewById(R.id.fsizeTv);
            TextView tv_fontsTitleTv = (TextView) findViewById(R.id.fontsTitleTV);
            TextView bgTitle = (TextView) findViewById(R.id.bgTitle);
            if (AppHelper.fontType == 0) {
                t_title.setTypeface(AppHelper.codaTypeface);
                fontText.setTypeface(AppHelper.codaTypeface);
                fontText.setText("Coda");
                fontSizeTitleTv.setTypeface(AppHelper.codaTypeface);
                textColorTv.setTypeface(AppHelper.codaTypeface);
                fsizeTv.setTypeface(AppHelper.codaTypeface);
                tv_fontsTitleTv.setTypeface(AppHelper.codaTypeface);
                typeface = AppHelper.codaTypeface;
            } else {
                t_title.setTypeface(AppHelper.centuryTypeface);
                fontText.setTypeface(AppHelper.centuryTypeface);
                fontText.setText("Century Gothic");
                fontSizeTitleTv.setTypeface(AppHelper.centuryTypeface);
                textColorTv.setTypeface(AppHelper.centuryTypeface);
                fsizeTv.setTypeface(AppHelper.centuryTypeface);
                tv_fontsTitleTv.setTypeface(AppHelper.centuryTypeface);
                typeface = AppHelper.centuryTypeface;
            }
            bgTitle.setTypeface(typeface);
            TextView backImg = (TextView) findViewById(R.id.backImg);
            backImg.setText("H");
            refresh_Tv.setText("r");
            refresh_Tv.setTypeface(AppHelper.holyTypeface);
            backImg.setTypeface(AppHelper.appBasicsTypeface);
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingsActivity.this.onBackPressed();
                }
            });
            refresh_Tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SettingsActivity.this.resetSettings(fsizeTv);
                        SettingsActivity.this.applyBackgroundColor(SettingsActivity.this);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
            fontText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        AppHelper.playZoomAnimation(SettingsActivity.this, v).addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                try {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        Intent intent = FontStyle.createIntent(SettingsActivity.this, "morph_type_button");
                                        ActivityOptions options = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? ActivityOptions.makeSceneTransitionAnimation(SettingsActivity.this, v, "morph_view_transition_fontstyle") : null;
                                        SettingsActivity.this.startActivity(intent, options.toBundle());
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
            bgPopupImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        AppHelper.playZoomAnimation(SettingsActivity.this, v).addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                try {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        Intent intent = Bg_Color_Popup.createIntent(SettingsActivity.this, "morph_type_button");
                                        ActivityOptions options = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? ActivityOptions.makeSceneTransitionAnimation(SettingsActivity.this, v, "morph_view_transition_bgcolour") : null;
                                        SettingsActivity.this.startActivity(intent, options.toBundle());
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            int fontSize = sharedpreferences.getInt("fontSize", 16);
            fsizeTv.setText(fontSize + "");
            AppHelper.fontSize = fontSize;
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("fontcolor", 0);
            editor.commit();
            decrease_Tv.setText("Q");
            increase_Tv.setText("R");
            bgTv.setText("L");
            white_txtColor.setText("Z");
            blck_txtColor.setText("Z");
            decrease_Tv.setTypeface(AppHelper.appBasicsTypeface);
            increase_Tv.setTypeface(AppHelper.appBasicsTypeface);
            bgTv.setTypeface(AppHelper.appBasicsTypeface);
            white_txtColor.setTypeface(AppHelper.appBasicsTypeface);
            blck_txtColor.setTypeface(AppHelper.appBasicsTypeface);
            decrease_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int fontsize = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this.getApplicationContext()).getInt("fontSize", 16);
                        if (fontsize == 10) {
                            SettingsActivity.this.saveFontSize(10);
                        } else {
                            fontsize--;
                            SettingsActivity.this.saveFontSize(fontsize);
                        }
                        fsizeTv.setText(fontsize + "");
                        AppHelper.fontSize = fontsize;
                        Animation animation = AnimationUtils.loadAnimation(SettingsActivity.this, R.anim.top_to_bottom);
                        fsizeTv.startAnimation(animation);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
            whiteClr_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(SettingsActivity.this.getApplicationContext(), "Upcoming Feature", Toast.LENGTH_LONG).show();
                }
            });
            blkCler_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(SettingsActivity.this.getApplicationContext(), "Upcoming Feature", Toast.LENGTH_LONG).show();
                }
            });
            increase_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int fontsize = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this.getApplicationContext()).getInt("fontSize", 16);
                        if (fontsize == 30) {
                            SettingsActivity.this.saveFontSize(30);
                        } else {
                            fontsize++;
                            SettingsActivity.this.saveFontSize(fontsize);
                        }
                        fsizeTv.setText(fontsize + "");
                        AppHelper.fontSize = fontsize;
                        Animation animation = AnimationUtils.loadAnimation(SettingsActivity.this, R.anim.bottom_to_top);
                        fsizeTv.startAnimation(animation);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
            loadBannerAd();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            String bkColor = PreferenceManager.getDefaultSharedPreferences(this).getString("BG_CLR_CODE", "#6163d2");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor(bkColor));
            }
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
