/*
 * Lets the user pick a position after code entry. On start, a blocking dialog covers a background
 * load of positions; the result comes back on the main thread, where an empty list offers a retry
 * or an exit. The selector opens a single-choice list whose row index maps straight onto the
 * positions list and is kept in selectedPosition. Sending requires a choice, saves it in the
 * background and, on success, opens the main screen in a fresh task. progressDialog is shared by
 * both loads and must be shown before each hide.
 */
package com.obmebex.app.authentication;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Position;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.select_position)
public class SelectPositionActivity extends AppCompatActivity {

	private String code;
	private ProgressDialog progressDialog;
	/**
	 * Index into positions; -1 means nothing has been chosen yet.
	 */
	private int selectedPosition;
	private List<Position> positions;

	@ViewById
	protected Button selector;

	@AfterViews
	protected void getAvailablePositions() {
		showLoadingDialog();
		loadPositions();
		// Reads the extra that the restricted-access screen puts under "code".
		code = getIntent().getStringExtra("code");
	}

	@Background
	protected void loadPositions() {
		savePositionsLocally(Repository.get().forLogin().loadPositions());
	}

	@UiThread
	protected void savePositionsLocally(List<Position> positions) {
		hideLoadingDialog();

		// An empty result leaves the earlier list and selection untouched and asks the user
		// whether to try again.
		if (positions.isEmpty()) {
			showErrorDialog();
			return;
		}

		this.positions = positions;
		// A newly loaded list resets the choice, so an index from an earlier list is not reused.
		selectedPosition = -1;
	}

	private void showErrorDialog() {
		new AlertDialog.Builder(this)
				.setTitle("Oooppss!")
				.setMessage("Erro ao buscar as profissões.\n Deseja tentar novamente?")
				.setCancelable(false)
				.setPositiveButton("Tentar novamente", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Retry repeats the whole start-up step: the dialog, the background load
						// and the read of the code extra.
						getAvailablePositions();
					}
				})
				.setNegativeButton("Tentar mais tarde", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.show();
	}

	@Click
	protected void send() {
		// Blocks the request until a row has been picked; otherwise checkPosition shows a toast.
		if (!checkPosition())
			return;

		showLoadingDialog();
		updateUser();
	}

	private boolean checkPosition() {
		if (selectedPosition == -1) {
			Toast.makeText(this, getString(R.string.position_toast), Toast.LENGTH_SHORT).show();
			return false;
		} else
			return true;
	}

	@Background
	protected void updateUser() {
		// Runs on a background thread; the boolean result is handed to the main thread for the
		// dialog and the navigation.
		boolean result = Repository.get().forLogin().savePosition(positions.get(selectedPosition));

		handleLoginResult(result);
	}

	@UiThread
	protected void handleLoginResult(boolean result) {
		hideLoadingDialog();

		// Success clears the task so Back can't return to the login screens; failure keeps this
		// screen and the current choice for another try.
		if (result)
			MainActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK).start();
		else
			Toast.makeText(this, "Erro ao sincronizar com o servidor, tente novamente.", Toast.LENGTH_SHORT).show();
	}

	@Click
	protected void selector() {
		showPicker();
	}

	private void showPicker() {
		final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
		// Descriptions are added in list order, so dialog row n corresponds to positions.get(n).
		adapter.addAll(getAllDescriptions());

		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.select))
				.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Example: tapping the third row gives which 2, so selectedPosition
						// becomes 2 and the button shows positions.get(2).description.
						selectedPosition = which;
						selector.setText(positions.get(selectedPosition).description);
					}
				})
				.show();
	}

	private List<String> getAllDescriptions() {
		List<String> descriptions = new ArrayList<>();
		for (Position position : positions)
			descriptions.add(position.description);

		return descriptions;
	}

	protected void showLoadingDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.wait_msg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	private void hideLoadingDialog() {
		// A dialog must already have been shown, since the field is nulled after it is dismissed.
		progressDialog.dismiss();
		progressDialog = null;
	}
}
