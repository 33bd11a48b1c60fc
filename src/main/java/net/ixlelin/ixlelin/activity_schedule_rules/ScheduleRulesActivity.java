/*
 * Android screen that edits one recurrence rule for a scheduled item and returns it to the caller
 * as an activity result. onCreate builds the shared Recurrence from saved state, from the
 * launching intent or from a daily default. It then wires radio groups, weekday check boxes, five
 * spinners and a toolbar save action, and calls bindSchedule to push the rule into the widgets.
 * Each widget listener changes that single Recurrence in place, and most of them call bindSchedule
 * again, so the form is always redrawn from the model. Start date, end date and repeat limit are
 * also kept in activity fields, so a value survives switching between end types. On save the text
 * inputs are read back into the rule, a weekly rule is checked for at least one day, and the rule
 * plus start date go back through ScheduleIntents.
 */
package net.ixlelin.ixlelin.activity_schedule_rules;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.binding.FormBinding;
import app.calendar.CalendarDialogFragment;
import app.groups.DayOfMonthRuleType;
import app.groups.MonthDay;
import app.groups.MonthlyDay;
import app.groups.Recurrence;
import app.groups.RecurrenceType;
import app.groups.Weekday;

import app.reminders.IntPairCallback;

import net.ixlelin.ixlelin.R;

import app.util.Clock;
import app.util.DateConverter;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Implements IntPairCallback so the two date-picker dialogs can hand back a picked date together
 * with the request code that tells which picker was open.
 */
public final class ScheduleRulesActivity extends AppCompatActivity implements IntPairCallback {
	/**
	 * Shared helper for building and reading the intents that open this screen and carry its
	 * result; onCreate and submitSchedule both use it.
	 */
	public static final ScheduleIntents intents = new ScheduleIntents();
	/**
	 * Used both as the saved-instance bundle key and, through ScheduleIntents, as the intent extra
	 * key, so one name carries the Recurrence in both places.
	 */
	private static final String scheduleKey = "SCHEDULE";
	/**
	 * Like scheduleKey, the start key is shared between saved state and intent extras.
	 */
	private static final String startKey = "START";
	private static final String endKey = "END";
	private static final String limitKey = "LIMIT";
	/**
	 * Request codes passed to the date picker; accept compares a result against them to decide
	 * whether it is the start date (1) or the end date (2).
	 */
	private static int startDateRequestCode = 1;
	private static int endDateRequestCode = 2;

	/**
	 * The rule being edited. Listeners and readFormIntoSchedule change this one object in place,
	 * and nearly every method null-checks it, so it must be set once onCreate has run.
	 */
	private Recurrence schedule;
	/**
	 * The start date lives only here, not in the Recurrence, and is returned separately in the
	 * result intent.
	 */
	private Integer startDate;
	/**
	 * Cached end date and limit. They keep the last chosen value while another end type is
	 * selected, so switching back through onEndTypeSelected restores it.
	 */
	private Integer endDate;
	private Integer limit;
	/**
	 * Per-type panels; updateSectionVisibility hides all three and then shows at most one.
	 */
	private View weeklySpecificSection;
	private View monthlySpecificSection;
	private View yearlySpecificSection;
	/**
	 * Monthly pair: spinner A picks the ordinal or date (1st to 31st, or Last), and spinner B
	 * picks a weekday or the plain Day entry.
	 */
	private Spinner dayOfMonthSpinnerA;
	/**
	 * Last position handled by the matching listener. It is null until the first selection, so the
	 * first callback is always processed.
	 */
	private Integer dayOfMonthIndexA;
	private Spinner dayOfMonthSpinnerB;
	private Integer dayOfMonthIndexB;
	private FormBinding binding;
	/**
	 * Yearly spinners: A and B mirror the monthly pair, and C picks the month.
	 */
	private Spinner dayOfYearSpinnerA;
	private Integer dayOfYearIndexA;
	private Spinner dayOfYearSpinnerB;
	private Integer dayOfYearIndexB;
	private Spinner dayOfYearSpinnerC;
	private Integer dayOfYearIndexC;
	/**
	 * Maps each RecurrenceType to its radio button; bindSchedule looks up the current type here
	 * and fails the null check if the entry is missing.
	 */
	private final Map recurrenceButtons = new LinkedHashMap();
	/**
	 * Maps each weekday to its check box. onCreate fills it from Monday to Sunday, and that
	 * insertion order is the order onWeekdaysChanged writes days back.
	 */
	private Map weekdayCheckBoxes;
	// Spinner position of the "Last" day entry
	private final int lastDayIndex;
	// Spinner position of the plain "Day" entry
	private final int lastWeekdayIndex;
	/**
	 * Label maps keyed by spinner position. initSpinners copies their values in iteration order,
	 * which for Kotlin's mapOf is insertion order, so key 0 becomes position 0.
	 */
	private final Map dayOfMonthLabels;
	private final Map weekdayLabels;
	private final Map monthLabels;
	/**
	 * Spinner listeners built in the constructor. Each rewrites only the first entry of the
	 * relevant day list and then re-binds the form.
	 */
	private final AdapterView.OnItemSelectedListener dayOfMonthListenerA;
	private final AdapterView.OnItemSelectedListener dayOfMonthListenerB;
	private final AdapterView.OnItemSelectedListener dayOfYearListenerA;
	private final AdapterView.OnItemSelectedListener dayOfYearListenerB;
	private final AdapterView.OnItemSelectedListener dayOfYearListenerC;

	/**
	 * Builds only constant tables and listener objects. No views exist yet, so nothing here
	 * touches the layout.
	 */
	public ScheduleRulesActivity() {
		this.weekdayCheckBoxes = new LinkedHashMap();
		this.lastDayIndex = 31;
		this.lastWeekdayIndex = 7;
		// Positions 0 to 30 stand for dates 1 to 31, and position 31 is Last, matching
		// lastDayIndex.
		Pair[] pairs = new Pair[]{TuplesKt.to(0, "1st"), TuplesKt.to(1, "2nd"), TuplesKt.to(2, "3rd"), TuplesKt.to(3, "4th"), TuplesKt.to(4, "5th"), TuplesKt.to(5, "6th"), TuplesKt.to(6, "7th"), TuplesKt.to(7, "8th"), TuplesKt.to(8, "9th"), TuplesKt.to(9, "10th"), TuplesKt.to(10, "11th"), TuplesKt.to(11, "12th"), TuplesKt.to(12, "13th"), TuplesKt.to(13, "14th"), TuplesKt.to(14, "15th"), TuplesKt.to(15, "16th"), TuplesKt.to(16, "17th"), TuplesKt.to(17, "18th"), TuplesKt.to(18, "19th"), TuplesKt.to(19, "20th"), TuplesKt.to(20, "21st"), TuplesKt.to(21, "22nd"), TuplesKt.to(22, "23rd"), TuplesKt.to(23, "24th"), TuplesKt.to(24, "25th"), TuplesKt.to(25, "26th"), TuplesKt.to(26, "27th"), TuplesKt.to(27, "28th"), TuplesKt.to(28, "29th"), TuplesKt.to(29, "30th"), TuplesKt.to(30, "31st"), TuplesKt.to(31, "Last")};
		this.dayOfMonthLabels = MapsKt.mapOf(pairs);
		// Positions 0 to 6 run Sunday to Saturday and position 7 is Day, matching
		// lastWeekdayIndex. The resolve and apply methods use these positions directly as
		// MonthlyDay weekday numbers.
		pairs = new Pair[]{TuplesKt.to(0, "Sunday"), TuplesKt.to(1, "Monday"), TuplesKt.to(2, "Tuesday"), TuplesKt.to(3, "Wednesday"), TuplesKt.to(4, "Thursday"), TuplesKt.to(5, "Friday"), TuplesKt.to(6, "Saturday"), TuplesKt.to(7, "Day")};
		this.weekdayLabels = MapsKt.mapOf(pairs);
		// Months 0 to 11; the month spinner position is stored unchanged as the MonthDay month.
		pairs = new Pair[]{TuplesKt.to(0, "January"), TuplesKt.to(1, "February"), TuplesKt.to(2, "March"), TuplesKt.to(3, "April"), TuplesKt.to(4, "May"), TuplesKt.to(5, "June"), TuplesKt.to(6, "July"), TuplesKt.to(7, "August"), TuplesKt.to(8, "September"), TuplesKt.to(9, "October"), TuplesKt.to(10, "November"), TuplesKt.to(11, "December")};
		this.monthLabels = MapsKt.mapOf(pairs);
		this.dayOfMonthListenerA = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Integer current = ScheduleRulesActivity.this.getDayOfMonthIndexA();
				// A position equal to the one last handled is skipped, so a setSelection from
				// bindSchedule that repeats the current value does not rebuild the rule again.
				if (current == null || position != current.intValue()) {
					ScheduleRulesActivity.this.setDayOfMonthIndexA(position);
					Recurrence schedule = ScheduleRulesActivity.this.getSchedule();
					Intrinsics.checkNotNull(schedule);
					Iterable daysOfMonth = schedule.getDaysOfMonth();
					// Works on a mutable copy, and a null list is treated as empty.
					List days = CollectionsKt.toMutableList(daysOfMonth == null ? (Iterable) CollectionsKt.emptyList() : daysOfMonth);
					Collection daysCollection = days;
					MonthlyDay origDay = daysCollection.size() > 0 ? (MonthlyDay) days.get(0) : null;
					// The position is read against the existing first day. For example, position 2
					// on an NthWeekday rule becomes the 3rd occurrence of that same weekday.
					MonthlyDay newDay = ScheduleRulesActivity.this.resolveDayOfMonthSelection(origDay, position);
					// Only the first entry is replaced and any further entries stay unchanged; an
					// empty list gets the new day appended instead.
					if (daysCollection.size() > 0) {
						days.set(0, newDay);
					} else {
						days.add(newDay);
					}

					Recurrence target = ScheduleRulesActivity.this.getSchedule();
					Intrinsics.checkNotNull(target);
					// The copy is written back as a whole list, then bindSchedule redraws the form
					// from the updated rule.
					target.setDaysOfMonth((Iterable) days);
					ScheduleRulesActivity activity = ScheduleRulesActivity.this;
					schedule = activity.getSchedule();
					Intrinsics.checkNotNull(schedule);
					activity.bindSchedule(schedule);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		this.dayOfMonthListenerB = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Integer current = ScheduleRulesActivity.this.getDayOfMonthIndexB();
				// Same guard as listener A, but compared against the weekday spinner's own last
				// position.
				if (current == null || position != current.intValue()) {
					ScheduleRulesActivity.this.setDayOfMonthIndexB(position);
					Recurrence schedule = ScheduleRulesActivity.this.getSchedule();
					Intrinsics.checkNotNull(schedule);
					Iterable daysOfMonth = schedule.getDaysOfMonth();
					List days = CollectionsKt.toMutableList(daysOfMonth == null ? (Iterable) CollectionsKt.emptyList() : daysOfMonth);
					Collection daysCollection = days;
					MonthlyDay origDay = daysCollection.size() > 0 ? (MonthlyDay) days.get(0) : null;
					// Weekday column: resolveWeekdaySelection merges the chosen weekday, or Day,
					// with the existing rule's ordinal.
					MonthlyDay newDay = ScheduleRulesActivity.this.resolveWeekdaySelection(origDay, position);
					if (daysCollection.size() > 0) {
						days.set(0, newDay);
					} else {
						days.add(newDay);
					}

					Recurrence target = ScheduleRulesActivity.this.getSchedule();
					Intrinsics.checkNotNull(target);
					target.setDaysOfMonth((Iterable) days);
					ScheduleRulesActivity activity = ScheduleRulesActivity.this;
					schedule = activity.getSchedule();
					Intrinsics.checkNotNull(schedule);
					activity.bindSchedule(schedule);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		this.dayOfYearListenerA = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Integer current = ScheduleRulesActivity.this.getDayOfYearIndexA();
				if (current == null || position != current.intValue()) {
					ScheduleRulesActivity.this.setDayOfYearIndexA(position);
					Recurrence schedule = ScheduleRulesActivity.this.getSchedule();
					Intrinsics.checkNotNull(schedule);
					Iterable daysOfYear = schedule.getDaysOfYear();
					List days = CollectionsKt.toMutableList(daysOfYear == null ? (Iterable) CollectionsKt.emptyList() : daysOfYear);
					Collection daysCollection = days;
					// Yearly entries are MonthDay pairs, and only the day part changes here.
					MonthDay origMonthDay = daysCollection.size() > 0 ? (MonthDay) days.get(0) : null;
					MonthlyDay newDay = ScheduleRulesActivity.this.resolveDayOfMonthSelection(origMonthDay != null ? origMonthDay.getDayOfMonth() : null, position);
					// The month is kept from the existing entry, or is 0 (January) when the list
					// was empty.
					MonthDay newMonthDay = new MonthDay(newDay, origMonthDay != null ? origMonthDay.getMonth() : 0);
					if (daysCollection.size() > 0) {
						days.set(0, newMonthDay);
					} else {
						days.add(newMonthDay);
					}

					Recurrence target = ScheduleRulesActivity.this.getSchedule();
					Intrinsics.checkNotNull(target);
					target.setDaysOfYear((Iterable) days);
					ScheduleRulesActivity activity = ScheduleRulesActivity.this;
					schedule = activity.getSchedule();
					Intrinsics.checkNotNull(schedule);
					activity.bindSchedule(schedule);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		this.dayOfYearListenerB = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Integer current = ScheduleRulesActivity.this.getDayOfYearIndexB();
				if (current == null || position != current.intValue()) {
					ScheduleRulesActivity.this.setDayOfYearIndexB(position);
					Recurrence schedule = ScheduleRulesActivity.this.getSchedule();
					Intrinsics.checkNotNull(schedule);
					Iterable daysOfYear = schedule.getDaysOfYear();
					List days = CollectionsKt.toMutableList(daysOfYear == null ? (Iterable) CollectionsKt.emptyList() : daysOfYear);
					Collection daysCollection = days;
					MonthDay origMonthDay = daysCollection.size() > 0 ? (MonthDay) days.get(0) : null;
					// Same merge as the monthly weekday listener, applied to the day part of the
					// first MonthDay.
					MonthlyDay newDay = ScheduleRulesActivity.this.resolveWeekdaySelection(origMonthDay != null ? origMonthDay.getDayOfMonth() : null, position);
					MonthDay newMonthDay = new MonthDay(newDay, origMonthDay != null ? origMonthDay.getMonth() : 0);
					if (daysCollection.size() > 0) {
						days.set(0, newMonthDay);
					} else {
						days.add(newMonthDay);
					}

					Recurrence target = ScheduleRulesActivity.this.getSchedule();
					Intrinsics.checkNotNull(target);
					target.setDaysOfYear((Iterable) days);
					ScheduleRulesActivity activity = ScheduleRulesActivity.this;
					schedule = activity.getSchedule();
					Intrinsics.checkNotNull(schedule);
					activity.bindSchedule(schedule);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		this.dayOfYearListenerC = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Integer current = ScheduleRulesActivity.this.getDayOfYearIndexC();
				if (current == null || position != current.intValue()) {
					ScheduleRulesActivity.this.setDayOfYearIndexC(position);
					Recurrence schedule = ScheduleRulesActivity.this.getSchedule();
					Intrinsics.checkNotNull(schedule);
					Iterable daysOfYear = schedule.getDaysOfYear();
					List days = CollectionsKt.toMutableList(daysOfYear == null ? (Iterable) CollectionsKt.emptyList() : daysOfYear);
					Collection daysCollection = days;
					MonthDay origMonthDay = daysCollection.size() > 0 ? (MonthDay) days.get(0) : null;
					MonthlyDay dayOfMonth;
					// With no existing day the entry starts on the 1st. For example, choosing
					// position 2 (March) with an empty list gives MonthDay(specificDate(1), 2).
					if (origMonthDay == null || (dayOfMonth = origMonthDay.getDayOfMonth()) == null) {
						dayOfMonth = MonthlyDay.COMPANION.specificDate(1);
					}

					MonthDay newMonthDay = new MonthDay(dayOfMonth, position);
					if (daysCollection.size() > 0) {
						days.set(0, newMonthDay);
					} else {
						days.add(newMonthDay);
					}

					Recurrence target = ScheduleRulesActivity.this.getSchedule();
					Intrinsics.checkNotNull(target);
					target.setDaysOfYear((Iterable) days);
					ScheduleRulesActivity activity = ScheduleRulesActivity.this;
					schedule = activity.getSchedule();
					Intrinsics.checkNotNull(schedule);
					activity.bindSchedule(schedule);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
	}

	/**
	 * Reads the text inputs into the rule before validating, because period, limit and delay are
	 * read from their fields only here. On success the rule and start date become the activity
	 * result and the screen finishes; otherwise the error message is shown as a short toast and
	 * the screen stays open.
	 */
	private final void submitSchedule() {
		this.readFormIntoSchedule();
		Recurrence current = this.schedule;
		Intrinsics.checkNotNull(current);
		String err = this.validateSchedule(current);
		if (err == null) {
			ScheduleIntents intents = ScheduleRulesActivity.intents;
			current = this.schedule;
			Intrinsics.checkNotNull(current);
			// startDate is non-null here: onCreate sets it either from restored state or from the
			// intent or today.
			Integer start = this.startDate;
			Intrinsics.checkNotNull(start);
			Intent resultIntent = intents.createResultIntent(current, start.intValue());
			this.setResult(RESULT_OK, resultIntent);
			this.finish();
		} else {
			Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Does the reverse of the resolve methods by selecting spinner positions for a MonthlyDay.
	 * NthWeekday with n 3 on weekday 3 gives A=2 (3rd) and B=3 (Wednesday). LastWeekday gives
	 * A=Last, LastDayOfMonth gives A=Last and B=Day, and SpecificDate 15 gives A=14 (15th) and
	 * B=Day.
	 */
	private final void applyDayRuleToSpinners(Spinner spinnerA, Spinner spinnerB, Spinner spinnerC, MonthlyDay day, Integer monthIndex) {
		switch (day.getType()) {
			case NthWeekday:
				Integer value = day.getN();
				Intrinsics.checkNotNull(value);
				// The ordinal n is 1-based while spinner positions are 0-based, so n 1 selects
				// position 0.
				spinnerA.setSelection(value.intValue() - 1);
				value = day.getDayOfWeek();
				Intrinsics.checkNotNull(value);
				spinnerB.setSelection(value.intValue());
				break;
			case LastWeekday:
				spinnerA.setSelection(this.lastDayIndex);
				value = day.getDayOfWeek();
				Intrinsics.checkNotNull(value);
				spinnerB.setSelection(value.intValue());
				break;
			case LastDayOfMonth:
				spinnerA.setSelection(this.lastDayIndex);
				spinnerB.setSelection(this.lastWeekdayIndex);
				break;
			case SpecificDate:
				value = day.getDate();
				Intrinsics.checkNotNull(value);
				spinnerA.setSelection(value.intValue() - 1);
				spinnerB.setSelection(this.lastWeekdayIndex);
				break;
			default:
				break;
		}

		// The month spinner is passed only for yearly rules, and then monthIndex must be non-null.
		if (spinnerC != null) {
			Intrinsics.checkNotNull(monthIndex);
			spinnerC.setSelection(monthIndex.intValue());
		}
	}

	/**
	 * Hides all three sections first so a type change never leaves the old panel visible; a Daily
	 * rule shows none.
	 */
	private final void updateSectionVisibility() {
		View[] sections = new View[]{this.weeklySpecificSection, this.monthlySpecificSection, this.yearlySpecificSection};
		for (View section : CollectionsKt.listOf(sections)) {
			ViewUtils.hide(section);
		}

		Recurrence current = this.schedule;
		Intrinsics.checkNotNull(current);
		switch (current.getType()) {
			case Weekly:
				ViewUtils.show(this.weeklySpecificSection);
				break;
			case Monthly:
				ViewUtils.show(this.monthlySpecificSection);
				break;
			case Yearly:
				ViewUtils.show(this.yearlySpecificSection);
				break;
			default:
				break;
		}
	}

	/**
	 * Returns an error message, or null when the rule is acceptable. Only Weekly rules are
	 * checked, and a null or empty day list fails; every other type passes.
	 */
	private final String validateSchedule(Recurrence schedule) {
		String error;
		switch (schedule.getType()) {
			case Weekly:
				if (schedule.getDays() != null) {
					Iterable days = schedule.getDays();
					Intrinsics.checkNotNull(days);
					if (CollectionsKt.count(days) >= 1) {
						error = null;
						break;
					}
				}

				error = "Need to specify some days of week";
				break;
			default:
				error = null;
		}

		return error;
	}

	public final Recurrence getSchedule() {
		return this.schedule;
	}

	/**
	 * These index getters and setters are how the anonymous spinner listeners record the last
	 * position they handled.
	 */
	public final Integer getDayOfMonthIndexA() {
		return this.dayOfMonthIndexA;
	}

	public final void setDayOfMonthIndexA(Integer index) {
		this.dayOfMonthIndexA = index;
	}

	public final Integer getDayOfMonthIndexB() {
		return this.dayOfMonthIndexB;
	}

	public final void setDayOfMonthIndexB(Integer index) {
		this.dayOfMonthIndexB = index;
	}

	public final Integer getDayOfYearIndexA() {
		return this.dayOfYearIndexA;
	}

	public final void setDayOfYearIndexA(Integer index) {
		this.dayOfYearIndexA = index;
	}

	public final Integer getDayOfYearIndexB() {
		return this.dayOfYearIndexB;
	}

	public final void setDayOfYearIndexB(Integer index) {
		this.dayOfYearIndexB = index;
	}

	public final Integer getDayOfYearIndexC() {
		return this.dayOfYearIndexC;
	}

	public final void setDayOfYearIndexC(Integer index) {
		this.dayOfYearIndexC = index;
	}

	/**
	 * The widget handlers are static helpers taking the activity, so setupListeners binds each
	 * with a short lambda.
	 */
	private static final void onEndDateClick(ScheduleRulesActivity activity, View view) {
		activity.showEndDatePicker();
	}

	/**
	 * Rebuilds the rule's day list from the checked boxes in map order. It does not call
	 * bindSchedule; the boxes already show the new state.
	 */
	private static final void onWeekdaysChanged(ScheduleRulesActivity activity, View view) {
		Recurrence current = activity.schedule;
		Intrinsics.checkNotNull(current);
		Map checkedDays = new LinkedHashMap();
		for (Map.Entry entry : (Set<Map.Entry>) activity.weekdayCheckBoxes.entrySet()) {
			if (((CheckBox) entry.getValue()).isChecked()) {
				checkedDays.put(entry.getKey(), entry.getValue());
			}
		}

		// An empty selection yields an empty list rather than null, and validateSchedule still
		// rejects that for a Weekly rule.
		Collection selectedDays = new ArrayList(checkedDays.size());
		for (Map.Entry entry : (Set<Map.Entry>) checkedDays.entrySet()) {
			selectedDays.add((Weekday) entry.getKey());
		}

		current.setDays(selectedDays);
	}

	/**
	 * Only the save item acts, yet true is returned for every item, so every toolbar click counts
	 * as consumed.
	 */
	private static final boolean handleMenuItem(ScheduleRulesActivity activity, MenuItem item) {
		if (item.getItemId() == R.id.save) {
			activity.submitSchedule();
		}

		return true;
	}

	/**
	 * Changes only the type. Lists belonging to other types stay on the rule until
	 * readFormIntoSchedule clears them on save. bindSchedule then swaps the visible section and
	 * the unit label.
	 */
	private static final void onRecurrenceSelected(ScheduleRulesActivity activity, RadioGroup group, int id) {
		if (id == R.id.dailyRadio) {
			Recurrence current = activity.schedule;
			Intrinsics.checkNotNull(current);
			current.setType(RecurrenceType.Daily);
		} else if (id == R.id.weeklyRadio) {
			Recurrence current = activity.schedule;
			Intrinsics.checkNotNull(current);
			current.setType(RecurrenceType.Weekly);
		} else if (id == R.id.monthlyRadio) {
			Recurrence current = activity.schedule;
			Intrinsics.checkNotNull(current);
			current.setType(RecurrenceType.Monthly);
		} else if (id == R.id.yearlyRadio) {
			Recurrence current = activity.schedule;
			Intrinsics.checkNotNull(current);
			current.setType(RecurrenceType.Yearly);
		}

		Recurrence current = activity.schedule;
		Intrinsics.checkNotNull(current);
		activity.bindSchedule(current);
	}

	/**
	 * Keeps exactly one end condition on the rule: none, end date, or limit. Values come from the
	 * activity caches, so switching back restores the last date or count. Choosing limit makes
	 * getLimit non-null, which is what tells readFormIntoSchedule to read the limit field.
	 */
	private static final void onEndTypeSelected(ScheduleRulesActivity activity, RadioGroup group, int id) {
		if (id == R.id.noEndRadio) {
			Recurrence current = activity.schedule;
			Intrinsics.checkNotNull(current);
			current.setEndDate(null);
			current = activity.schedule;
			Intrinsics.checkNotNull(current);
			current.setLimit(null);
		} else if (id == R.id.endDateRadio) {
			Recurrence current = activity.schedule;
			Intrinsics.checkNotNull(current);
			current.setLimit(null);
			current = activity.schedule;
			Intrinsics.checkNotNull(current);
			current.setEndDate(activity.endDate);
		} else if (id == R.id.limitRadio) {
			Recurrence current = activity.schedule;
			Intrinsics.checkNotNull(current);
			current.setLimit(activity.limit);
			current = activity.schedule;
			Intrinsics.checkNotNull(current);
			current.setEndDate(null);
		}
	}

	/**
	 * Any focus change on the limit field, gained or lost, checks the limit radio, which runs
	 * onEndTypeSelected through the group's listener.
	 */
	private static final void onLimitFocusChanged(ScheduleRulesActivity activity, View view, boolean hasFocus) {
		RadioButton limitRadio = (RadioButton) activity.findViewById(R.id.limitRadio);
		limitRadio.setChecked(true);
	}

	private static final void onStartDateClick(ScheduleRulesActivity activity, View view) {
		activity.showStartDatePicker();
	}

	/**
	 * Copies the text and check-box inputs into the rule, then clears the day lists that do not
	 * belong to its type.
	 */
	private final void readFormIntoSchedule() {
		String txt = ((EditText) this.findViewById(R.id.periodInput)).getText().toString();
		// A blank or zero period falls back to 1: '' or '0' gives period 1, and '3' gives 3.
		if (txt != null && !StringsKt.isBlank(txt) && Integer.parseInt(txt) != 0) {
			Recurrence current = this.schedule;
			Intrinsics.checkNotNull(current);
			current.setPeriod(Integer.parseInt(txt));
		} else {
			Recurrence current = this.schedule;
			Intrinsics.checkNotNull(current);
			current.setPeriod(1);
		}

		Recurrence current = this.schedule;
		Intrinsics.checkNotNull(current);
		// The limit field is read only while the limit end type is active, which is when the
		// rule's limit is non-null. A blank or 0 entry becomes 1.
		if (current.getLimit() != null) {
			txt = ((EditText) this.findViewById(R.id.limitInput)).getText().toString();
			if (txt != null && !StringsKt.isBlank(txt) && Integer.parseInt(txt) != 0) {
				current = this.schedule;
				Intrinsics.checkNotNull(current);
				current.setLimit(Integer.parseInt(txt));
			} else {
				current = this.schedule;
				Intrinsics.checkNotNull(current);
				current.setLimit(1);
			}
		}

		current = this.schedule;
		Intrinsics.checkNotNull(current);
		current.setAutoDueDate(((CheckBox) this.findViewById(R.id.autoDueDateCheckBox)).isChecked());
		txt = this.binding.editText.getText().toString();
		current = this.schedule;
		Intrinsics.checkNotNull(current);
		// Empty delay text is stored as 0.
		current.setDueDateDelay(Integer.parseInt(Intrinsics.areEqual(txt, "") ? "0" : txt));
		current = this.schedule;
		Intrinsics.checkNotNull(current);
		current.setFrequencyBased(((CheckBox) this.findViewById(R.id.frequencyBasedCheckBox)).isChecked());
		current = this.schedule;
		Intrinsics.checkNotNull(current);
		// Drops the lists the current type does not use. Weekly keeps days, Monthly keeps
		// daysOfMonth, Yearly keeps daysOfYear, and Daily clears all three.
		switch (current.getType()) {
			case Weekly:
				current = this.schedule;
				Intrinsics.checkNotNull(current);
				current.setDaysOfMonth(null);
				current = this.schedule;
				Intrinsics.checkNotNull(current);
				current.setDaysOfYear(null);
				break;
			case Daily:
				current = this.schedule;
				Intrinsics.checkNotNull(current);
				current.setDays(null);
				current = this.schedule;
				Intrinsics.checkNotNull(current);
				current.setDaysOfMonth(null);
				current = this.schedule;
				Intrinsics.checkNotNull(current);
				current.setDaysOfYear(null);
				break;
			case Monthly:
				current = this.schedule;
				Intrinsics.checkNotNull(current);
				current.setDays(null);
				current = this.schedule;
				Intrinsics.checkNotNull(current);
				current.setDaysOfYear(null);
				break;
			case Yearly:
				current = this.schedule;
				Intrinsics.checkNotNull(current);
				current.setDays(null);
				current = this.schedule;
				Intrinsics.checkNotNull(current);
				current.setDaysOfMonth(null);
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the date dialog seeded with the current start date. The request code lets accept route
	 * the picked value to startDate.
	 */
	private final void showStartDatePicker() {
		CalendarDialogFragment.Factory.newInstance(this.startDate, startDateRequestCode).show(this.getSupportFragmentManager(), "date picker");
	}

	/**
	 * Looks up the five spinners, fills each from its label map and attaches its listener. It must
	 * run after the content view is set and before bindSchedule, which selects positions on these
	 * spinners.
	 */
	public final void initSpinners() {
		Spinner spinner = (Spinner) this.findViewById(R.id.dayOfMonthSpinnerA);
		this.dayOfMonthSpinnerA = spinner;
		ArrayList labels = new ArrayList(this.dayOfMonthLabels.size());
		// Labels follow the map's iteration order, so each spinner position equals the map key.
		for (Map.Entry entry : (Set<Map.Entry>) this.dayOfMonthLabels.entrySet()) {
			labels.add((String) entry.getValue());
		}
		spinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, labels));
		this.dayOfMonthSpinnerA.setOnItemSelectedListener(this.dayOfMonthListenerA);

		spinner = (Spinner) this.findViewById(R.id.dayOfMonthSpinnerB);
		this.dayOfMonthSpinnerB = spinner;
		labels = new ArrayList(this.weekdayLabels.size());
		for (Map.Entry entry : (Set<Map.Entry>) this.weekdayLabels.entrySet()) {
			labels.add((String) entry.getValue());
		}
		spinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, labels));
		this.dayOfMonthSpinnerB.setOnItemSelectedListener(this.dayOfMonthListenerB);

		spinner = (Spinner) this.findViewById(R.id.dayOfYearSpinnerA);
		this.dayOfYearSpinnerA = spinner;
		labels = new ArrayList(this.dayOfMonthLabels.size());
		for (Map.Entry entry : (Set<Map.Entry>) this.dayOfMonthLabels.entrySet()) {
			labels.add((String) entry.getValue());
		}
		spinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, labels));
		this.dayOfYearSpinnerA.setOnItemSelectedListener(this.dayOfYearListenerA);

		spinner = (Spinner) this.findViewById(R.id.dayOfYearSpinnerB);
		this.dayOfYearSpinnerB = spinner;
		labels = new ArrayList(this.weekdayLabels.size());
		for (Map.Entry entry : (Set<Map.Entry>) this.weekdayLabels.entrySet()) {
			labels.add((String) entry.getValue());
		}
		spinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, labels));
		this.dayOfYearSpinnerB.setOnItemSelectedListener(this.dayOfYearListenerB);

		spinner = (Spinner) this.findViewById(R.id.dayOfYearSpinnerC);
		this.dayOfYearSpinnerC = spinner;
		labels = new ArrayList(this.monthLabels.size());
		for (Map.Entry entry : (Set<Map.Entry>) this.monthLabels.entrySet()) {
			labels.add((String) entry.getValue());
		}
		spinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, labels));
		this.dayOfYearSpinnerC.setOnItemSelectedListener(this.dayOfYearListenerC);
	}

	/**
	 * Inflates the save menu onto the toolbar and installs the toolbar as the action bar with an
	 * up arrow, which onSupportNavigateUp turns into a back press.
	 */
	public final void setupToolbar() {
		Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
		toolbar.inflateMenu(R.menu.schedule_rules);
		this.setSupportActionBar(toolbar);
		ActionBar actionBar = this.getSupportActionBar();
		Intrinsics.checkNotNull(actionBar);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar = this.getSupportActionBar();
		Intrinsics.checkNotNull(actionBar);
		actionBar.setDisplayShowHomeEnabled(true);
	}

	/**
	 * Attaches every widget listener. The weekday loop needs weekdayCheckBoxes already filled, so
	 * onCreate populates that map first.
	 */
	public final void setupListeners() {
		((Toolbar) this.findViewById(R.id.toolbar)).setOnMenuItemClickListener(item -> handleMenuItem(this, item));
		((RadioGroup) this.findViewById(R.id.recurrenceTypeGroup)).setOnCheckedChangeListener((group, checkedId) -> onRecurrenceSelected(this, group, checkedId));
		((RadioGroup) this.findViewById(R.id.endTypeGroup)).setOnCheckedChangeListener((group, checkedId) -> onEndTypeSelected(this, group, checkedId));
		((EditText) this.findViewById(R.id.limitInput)).setOnFocusChangeListener((view, hasFocus) -> onLimitFocusChanged(this, view, hasFocus));
		// Tapping either date text opens the matching picker.
		this.findViewById(R.id.startDateText).setOnClickListener(view -> onStartDateClick(this, view));
		this.findViewById(R.id.endDateText).setOnClickListener(view -> onEndDateClick(this, view));
		// All seven check boxes share one click handler that recomputes the whole day list.
		for (Map.Entry entry : (Set<Map.Entry>) this.weekdayCheckBoxes.entrySet()) {
			((CheckBox) entry.getValue()).setOnClickListener(view -> onWeekdaysChanged(this, view));
		}
	}

	/**
	 * Order matters here. restoreState may fill the rule, start, end and limit, and missing values
	 * then come from the intent or defaults. The widget maps, spinners and listeners must exist
	 * before bindSchedule draws the rule.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FormBinding inflated = FormBinding.inflate(this.getLayoutInflater());
		this.binding = inflated;
		this.setContentView(inflated.getRoot());
		this.restoreState(savedInstanceState);
		// Runs only when nothing was restored: the rule comes from the intent or a default daily
		// rule, and the start comes from the intent or today.
		if (this.schedule == null) {
			ScheduleIntents intents = ScheduleRulesActivity.intents;
			Recurrence fromIntent = intents.getScheduleExtra(this.getIntent());
			if (fromIntent == null) {
				fromIntent = Recurrence.Companion.defaultDaily();
			}

			this.schedule = fromIntent;
			Integer start = intents.getStartExtra(this.getIntent());
			if (start == null) {
				start = Integer.valueOf(Clock.INSTANCE.today());
			}

			this.startDate = start;
		}

		// The limit resolves as the cached value, then the rule's own limit, then 1; the end date
		// falls back in the same way to Clock's default date.
		Integer value = this.limit;
		if (value == null) {
			Recurrence current = this.schedule;
			Intrinsics.checkNotNull(current);
			value = current.getLimit();
			if (value == null) {
				value = 1;
			}
		}

		this.limit = value;
		value = this.endDate;
		if (value == null) {
			Recurrence current = this.schedule;
			Intrinsics.checkNotNull(current);
			value = current.getEndDate();
			if (value == null) {
				value = Clock.INSTANCE.defaultDate();
			}
		}

		this.endDate = value;
		// Filled before bindSchedule, which looks up the radio for the current type here.
		Map buttons = this.recurrenceButtons;
		buttons.put(RecurrenceType.Daily, this.findViewById(R.id.dailyRadio));
		buttons.put(RecurrenceType.Weekly, this.findViewById(R.id.weeklyRadio));
		buttons.put(RecurrenceType.Monthly, this.findViewById(R.id.monthlyRadio));
		buttons.put(RecurrenceType.Yearly, this.findViewById(R.id.yearlyRadio));
		this.weeklySpecificSection = this.findViewById(R.id.weeklySection);
		this.monthlySpecificSection = this.findViewById(R.id.monthlySection);
		this.yearlySpecificSection = this.findViewById(R.id.yearlySection);
		// Filled before setupListeners, which walks this map to attach the click handler.
		Map checkBoxes = this.weekdayCheckBoxes;
		checkBoxes.put(Weekday.Monday, this.findViewById(R.id.mondayCheckBox));
		checkBoxes.put(Weekday.Tuesday, this.findViewById(R.id.tuesdayCheckBox));
		checkBoxes.put(Weekday.Wednesday, this.findViewById(R.id.wednesdayCheckBox));
		checkBoxes.put(Weekday.Thursday, this.findViewById(R.id.thursdayCheckBox));
		checkBoxes.put(Weekday.Friday, this.findViewById(R.id.fridayCheckBox));
		checkBoxes.put(Weekday.Saturday, this.findViewById(R.id.saturdayCheckBox));
		checkBoxes.put(Weekday.Sunday, this.findViewById(R.id.sundayCheckBox));
		this.initSpinners();
		this.setupToolbar();
		this.setupListeners();
		Recurrence current = this.schedule;
		Intrinsics.checkNotNull(current);
		this.bindSchedule(current);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.schedule_rules, menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onSupportNavigateUp() {
		this.onBackPressed();
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Recurrence current = this.schedule;
		Intrinsics.checkNotNull(current);
		outState.putSerializable(scheduleKey, current);
		Integer start = this.startDate;
		Intrinsics.checkNotNull(start);
		outState.putInt(startKey, start.intValue());
		Integer end = this.endDate;
		Intrinsics.checkNotNull(end);
		outState.putInt(endKey, end.intValue());
		Integer currentLimit = this.limit;
		Intrinsics.checkNotNull(currentLimit);
		outState.putInt(limitKey, currentLimit.intValue());
		super.onSaveInstanceState(outState);
	}

	/**
	 * Same as the start picker, but seeded with the cached end date and using the end request
	 * code.
	 */
	public final void showEndDatePicker() {
		CalendarDialogFragment.Factory.newInstance(this.endDate, endDateRequestCode).show(this.getSupportFragmentManager(), "date picker");
	}

	/**
	 * Redraws the whole form from the rule and is the common step after most edits. It also
	 * refreshes the cached limit or end date from the rule while choosing the end-type radio.
	 */
	public final void bindSchedule(Recurrence schedule) {
		this.updateSectionVisibility();
		Object typeButton = this.recurrenceButtons.get(schedule.getType());
		Intrinsics.checkNotNull(typeButton);
		((RadioButton) typeButton).setChecked(true);
		((TextView) this.findViewById(R.id.periodInput)).setText(String.valueOf(schedule.getPeriod()));
		((TextView) this.findViewById(R.id.periodUnitText)).setText(schedule.getType().getUnitLabel());
		TextView startDateText = (TextView) this.findViewById(R.id.startDateText);
		if (startDateText != null) {
			// The start text gets a ' (today)' suffix when it is today's date, and is then
			// underlined.
			startDateText.setText(DateConverter.isToday(this.startDate) ? DateConverter.format(this.startDate) + " (today)" : DateConverter.format(this.startDate));
			this.underlineText(startDateText);
		}

		// Limit takes priority over end date when both are set, for example after an end date is
		// picked while the limit option is active.
		if (schedule.getLimit() != null) {
			((RadioButton) this.findViewById(R.id.limitRadio)).setChecked(true);
			this.limit = schedule.getLimit();
		} else if (schedule.getEndDate() != null) {
			this.endDate = schedule.getEndDate();
			((RadioButton) this.findViewById(R.id.endDateRadio)).setChecked(true);
		} else {
			((RadioButton) this.findViewById(R.id.noEndRadio)).setChecked(true);
		}

		((EditText) this.findViewById(R.id.limitInput)).setText(String.valueOf(this.limit));
		TextView endDateText = (TextView) this.findViewById(R.id.endDateText);
		if (endDateText != null) {
			endDateText.setText(DateConverter.format(this.endDate));
			this.underlineText(endDateText);
		}

		CompoundButton checkBox = (CheckBox) this.findViewById(R.id.autoDueDateCheckBox);
		Boolean flag = schedule.getAutoDueDate();
		checkBox.setChecked(flag != null ? flag.booleanValue() : false);
		checkBox = (CheckBox) this.findViewById(R.id.frequencyBasedCheckBox);
		flag = schedule.getFrequencyBased();
		checkBox.setChecked(flag != null ? flag.booleanValue() : false);
		// Weekday boxes are touched only for a Weekly rule with a day list. Matching is by Weekday
		// index, so each box is checked exactly when some listed day has that index.
		if (schedule.getType() == RecurrenceType.Weekly && schedule.getDays() != null) {
			for (Map.Entry entry : (Set<Map.Entry>) this.weekdayCheckBoxes.entrySet()) {
				CompoundButton dayCheckBox = (CheckBox) entry.getValue();
				Iterable days = schedule.getDays();
				Intrinsics.checkNotNull(days);
				// Checked when the schedule contains this weekday
				boolean selected = false;
				for (Object day : days) {
					if (((Weekday) day).getIndex() == ((Weekday) entry.getKey()).getIndex()) {
						selected = true;
						break;
					}
				}

				dayCheckBox.setChecked(selected);
			}
		}

		// Only the first day-of-month entry is shown, because there is one pair of spinners.
		if (schedule.getType() == RecurrenceType.Monthly && schedule.getDaysOfMonth() != null) {
			Iterable daysOfMonth = schedule.getDaysOfMonth();
			Intrinsics.checkNotNull(daysOfMonth);
			if (CollectionsKt.count(daysOfMonth) > 0) {
				daysOfMonth = schedule.getDaysOfMonth();
				Intrinsics.checkNotNull(daysOfMonth);
				MonthlyDay firstDay = (MonthlyDay) CollectionsKt.first(daysOfMonth);
				this.applyDayRuleToSpinners(this.dayOfMonthSpinnerA, this.dayOfMonthSpinnerB, null, firstDay, null);
			}
		}

		// Yearly rules also pass the month spinner along with the entry's month.
		if (schedule.getType() == RecurrenceType.Yearly && schedule.getDaysOfYear() != null) {
			Iterable daysOfYear = schedule.getDaysOfYear();
			Intrinsics.checkNotNull(daysOfYear);
			if (CollectionsKt.count(daysOfYear) > 0) {
				daysOfYear = schedule.getDaysOfYear();
				Intrinsics.checkNotNull(daysOfYear);
				MonthDay firstMonthDay = (MonthDay) CollectionsKt.first(daysOfYear);
				this.applyDayRuleToSpinners(this.dayOfYearSpinnerA, this.dayOfYearSpinnerB, this.dayOfYearSpinnerC, firstMonthDay.getDayOfMonth(), firstMonthDay.getMonth());
			}
		}

		TextView delayText = this.binding.editText;
		Integer delay = schedule.getDueDateDelay();
		// A null delay shows as 0.
		delayText.setText(String.valueOf(delay != null ? delay.intValue() : 0));
	}

	/**
	 * A null bundle leaves every field untouched, so onCreate falls back to the intent.
	 * Bundle.getInt returns 0 for a missing key.
	 */
	public final void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			this.schedule = (Recurrence) savedInstanceState.getSerializable(scheduleKey);
			this.startDate = savedInstanceState.getInt(startKey);
			this.endDate = savedInstanceState.getInt(endKey);
			this.limit = savedInstanceState.getInt(limitKey);
		}
	}

	/**
	 * ORs the underline flag into the existing paint flags, so the repeated calls from
	 * bindSchedule change nothing further.
	 */
	public final void underlineText(TextView view) {
		view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	public void accept(int result, int requestCode) {
		if (requestCode == startDateRequestCode) {
			this.startDate = result;
			Recurrence current = this.schedule;
			Intrinsics.checkNotNull(current);
			this.bindSchedule(current);
		} else if (requestCode == endDateRequestCode) {
			this.endDate = result;
			Recurrence current = this.schedule;
			Intrinsics.checkNotNull(current);
			current.setEndDate(result);
			current = this.schedule;
			Intrinsics.checkNotNull(current);
			this.bindSchedule(current);
		}
	}

	/**
	 * Turns an ordinal/date spinner position into a MonthlyDay. Without an existing day, positions
	 * 0 to 30 map to date position+1 and 31 to last day of month. With one, positions 0 to 4 keep
	 * a weekday rule's weekday, so position 1 on a LastWeekday rule gives its 2nd occurrence.
	 * Positions 5 to 30 always become a date, and 31 becomes the last weekday or the last day.
	 */
	public final MonthlyDay resolveDayOfMonthSelection(MonthlyDay origDay, int position) {
		MonthlyDay result;
		if (origDay == null) {
			if (position >= 0 && position < this.lastDayIndex) {
				result = MonthlyDay.COMPANION.specificDate(position + 1);
			} else {
				if (position != this.lastDayIndex) {
					// Any position outside 0 to 31 raises an Error.
					throw new Error("Unhandled spinner option");
				}

				result = MonthlyDay.COMPANION.lastDayOfMonth();
			}
			return result;
		}

		// Only the ordinals 1st to 5th can pair with a weekday, so a date rule at these positions
		// stays a date.
		if (position >= 0 && position < 5) {
			if (origDay.getType() != DayOfMonthRuleType.NthWeekday && origDay.getType() != DayOfMonthRuleType.LastWeekday) {
				result = MonthlyDay.COMPANION.specificDate(position + 1);
			} else {
				MonthlyDay.Companion companion = MonthlyDay.COMPANION;
				Integer dayOfWeek = origDay.getDayOfWeek();
				Intrinsics.checkNotNull(dayOfWeek);
				result = companion.nthWeekday(dayOfWeek, position + 1);
			}
		} else if (position >= 0 && position < this.lastDayIndex) {
			result = MonthlyDay.COMPANION.specificDate(position + 1);
		} else {
			if (position != this.lastDayIndex) {
				throw new Error("Unhandled spinner option");
			}

			if (origDay.getType() != DayOfMonthRuleType.LastWeekday && origDay.getType() != DayOfMonthRuleType.NthWeekday) {
				result = MonthlyDay.COMPANION.lastDayOfMonth();
			} else {
				MonthlyDay.Companion companion = MonthlyDay.COMPANION;
				Integer dayOfWeek = origDay.getDayOfWeek();
				Intrinsics.checkNotNull(dayOfWeek);
				result = companion.lastWeekday(dayOfWeek);
			}
		}

		return result;
	}

	/**
	 * Combines a weekday spinner position with the current rule, keeping its ordinal. With no
	 * existing day the result is always the 1st of the month. Choosing Day (7) turns an nth
	 * weekday n into date n and a last weekday into the last day of the month, and leaves other
	 * types as they are. Choosing a weekday retargets NthWeekday and LastWeekday, and turns
	 * LastDayOfMonth into that last weekday.
	 */
	public final MonthlyDay resolveWeekdaySelection(MonthlyDay origDay, int position) {
		if (origDay == null) {
			return MonthlyDay.COMPANION.specificDate(1);
		}

		if (position == this.lastWeekdayIndex) {
			switch (origDay.getType()) {
				case NthWeekday:
					MonthlyDay.Companion companion = MonthlyDay.COMPANION;
					Integer n = origDay.getN();
					Intrinsics.checkNotNull(n);
					origDay = companion.specificDate(n);
					break;
				case LastWeekday:
					origDay = MonthlyDay.COMPANION.lastDayOfMonth();
					break;
				default:
					break;
			}
		} else {
			// Any position outside 0 to 7 raises an Error.
			if (position < 0 || position >= this.lastWeekdayIndex) {
				throw new Error("Unhandled spinner option");
			}

			if (origDay.getType() == DayOfMonthRuleType.NthWeekday) {
				MonthlyDay.Companion companion = MonthlyDay.COMPANION;
				Integer n = origDay.getN();
				Intrinsics.checkNotNull(n);
				origDay = companion.nthWeekday(position, n);
			} else if (origDay.getType() == DayOfMonthRuleType.LastWeekday) {
				origDay = MonthlyDay.COMPANION.lastWeekday(position);
			} else {
				// A date below 6 becomes that nth weekday, so date 3 with position 1 gives the 3rd
				// Monday. A later date becomes the 1st occurrence of the weekday.
				if (origDay.getType() == DayOfMonthRuleType.SpecificDate) {
					Integer date = origDay.getDate();
					Intrinsics.checkNotNull(date);
					if (date.intValue() < 6) {
						return MonthlyDay.COMPANION.nthWeekday(position, origDay.getDate());
					}
				}

				if (origDay.getType() == DayOfMonthRuleType.SpecificDate) {
					origDay = MonthlyDay.COMPANION.nthWeekday(position, 1);
				} else {
					// Any rule type not handled above raises an Error.
					if (origDay.getType() != DayOfMonthRuleType.LastDayOfMonth) {
						throw new Error("Unhandled spinner option");
					}

					origDay = MonthlyDay.COMPANION.lastWeekday(position);
				}
			}
		}

		return origDay;
	}

	/**
	 * Builds the launch intent and the result intent and reads their extras; both directions share
	 * the schedule and start keys.
	 */
	public static final class ScheduleIntents {
		private ScheduleIntents() {
		}

		/**
		 * The result carries only the edited rule and the start date; end date and limit travel
		 * inside the rule.
		 */
		public final Intent createResultIntent(Recurrence schedule, int start) {
			Intent intent = new Intent();
			intent.putExtra(this.getScheduleExtraKey(), schedule);
			intent.putExtra(this.getStartExtraKey(), start);
			return intent;
		}

		public final String getScheduleExtraKey() {
			return ScheduleRulesActivity.scheduleKey;
		}

		public final String getStartExtraKey() {
			return ScheduleRulesActivity.startKey;
		}

		/**
		 * A null intent or a missing extra gives null, which onCreate replaces with a default
		 * daily rule.
		 */
		public final Recurrence getScheduleExtra(Intent intent) {
			if (intent == null) {
				return null;
			}

			return (Recurrence) intent.getSerializableExtra(this.getScheduleExtraKey());
		}

		/**
		 * Returns null when the extra is absent, so onCreate can fall back to today; the 0 default
		 * passed to getIntExtra is never returned because hasExtra is checked first.
		 */
		public final Integer getStartExtra(Intent intent) {
			if (intent != null && intent.hasExtra(this.getStartExtraKey())) {
				return intent.getIntExtra(this.getStartExtraKey(), 0);
			}

			return null;
		}

		/**
		 * Always writes a start extra, using Clock's default date when start is null.
		 */
		public final Intent createIntent(Context context, Recurrence schedule, Integer start) {
			Intent intent = new Intent(context, ScheduleRulesActivity.class);
			intent.putExtra(this.getScheduleExtraKey(), schedule);
			intent.putExtra(this.getStartExtraKey(), start != null ? start.intValue() : Clock.INSTANCE.defaultDate());
			return intent;
		}
	}
}
