/*
 * Strips markup from stored question text so only plain text and line breaks remain.
 */
package com.sysano.quiz;

import android.text.Html;

/**
 * Turns a question's stored text, which may carry tags such as <br/> or <b>, into the plain text a
 * TextView shows: line breaks stay, tags go.
 */
public class TextFormatter {
    public static String format(String text) {
        return Html.fromHtml(text).toString();
    }
}
