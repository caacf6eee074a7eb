/*
 * An Android activity that collects a questionnaire: a screen number, three-letter initials, an
 * MM/DD/YYYY date, a one-character visit number and eleven radio-group answers. onCreate binds the
 * views, seeds every answer field with "-2" and attaches text watchers. Each watcher turns the
 * shared submit button on or off by itself, so the button reflects the field that changed last.
 * onSubmit copies each checked button's tag into its answer field and validates every input. If
 * all checks pass it hands the values as strings to BackgroundWorker, and onClear puts the form
 * back to its unanswered state.
 */
package com.lantator.chalderfatiguescale;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.Calendar;

/**
 * onClear, onRadioButtonClicked and onSubmit each take a single View, the form Android requires
 * for click handlers named in a layout.
 */
public class chalderfatiguescale extends AppCompatActivity {

    /**
     * One group per question; onSubmit reads each group's checked id and onClear unchecks all
     * eleven.
     */
    RadioGroup radioquestion1, radioquestion2, radioquestion3, radioquestion4, radioquestion5, radioquestion6,
            radioquestion7, radioquestion8, radioquestion9, radioquestion10, radioquestion11;
    /**
     * Each holds the checked button of one question, reassigned on every onSubmit and read only
     * there.
     */
    RadioButton rbn1, rbn2, rbn3, rbn4, rbn5, rbn6, rbn7, rbn8, rbn9, rbn10, rbn11;
    /**
     * Options of the first question, looked up anew on each call to onRadioButtonClicked.
     */
    RadioButton rbn1q1, rbn2q1, rbn3q1, rbn4q1, rbn5q1;

    /**
     * The eleven textView_N fields hold each answer as text, either "-2" for unanswered or the tag
     * of the chosen button.
     */
    EditText screen, initial, date, visit, textView_1, textView_2, textView_3, textView_4, textView_5, textView_6, textView_7, textView_8, textView_9, textView_10, textView_11;
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chalder_fatigue_scale);

        //Edit Text
        screen = (EditText) findViewById(R.id.etScreen);
        initial = (EditText) findViewById(R.id.etInitial);
        initial.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        // setFilters replaces the whole filter array, so this upper-case plus three-character pair
        // is the set that stays in effect.
        initial.setFilters(new InputFilter[] {new InputFilter.AllCaps(), new InputFilter.LengthFilter(3)});
        date = (EditText) findViewById(R.id.etDate);
        visit = (EditText) findViewById(R.id.etVisit);

        //Button
        submit = (Button) findViewById(R.id.btnSubmit);
        // From here on each watcher sets the enabled state on its own, with no combined check
        // across fields.
        submit.setEnabled(false);
        addListenerOnButton();

        //Text View
        textView_1 = (EditText) findViewById(R.id.tvanswer1);
        textView_2 = (EditText) findViewById(R.id.tvanswer2);
        textView_3 = (EditText) findViewById(R.id.tvanswer3);
        textView_4 = (EditText) findViewById(R.id.tvanswer4);
        textView_5 = (EditText) findViewById(R.id.tvanswer5);
        textView_6 = (EditText) findViewById(R.id.tvanswer6);
        textView_7 = (EditText) findViewById(R.id.tvanswer7);
        textView_8 = (EditText) findViewById(R.id.tvanswer8);
        textView_9 = (EditText) findViewById(R.id.tvanswer9);
        textView_10 = (EditText) findViewById(R.id.tvanswer10);
        textView_11 = (EditText) findViewById(R.id.tvanswer11);

        // "-2" marks an unanswered question
        textView_1.setText("-2");
        textView_2.setText("-2");
        textView_3.setText("-2");
        textView_4.setText("-2");
        textView_5.setText("-2");
        textView_6.setText("-2");
        textView_7.setText("-2");
        textView_8.setText("-2");
        textView_9.setText("-2");
        textView_10.setText("-2");
        textView_11.setText("-2");

        //Question Radio Button Groups
        radioquestion1 = (RadioGroup) findViewById(R.id.sbanswerQ1);
        radioquestion2 = (RadioGroup) findViewById(R.id.sbanswerQ2);
        radioquestion3 = (RadioGroup) findViewById(R.id.sbanswerQ3);
        radioquestion4 = (RadioGroup) findViewById(R.id.sbanswerQ4);
        radioquestion5 = (RadioGroup) findViewById(R.id.sbanswerQ5);
        radioquestion6 = (RadioGroup) findViewById(R.id.sbanswerQ6);
        radioquestion7 = (RadioGroup) findViewById(R.id.sbanswerQ7);
        radioquestion8 = (RadioGroup) findViewById(R.id.sbanswerQ8);
        radioquestion9 = (RadioGroup) findViewById(R.id.sbanswerQ9);
        radioquestion10 = (RadioGroup) findViewById(R.id.sbanswerQ10);
        radioquestion11 = (RadioGroup) findViewById(R.id.sbanswerQ11);

        // Watchers are attached only to the four header fields and answer fields 1 to 5; answers 6
        // to 11 are checked only inside onSubmit.
        fn_Screen();
        fn_initial();
        fn_date();
        fn_visit();
        fn_ans1();
        fn_ans2();
        fn_ans3();
        fn_ans4();
        fn_ans5();
    }

    /**
     * Parses answer 1 as an integer at all three watcher stages and disables submit when it is -2,
     * enabling it otherwise. beforeTextChanged sees the old text, so a change from "-2" to "3"
     * first disables, and then the two later stages see "3" and enable. The field changes only
     * through setText in onSubmit and onClear.
     */
    public void fn_ans1() {
        textView_1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                int i = Integer.valueOf(c.toString());
                if (i == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
                int i = Integer.valueOf(c.toString());
                if (i == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable c) {
                int i = Integer.valueOf(c.toString());
                if (i == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }
        });
    }

    /**
     * Same three-stage -2 check as fn_ans1, bound to the second answer field.
     */
    public void fn_ans2() {
        textView_2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                int i = Integer.valueOf(c.toString());
                if (i == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
                int i = Integer.valueOf(c.toString());
                if (i == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable c) {
                int i = Integer.valueOf(c.toString());
                if (i == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }
        });
    }

    /**
     * Same three-stage -2 check as fn_ans1, bound to the third answer field.
     */
    public void fn_ans3() {
        textView_3.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                int i = Integer.valueOf(c.toString());
                if (i == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
                int i = Integer.valueOf(c.toString());
                if (i == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable c) {
                int i = Integer.valueOf(c.toString());
                if (i == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }
        });
    }

    /**
     * Same three-stage -2 check as fn_ans1, bound to the fourth answer field.
     */
    public void fn_ans4() {
        textView_4.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                int i = Integer.valueOf(c.toString());
                if (i == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
                int i = Integer.valueOf(c.toString());
                if (i == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable c) {
                int i = Integer.valueOf(c.toString());
                if (i == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }
        });
    }

    /**
     * Same three-stage -2 check as fn_ans1, bound to the fifth answer field.
     */
    public void fn_ans5() {
        textView_5.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                int i = Integer.valueOf(c.toString());
                if (i == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
                int i = Integer.valueOf(c.toString());
                if (i == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable c) {
                int i = Integer.valueOf(c.toString());
                if (i == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }
        });
    }

    /**
     * Enables submit only while the screen text is exactly three characters: "12" disables, "123"
     * enables and "1234" disables again. Only onTextChanged acts.
     */
    public void fn_Screen() {
        screen.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() != 3)
                    submit.setEnabled(false);
                else
                    submit.setEnabled(true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Same three-character rule for the initials, plus an error on the field. The length filter
     * stops input past three, so the error appears for one or two letters and for an emptied
     * field.
     */
    public void fn_initial() {
        initial.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() != 3) {
                    initial.setError("Please enter 3 letter alphabets");
                    submit.setEnabled(false);
                } else
                    submit.setEnabled(true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Enables submit only while the visit field holds exactly one character; empty or two
     * characters disable it.
     */
    public void fn_visit() {
        visit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() != 1)
                    submit.setEnabled(false);
                else
                    submit.setEnabled(true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Masks the date field as MM/DD/YYYY. Typed digits are kept in order and the rest is filled
     * from the placeholder letters. Each rebuild calls setText, which re-enters onTextChanged; the
     * comparison with current stops that second pass from rebuilding again.
     */
    public void fn_date() {
        date.addTextChangedListener(new TextWatcher() {
            // Last text this watcher wrote; it starts empty, so the first typed change always
            // triggers a rebuild.
            private String current = "";
            private String mmddyyyy = "MMDDYYYY";
            // Used only to find the number of days in the chosen month; its other fields come from
            // when the watcher was created.
            private Calendar cal = Calendar.getInstance();

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals(current)) {
                    // Only digits are kept, so the slashes and the MMDDYYYY placeholder
                    // letters are dropped before the digits are counted.
                    String clean = s.toString().replaceAll("[^\\d]", "");
                    String cleanC = current.replaceAll("[^\\d]", "");

                    int cl = clean.length();
                    // The cursor moves one place for each slash already passed. After typing "1"
                    // and then "2", cl is 2, the loop runs once at i=2 and sel becomes 3, just
                    // after the slash in "12/DD/YYYY". If a slash alone is deleted, the digits
                    // stay "12", so sel drops back to 2 before the slash.
                    int sel = cl;
                    for (int i = 2; i <= cl && i < 6; i += 2) {
                        sel++;
                    }
                    //Fix for pressing delete next to a forward slash
                    if (clean.equals(cleanC)) sel--;

                    // Short input is padded from the same position of the placeholder: digits "12"
                    // become "12DDYYYY", and then "12/DD/YYYY" after the split below.
                    if (clean.length() < 8) {
                        clean = clean + mmddyyyy.substring(clean.length());
                    } else {
                        //This part makes sure that when we finish entering numbers
                        //the date is correct, fixing it otherwise
                        int mon = Integer.parseInt(clean.substring(0, 2));
                        int day = Integer.parseInt(clean.substring(2, 4));
                        int year = Integer.parseInt(clean.substring(4, 8));

                        // Months are kept between 1 and 12, so only January to December can be
                        // written back.
                        mon = mon < 1 ? 1 : mon > 12 ? 12 : mon;
                        cal.set(Calendar.MONTH, mon - 1);
                        // Any typed year is replaced by 2020: "1999" and "2031" both end up as
                        // 2020.
                        year = (year < 2020) ? 2020 : (year > 2020) ? 2020 : year;
                        cal.set(Calendar.YEAR, year);
                        // ^ first set year for the line below to work correctly
                        //with leap years - otherwise, date e.g. 29/02/2012
                        //would be automatically corrected to 28/02/2012

                        day = (day > cal.getActualMaximum(Calendar.DATE)) ? cal.getActualMaximum(Calendar.DATE) : day;
                        // Worked case: digits "13322019" give month 13→12 and year 2019→2020.
                        // December has 31 days, so day 32→31, giving "12312020" and then
                        // "12/31/2020".
                        clean = String.format("%02d%02d%02d", mon, day, year);
                    }

                    // Both branches leave exactly eight characters, so these three substrings are
                    // always in range.
                    clean = String.format("%s/%s/%s", clean.substring(0, 2),
                            clean.substring(2, 4),
                            clean.substring(4, 8));

                    // sel is negative only when no digits are present and the digit string is
                    // unchanged, e.g. deleting a placeholder letter from "MM/DD/YYYY" gives
                    // 0-1=-1, which moves the cursor to the start.
                    sel = sel < 0 ? 0 : sel;
                    current = clean;
                    date.setText(current);
                    // The cursor is capped at the text length: eight digits give sel 10, which
                    // equals the length of the formatted date, so the cursor sits at the end.
                    date.setSelection(sel < current.length() ? sel : current.length());
                }
                // This check reads the s passed for this change, so it runs whether or not the
                // block above rebuilt the text.
                if (s.length() == 0) {
                    date.setError("Please enter MM/DD/YYYY format");
                    submit.setEnabled(false);
                } else
                    submit.setEnabled(true);
            }
        });
    }

    /**
     * Empties the header fields, unchecks every group and resets the answers to "-2". Each of
     * these changes fires the watchers. The last watched field set is answer 5, to "-2", so submit
     * ends disabled. A date that had been filled is rebuilt by its watcher as "MM/DD/YYYY".
     */
    public void onClear(View v) {
        screen.getText().clear();
        initial.getText().clear();
        date.getText().clear();
        visit.getText().clear();
        radioquestion1.clearCheck();
        radioquestion2.clearCheck();
        radioquestion3.clearCheck();
        radioquestion4.clearCheck();
        radioquestion5.clearCheck();
        radioquestion6.clearCheck();
        radioquestion7.clearCheck();
        radioquestion8.clearCheck();
        radioquestion9.clearCheck();
        radioquestion10.clearCheck();
        radioquestion11.clearCheck();
        textView_1.setText("-2");
        textView_2.setText("-2");
        textView_3.setText("-2");
        textView_4.setText("-2");
        textView_5.setText("-2");
        textView_6.setText("-2");
        textView_7.setText("-2");
        textView_8.setText("-2");
        textView_9.setText("-2");
        textView_10.setText("-2");
        textView_11.setText("-2");
    }

    /**
     * Colours the first question's options. For rbn1q1 it turns red only when checked; for rbn2q1
     * it turns red either way. The other options are turned gray. Any other clicked id leaves the
     * colours unchanged.
     */
    public void onRadioButtonClicked(View v) {

        rbn1q1 = (RadioButton) findViewById(R.id.rbn1q1);
        rbn2q1 = (RadioButton) findViewById(R.id.rbn2q1);
        rbn3q1 = (RadioButton) findViewById(R.id.rbn3q1);
        rbn4q1 = (RadioButton) findViewById(R.id.rbn4q1);

        boolean checked = ((RadioButton) v).isChecked();

        switch (v.getId()) {
            case R.id.rbn1q1:
                if (checked) {
                    rbn1q1.setTextColor(Color.RED);
                }
                rbn2q1.setTextColor(Color.GRAY);
                rbn3q1.setTextColor(Color.GRAY);
                rbn4q1.setTextColor(Color.GRAY);
                break;
            case R.id.rbn2q1:
                if (checked) {
                    rbn1q1.setTextColor(Color.GRAY);
                }
                rbn2q1.setTextColor(Color.RED);
                rbn3q1.setTextColor(Color.GRAY);
                rbn4q1.setTextColor(Color.GRAY);

                break;
        }
    }

    public void addListenerOnButton() {
    }

    /**
     * Answers reach the answer fields only here. Copying each tag fires the watchers of answers 1
     * to 5 before the validation below runs.
     */
    public void onSubmit(View v) {

        // getCheckedRadioButtonId returns -1 when nothing is checked, and those answers keep their
        // current text, "-2" after onCreate or onClear.
        int selectedID1 = radioquestion1.getCheckedRadioButtonId();
        int selectedID2 = radioquestion2.getCheckedRadioButtonId();
        int selectedID3 = radioquestion3.getCheckedRadioButtonId();
        int selectedID4 = radioquestion4.getCheckedRadioButtonId();
        int selectedID5 = radioquestion5.getCheckedRadioButtonId();
        int selectedID6 = radioquestion6.getCheckedRadioButtonId();
        int selectedID7 = radioquestion7.getCheckedRadioButtonId();
        int selectedID8 = radioquestion8.getCheckedRadioButtonId();
        int selectedID9 = radioquestion9.getCheckedRadioButtonId();
        int selectedID10 = radioquestion10.getCheckedRadioButtonId();
        int selectedID11 = radioquestion11.getCheckedRadioButtonId();

        if (selectedID1 != -1) {
            rbn1 = (RadioButton) findViewById(selectedID1);
            String get_answers = rbn1.getTag().toString();
            textView_1 = (EditText) findViewById(R.id.tvanswer1);
            textView_1.setText(get_answers);
        }
        if (selectedID2 != -1) {
            rbn2 = (RadioButton) findViewById(selectedID2);
            String get_answers = rbn2.getTag().toString();
            textView_2 = (EditText) findViewById(R.id.tvanswer2);
            textView_2.setText(get_answers);
        }
        if (selectedID3 != -1) {
            rbn3 = (RadioButton) findViewById(selectedID3);
            String get_answers = rbn3.getTag().toString();
            textView_3 = (EditText) findViewById(R.id.tvanswer3);
            textView_3.setText(get_answers);
        }
        if (selectedID4 != -1) {
            rbn4 = (RadioButton) findViewById(selectedID4);
            String get_answers = rbn4.getTag().toString();
            textView_4 = (EditText) findViewById(R.id.tvanswer4);
            textView_4.setText(get_answers);
        }
        if (selectedID5 != -1) {
            rbn5 = (RadioButton) findViewById(selectedID5);
            String get_answers = rbn5.getTag().toString();
            textView_5 = (EditText) findViewById(R.id.tvanswer5);
            textView_5.setText(get_answers);
        }
        if (selectedID6 != -1) {
            rbn6 = (RadioButton) findViewById(selectedID6);
            String get_answers = rbn6.getTag().toString();
            textView_6 = (EditText) findViewById(R.id.tvanswer6);
            textView_6.setText(get_answers);
        }
        if (selectedID7 != -1) {
            rbn7 = (RadioButton) findViewById(selectedID7);
            String get_answers = rbn7.getTag().toString();
            textView_7 = (EditText) findViewById(R.id.tvanswer7);
            textView_7.setText(get_answers);
        }
        if (selectedID8 != -1) {
            rbn8 = (RadioButton) findViewById(selectedID8);
            String get_answers = rbn8.getTag().toString();
            textView_8 = (EditText) findViewById(R.id.tvanswer8);
            textView_8.setText(get_answers);
        }
        if (selectedID9 != -1) {
            rbn9 = (RadioButton) findViewById(selectedID9);
            String get_answers = rbn9.getTag().toString();
            textView_9 = (EditText) findViewById(R.id.tvanswer9);
            textView_9.setText(get_answers);
        }
        if (selectedID10 != -1) {
            rbn10 = (RadioButton) findViewById(selectedID10);
            String get_answers = rbn10.getTag().toString();
            textView_10 = (EditText) findViewById(R.id.tvanswer10);
            textView_10.setText(get_answers);
        }
        if (selectedID11 != -1) {
            rbn11 = (RadioButton) findViewById(selectedID11);
            String get_answers = rbn11.getTag().toString();
            textView_11 = (EditText) findViewById(R.id.tvanswer11);
            textView_11.setText(get_answers);
        }

        // The values are read after the tags were copied, so each answer string is a tag or "-2".
        String str_screen = screen.getText().toString();
        String str_initial = initial.getText().toString();
        String str_date = date.getText().toString();
        String str_visit = visit.getText().toString();
        String str_textView_1 = textView_1.getText().toString();
        String str_textView_2 = textView_2.getText().toString();
        String str_textView_3 = textView_3.getText().toString();
        String str_textView_4 = textView_4.getText().toString();
        String str_textView_5 = textView_5.getText().toString();
        String str_textView_6 = textView_6.getText().toString();
        String str_textView_7 = textView_7.getText().toString();
        String str_textView_8 = textView_8.getText().toString();
        String str_textView_9 = textView_9.getText().toString();
        String str_textView_10 = textView_10.getText().toString();
        String str_textView_11 = textView_11.getText().toString();

        // short initials fall back to a blank so the length check below reports them
        char sChar = str_initial.length() > 0 ? str_initial.charAt(0) : ' ';
        char eChar = str_initial.length() > 2 ? str_initial.charAt(2) : ' ';

        // Each check sets its own error, so several fields can show errors at once.
        // screen.length() counts characters, not digits.
        if (screen.length() != 3)
            screen.setError("Please enter a 3 digit number");
        if (str_initial.trim().length() != 3)
            initial.setError("Please enter 3 letter alphabets");
        // "-AB" and "AB-" are rejected; "A-B" passes because only the first and third characters
        // are tested.
        if (sChar == '-' || eChar == '-')
            initial.setError("Minus(-) symbol cannot be first or last character");
        // Only the full MM/DD/YYYY form passes; a partly typed date still holds placeholder letters.
        if (!str_date.matches("\\d{2}/\\d{2}/\\d{4}"))
            date.setError("Please enter MM/DD/YYYY format");
        if (str_visit.length() != 1)
            visit.setError("Please enter a valid visit #");
        // All header checks must pass, every answer must differ from "-2", and neither end of the
        // initials may be '-'; this repeats the checks above in one condition.
        if (screen.length() == 3 && str_initial.trim().length() == 3 && str_date.matches("\\d{2}/\\d{2}/\\d{4}")
                && str_visit.length() == 1 && !str_textView_1.equals("-2") && !str_textView_2.equals("-2")
                && !str_textView_3.equals("-2") && !str_textView_4.equals("-2")
                && !str_textView_5.equals("-2") && !str_textView_6.equals("-2")
                && !str_textView_7.equals("-2") && !str_textView_8.equals("-2") && !str_textView_9.equals("-2")
                && !str_textView_10.equals("-2") && !str_textView_11.equals("-2") && sChar!='-' && eChar!='-') {

            // The worker receives "submit" first, then screen, initials, date, visit and answers 1
            // to 11, in that order, 16 strings in all.
            String method = "submit";
            BackgroundWorker backgroundWorker = new BackgroundWorker(this);
            backgroundWorker.execute(method, str_screen, str_initial, str_date, str_visit,
                    str_textView_1, str_textView_2, str_textView_3, str_textView_4, str_textView_5,
                    str_textView_6, str_textView_7, str_textView_8, str_textView_9, str_textView_10, str_textView_11);
        } else {
            // On any failure only this toast appears; the copied answers stay in their fields for
            // the next attempt.
            Toast.makeText(getApplicationContext(), "Please answer all question or correct errors", Toast.LENGTH_LONG).show();
        }
    }
}
