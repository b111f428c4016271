/*
 * Binds CreateEditActivity's views and click handlers from an inflated source view, and detaches
 * them in unbind. The constructor fills the activity's fields, then attaches debounced click
 * listeners to seven views that forward to the activity's handler methods. The binding keeps its
 * own reference to each clickable view so unbind can remove those listeners even for rows that
 * have no activity field. unbind is one-shot: it clears the target, so a second call throws
 * IllegalStateException.
 */
package com.sysano.Reminder.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysano.alkitabbible.R;

public class CreateEditActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by the first unbind; a null value here is what marks the
     * bindings as already cleared.
     */
    private CreateEditActivity target;
    /**
     * Each of these seven views holds a click listener set below; they are kept so unbind can
     * remove it.
     */
    private View foreverSwitchView;
    private View foreverRowView;
    /**
     * The time, date, icon, colour and repeat rows are held only here, because the activity has no
     * field for them.
     */
    private View timeRowView;
    private View dateRowView;
    private View iconSelectView;
    private View colourSelectView;
    private View repeatRowView;

    /**
     * Every lookup is required, so a missing id or a view of the wrong type throws while binding,
     * and the quoted text names the field or method for the error.
     */
    public CreateEditActivity_ViewBinding(CreateEditActivity createEditActivity, View source) {
        this.target = createEditActivity;
        createEditActivity.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.create_coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
        createEditActivity.titleEditText = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'titleEditText'", EditText.class);
        createEditActivity.contentEditText = Utils.findRequiredViewAsType(source, R.id.notification_content, "field 'contentEditText'", EditText.class);
        createEditActivity.timeText = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeText'", TextView.class);
        createEditActivity.dateText = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateText'", TextView.class);
        createEditActivity.repeatText = Utils.findRequiredViewAsType(source, R.id.repeat_day, "field 'repeatText'", TextView.class);
        // The toggle is both a field and a click target, so it is found once as a plain View, then
        // cast for the field and kept raw for the listener.
        View switchToggle = Utils.findRequiredView(source, R.id.switch_toggle, "field 'foreverSwitch' and method 'switchClicked'");
        createEditActivity.foreverSwitch = Utils.castView(switchToggle, R.id.switch_toggle, "field 'foreverSwitch'", SwitchCompat.class);
        this.foreverSwitchView = switchToggle;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap calls the handler once.
        switchToggle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                createEditActivity.switchClicked();
            }
        });
        createEditActivity.timesEditText = Utils.findRequiredViewAsType(source, R.id.show_times_number, "field 'timesEditText'", EditText.class);
        // The forever row is bound the same way as the toggle: the field gets the LinearLayout
        // cast, and the raw view gets a listener that calls toggleSwitch.
        View foreverRow = Utils.findRequiredView(source, R.id.forever_row, "field 'foreverRow' and method 'toggleSwitch'");
        createEditActivity.foreverRow = Utils.castView(foreverRow, R.id.forever_row, "field 'foreverRow'", LinearLayout.class);
        this.foreverRowView = foreverRow;
        foreverRow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                createEditActivity.toggleSwitch();
            }
        });
        createEditActivity.bottomRow = Utils.findRequiredViewAsType(source, R.id.bottom_row, "field 'bottomRow'", LinearLayout.class);
        // bottomView is taken as a plain View, so no type check or cast is done on it.
        createEditActivity.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
        createEditActivity.showText = Utils.findRequiredViewAsType(source, R.id.show, "field 'showText'", TextView.class);
        createEditActivity.timesText = Utils.findRequiredViewAsType(source, R.id.times, "field 'timesText'", TextView.class);
        createEditActivity.iconText = Utils.findRequiredViewAsType(source, R.id.select_icon_text, "field 'iconText'", TextView.class);
        createEditActivity.colourText = Utils.findRequiredViewAsType(source, R.id.select_colour_text, "field 'colourText'", TextView.class);
        createEditActivity.imageColourSelect = Utils.findRequiredViewAsType(source, R.id.colour_icon, "field 'imageColourSelect'", ImageView.class);
        createEditActivity.imageIconSelect = Utils.findRequiredViewAsType(source, R.id.selected_icon, "field 'imageIconSelect'", ImageView.class);
        createEditActivity.imageWarningTime = Utils.findRequiredViewAsType(source, R.id.error_time, "field 'imageWarningTime'", ImageView.class);
        createEditActivity.imageWarningDate = Utils.findRequiredViewAsType(source, R.id.error_date, "field 'imageWarningDate'", ImageView.class);
        createEditActivity.imageWarningShow = Utils.findRequiredViewAsType(source, R.id.error_show, "field 'imageWarningShow'", ImageView.class);
        createEditActivity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The remaining rows are click targets only: each is found, stored in this binding for
        // unbind, and given a listener that calls the activity method named in the quoted text.
        View timeRow = Utils.findRequiredView(source, R.id.time_row, "method 'timePicker'");
        this.timeRowView = timeRow;
        timeRow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                createEditActivity.timePicker();
            }
        });
        View dateRow = Utils.findRequiredView(source, R.id.date_row, "method 'datePicker'");
        this.dateRowView = dateRow;
        dateRow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // datePicker is the only handler here that receives the clicked view; the others
                // take no arguments.
                createEditActivity.datePicker(view);
            }
        });
        View iconSelect = Utils.findRequiredView(source, R.id.icon_select, "method 'iconSelector'");
        this.iconSelectView = iconSelect;
        iconSelect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                createEditActivity.iconSelector();
            }
        });
        View colourSelect = Utils.findRequiredView(source, R.id.colour_select, "method 'colourSelector'");
        this.colourSelectView = colourSelect;
        colourSelect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                createEditActivity.colourSelector();
            }
        });
        View repeatRow = Utils.findRequiredView(source, R.id.repeat_row, "method 'repeatSelector'");
        this.repeatRowView = repeatRow;
        repeatRow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                createEditActivity.repeatSelector();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // The target is copied to a local and the field nulled first, so a repeated call takes the
        // throw branch below.
        CreateEditActivity createEditActivity = this.target;
        if (createEditActivity != null) {
            this.target = null;
            createEditActivity.coordinatorLayout = null;
            createEditActivity.titleEditText = null;
            createEditActivity.contentEditText = null;
            createEditActivity.timeText = null;
            createEditActivity.dateText = null;
            createEditActivity.repeatText = null;
            createEditActivity.foreverSwitch = null;
            createEditActivity.timesEditText = null;
            createEditActivity.foreverRow = null;
            createEditActivity.bottomRow = null;
            createEditActivity.bottomView = null;
            createEditActivity.showText = null;
            createEditActivity.timesText = null;
            createEditActivity.iconText = null;
            createEditActivity.colourText = null;
            createEditActivity.imageColourSelect = null;
            createEditActivity.imageIconSelect = null;
            createEditActivity.imageWarningTime = null;
            createEditActivity.imageWarningDate = null;
            createEditActivity.imageWarningShow = null;
            createEditActivity.toolbar = null;
            // Each listener is removed before its reference is dropped, so a view that outlives
            // the activity no longer calls back into it. These fields are assumed non-null, which
            // holds because the constructor sets all seven or throws.
            this.foreverSwitchView.setOnClickListener(null);
            this.foreverSwitchView = null;
            this.foreverRowView.setOnClickListener(null);
            this.foreverRowView = null;
            this.timeRowView.setOnClickListener(null);
            this.timeRowView = null;
            this.dateRowView.setOnClickListener(null);
            this.dateRowView = null;
            this.iconSelectView.setOnClickListener(null);
            this.iconSelectView = null;
            this.colourSelectView.setOnClickListener(null);
            this.colourSelectView = null;
            this.repeatRowView.setOnClickListener(null);
            this.repeatRowView = null;
            return;
        }
        // Reached only when unbind runs after the bindings were cleared, or on a binding whose
        // target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
