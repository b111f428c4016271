/*
 * Shows the word and description held in DictionaryQuoteAdapter's static fields, which must be set
 * before the popup starts. When started with the morph type morph_type_button, it attaches the
 * button morph enter and return shared-element transitions to the container, both in white.
 */
package com.sysano.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sysano.PopupActivity.ButtonEnterTransition;
import com.sysano.PopupActivity.ButtonReturnTransition;
import com.sysano.alkitabbible.R;

import app.adapters.DictionaryQuoteAdapter;

/**
 * A popup with the dictionary word last tapped (DictionaryQuoteAdapter.selectedQuote) and its
 * text (selectedQuoteDesc). A tap outside the card closes it.
 */
public class DictionaryDetailPopup extends Activity {

    /**
     * Callers use this so the morph type travels as the morph_type extra that onCreate checks.
     */
    public static Intent newIntent(Context context, String morphType) {
        return new Intent(context, DictionaryDetailPopup.class).putExtra("morph_type", morphType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictionary_detail_popup);
        View container = findViewById(R.id.container);
        // Any other or missing morph type keeps the window's default transitions.
        if ("morph_type_button".equals(getIntent().getStringExtra("morph_type"))) {
            int color = ContextCompat.getColor(this, R.color.white);
            ButtonEnterTransition enter = new ButtonEnterTransition(color);
            enter.addTarget(container);
            getWindow().setSharedElementEnterTransition(enter);
            ButtonReturnTransition back = new ButtonReturnTransition(color);
            back.addTarget(container);
            getWindow().setSharedElementReturnTransition(back);
        }
        ((TextView) findViewById(R.id.wordTV)).setText(DictionaryQuoteAdapter.selectedQuote);
        ((TextView) findViewById(R.id.wordDescTV)).setText(DictionaryQuoteAdapter.selectedQuoteDesc);
        findViewById(R.id.popupOutside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition lets the shared-element return transition play before the
                // activity ends.
                finishAfterTransition();
            }
        });
    }
}
