/*
 * Lists saved quiz results from a cursor over the results table, one row per result with its date
 * and its counts of good and wrong answers, and lets the user delete a row after confirming in a
 * dialog. bindView fills a row and stores the row's timestamp on its delete button. A click passes
 * that timestamp to confirmDelete, whose OK button calls deleteResult, which removes the matching
 * rows and asks the hosting activity to reload.
 */
package app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cursoradapter.widget.CursorAdapter;

import app.storage.ResultsDatabase;
import com.wi.verkeersborden_belgie.R;
import com.wi.verkeersborden_belgie.UitslagenActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ResultsCursorAdapter extends CursorAdapter {
        private final SimpleDateFormat dateFormat;
        private Context context;

        public ResultsCursorAdapter(Context context, Cursor cursor) {
                // Flags 0 means the adapter neither requeries nor registers a content observer, so
                // a deleted row stays visible until a new cursor is supplied; this is why
                // deleteResult asks the activity to reload. CursorAdapter also needs an _id column
                // in the cursor, which SELECT * on the results table provides.
                super(context, cursor, 0);
                this.context = context;
                // Built once and reused for every row; the pattern gives the day, the abbreviated
                // month, the hours and the minutes.
                dateFormat = new SimpleDateFormat("dd MMM HH:mm", Locale.GERMAN);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.uitslag_item, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
                TextView tv_datum = view.findViewById(R.id.tv_datum);
                TextView tv_goed_uitslag = view.findViewById(R.id.tv_goed_uitslag);
                TextView tv_fout_uitslag = view.findViewById(R.id.tv_fout_uitslag);
                ImageButton delete = view.findViewById(R.id.imageButton);

                // The timestamp is read from the button's tag at click time, so the listener still
                // matches the row after the view is rebound to another cursor row.
                delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                long timestamp = (long)v.getTag();
                                confirmDelete(timestamp);
                        }
                });

                // Columns are looked up by name, and getColumnIndexOrThrow throws
                // IllegalArgumentException if the cursor lacks one. The timestamp is taken as
                // milliseconds since the epoch, which is what the Date constructor expects.
                long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("A_TIME_STAMP"));
                delete.setTag(timestamp);
                Date date = new Date(timestamp);
                int numberOfGoodAnswers = cursor.getInt(cursor.getColumnIndexOrThrow("A_GOOD_ANSWERS"));
                int numberOfWrongAnswers  = cursor.getInt(cursor.getColumnIndexOrThrow("A_WRONG_ANSWER"));

                tv_datum.setText(dateFormat.format(date));
                tv_goed_uitslag.setText(String.valueOf(numberOfGoodAnswers));
                tv_fout_uitslag.setText(String.valueOf(numberOfWrongAnswers));
        }

        /**
         * The result's timestamp is also shown, formatted, in the confirmation prompt.
         */
        private void confirmDelete(final long timestamp) {
                Date date = new Date(timestamp);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM HH:mm", Locale.GERMANY);
                String dateStr = context.getResources().getString(R.string.alert_dialog_delete) +
                                " " + dateFormat.format(date) + "?";

                AlertDialog.Builder ad = new AlertDialog.Builder(context);

                ad.setMessage(dateStr);
                ad.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                                deleteResult(timestamp);

                        }
                });

                ad.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                });

                ad.create().show();
        }

        /**
         * Deletes every stored result whose timestamp equals the given value, so results that
         * share a timestamp are removed together.
         */
        private void deleteResult(long timestamp) {
                ResultsDatabase db = ResultsDatabase.getInstance(context);
                db.deleteResult(timestamp);
                // Only a UitslagenActivity host is refreshed; with any other context the row is
                // deleted from the database, but the list keeps showing it.
                if(context  instanceof UitslagenActivity) {
                        ((UitslagenActivity)context).loadResults();
                }
        }


}
