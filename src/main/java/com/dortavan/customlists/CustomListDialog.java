/*
 * Builds an add-or-edit dialog for a Trakt custom list, filled in from the given CustomList, and
 * gives its Save button a listener that copies the form into that list object and sends a create
 * or update request to Trakt. The form views live in static fields set by show and read by
 * SaveClickListener, so show must run before any save, and a second open dialog replaces them.
 * Creating a list dismisses the dialog, reloads the lists and reopens CustomListsDialog for the
 * same movie. Updating only dismisses and reloads. Failures show an error toast on the UI thread,
 * and Cancel returns to the lists dialog only when adding.
 */
package com.dortavan.customlists;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dortavan.MovieMateApp;
import com.dortavan.R;
import com.dortavan.api.TraktUpdatedManager;
import com.dortavan.utils.ThreadUtils;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.entities.CustomList;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import io.realm.Realm;

import retrofit2.Response;

public class CustomListDialog {

    /**
     * Static form references shared between show and SaveClickListener.onClick; each call to show
     * overwrites them.
     */
    static EditText nameField;
    static EditText descriptionField;
    static CheckBox publicCheckBox;
    static CheckBox displayNumbersCheckBox;

    public static void show(final Realm realm, final Activity activity, final Movie movie, final CustomList list, final boolean isEdit) {
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (!isEdit)
            builder.setTitle(activity.getString(R.string.add_custom_list));
        else builder.setTitle(activity.getString(R.string.edit_custom_list));

        View dialogContent = inflater.inflate(com.dortavan.R.layout.add_custom_list, null);

        builder.setView(dialogContent);
        // A null listener here; the real Save listener is set on the button after show, which
        // replaces AlertDialog's automatic dismiss, so the dialog stays open until a save
        // succeeds.
        builder.setPositiveButton(R.string.save, null);
        builder.setNegativeButton(R.string.cancel, null);
        builder.create();


        // getButton returns the buttons only once the dialog is shown, so the listeners are
        // attached after this call.
        final AlertDialog dialog = builder.show();
        final Tracker tracker = ((MovieMateApp) activity.getApplication()).getTracker();

        Button btnSave = dialog.getButton(Dialog.BUTTON_POSITIVE);
        btnSave.setOnClickListener(new SaveClickListener(list, isEdit, tracker, dialog, realm, activity, movie));
        Button btnCancel = dialog.getButton(Dialog.BUTTON_NEGATIVE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Cancelling an add goes back to the lists dialog for the same movie; cancelling
                // an edit just closes.
                if (!isEdit)
                    CustomListsDialog.getInstance().show(realm, activity, movie);
            }
        });

        // The form views are looked up on the shown dialog, whose content view is attached by
        // then.
        nameField = (EditText) dialog.findViewById(R.id.name);
        descriptionField = (EditText) dialog.findViewById(R.id.description);
        displayNumbersCheckBox = (CheckBox) dialog.findViewById(R.id.cb_list_display_numbers);
        publicCheckBox = (CheckBox) dialog.findViewById(R.id.cb_list_public);

        // Name and description are filled in only when non-empty, so a new CustomList leaves both
        // fields blank.
        if (!TextUtils.isEmpty(list.getName())) {
            nameField.setText(list.getName());
        }
        if (!TextUtils.isEmpty(list.getDescription())) {
            descriptionField.setText(list.getDescription());
        }
        displayNumbersCheckBox.setChecked(list.isDisplayNumbers());
        // Privacy is compared with "public" ignoring case; any other value, including null, leaves
        // the box unchecked.
        publicCheckBox.setChecked("public".equalsIgnoreCase(list.getPrivacy()));

    }

    /**
     * Keeps everything the async Trakt callbacks need once the click handler has returned.
     */
    static final class SaveClickListener implements View.OnClickListener {
        final CustomList list;
        final boolean isEdit;
        final Tracker tracker;
        final AlertDialog dialog;
        final Realm realm;
        final Activity activity;
        final Movie movie;

        SaveClickListener(final CustomList list, final boolean isEdit, final Tracker tracker, final AlertDialog dialog, final Realm realm, final Activity activity, final Movie movie) {
            this.list = list;
            this.isEdit = isEdit;
            this.tracker = tracker;
            this.dialog = dialog;
            this.realm = realm;
            this.activity = activity;
            this.movie = movie;
        }

        @Override
        public void onClick(View v) {
            // The form is written into the list object before the request, so after a failed call
            // the object still holds the edited values.
            list.setName(nameField.getText().toString());
            list.setDescription(descriptionField.getText().toString());
            list.setDisplayNumbers(displayNumbersCheckBox.isChecked());
            // Only two privacy values are produced: "public" when the box is checked, "private"
            // otherwise.
            list.setPrivacy(publicCheckBox.isChecked() ? "public" : "private");

            // Save to Trakt
            if (!isEdit) {
                // The analytics event is sent before the request, whatever its outcome.
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Custom list")
                        .setAction("add")
                        .build());

                TraktApi.getInstance().createCustomList(list, new SaveResultCallback(this));
            } else {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Custom list")
                        .setAction("update")
                        .build());

                // The update result is handled inline; unlike a create, a successful update does
                // not reopen the lists dialog.
                TraktApi.getInstance().updateCustomList(list, new TraktApi.ApiResultCallback<CustomList>() {
                    @Override
                    public void onResult(Response response, boolean success, CustomList result) {
                        if (success) {
                            // The dialog closes only on success, so after an error the user can
                            // edit and press Save again.
                            dialog.dismiss();
                            TraktUpdatedManager.getInstance().loadCustomLists();
                        } else {
                            // Show toast message
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The toast is posted through ThreadUtils.runOnUiThread so it
                                    // is shown from the UI thread.
                                    Activity activity = SaveClickListener.this.activity;
                                    if (activity != null) {
                                        Toast.makeText(
                                                activity,
                                                activity.getString(R.string.error),
                                                Toast.LENGTH_SHORT).show();

                                    }
                                }
                            });
                        }
                    }
                });
            }

        }

        /**
         * An inner class, so besides the explicit listener reference it also reads realm, activity
         * and movie straight from the enclosing SaveClickListener.
         */
        class SaveResultCallback implements TraktApi.ApiResultCallback<CustomList> {
            final SaveClickListener saveClickListener;

            SaveResultCallback(SaveClickListener saveClickListener) {
                this.saveClickListener = saveClickListener;
            }

            @Override
            public void onResult(Response response, boolean success, CustomList result) {
                if (success) {
                    saveClickListener.dialog.dismiss();

                    // Reload the custom lists
                    TraktUpdatedManager.getInstance().loadCustomLists();

                    // Reopen the lists dialog for the current movie
                    CustomListsDialog customListsDialog = CustomListsDialog.getInstance();
                    // Reopens the lists dialog with the same realm, activity and movie, so the new
                    // list appears for the movie being edited.
                    customListsDialog.show(realm,activity, movie);

                } else {
                    // Show toast message
                    ThreadUtils.runOnUiThread(new ErrorToastRunnable(this));
                }
            }

            /**
             * Shows the error toast, reaching the activity through the callback's saved listener.
             */
            class ErrorToastRunnable implements Runnable {
                final SaveResultCallback resultCallback;

                ErrorToastRunnable(SaveResultCallback resultCallback) {
                    this.resultCallback = resultCallback;
                }

                @Override
                public void run() {
                    Activity activity = resultCallback.saveClickListener.activity;
                    if (activity != null) {
                        Toast.makeText(
                                activity,
                                activity.getString(R.string.error),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
