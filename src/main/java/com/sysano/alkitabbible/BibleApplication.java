/*
 * Application subclass that installs MultiDex as the base context attaches, loads fonts through
 * AppHelper on every process start, and keeps the current QuizSession so screens can share it
 * through getQuiz and setQuiz.
 */
package com.sysano.alkitabbible;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.sysano.quiz.QuizSession;

public class BibleApplication extends Application
{



    /**
     * Null until setQuiz is called; held only in memory, so it is gone when the process ends.
     */
    private QuizSession quiz;

    public QuizSession getQuiz()
    {
        return quiz;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded from then on.
        MultiDex.install(this);
    }

    public void setQuiz (QuizSession q )
    {
        quiz = q;
    }

    @Override
    public void onCreate()
    {
        try
        {
            // Forces AsyncTask's class to be loaded and initialised here, on the thread running
            // onCreate; any failure is ignored.
            Class.forName("android.os.AsyncTask");
        }
        catch(Throwable ignore)
        {}

        super.onCreate();
        // Every start passes here, also Android restoring a screen without the splash.
        helpers.AppHelper.getInstance().loadFonts(this);
    }
}
