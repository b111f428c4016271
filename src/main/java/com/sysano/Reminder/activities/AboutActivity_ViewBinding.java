/*
 * Wires AboutActivity's version text, toolbar and root layout from the inflated view into its
 * fields, and clears them again on unbind. Each lookup is required, so a missing id or a view of
 * the wrong type throws at bind time, with the quoted field name in the message.
 */
package com.sysano.Reminder.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysano.alkitabbible.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity aboutActivity, View source) {
        this.target = aboutActivity;
        aboutActivity.versionText = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionText'", TextView.class);
        aboutActivity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        aboutActivity.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    }

    /**
     * Only the first call does anything: it clears the target and its three views, so a second
     * call finds target null and throws.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        AboutActivity aboutActivity = this.target;
        if (aboutActivity != null) {
            this.target = null;
            aboutActivity.versionText = null;
            aboutActivity.toolbar = null;
            aboutActivity.root = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
