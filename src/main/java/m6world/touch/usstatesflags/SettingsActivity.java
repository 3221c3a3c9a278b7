/*
 * Shows mode-choice buttons from the home layout. Each start handler saves its mode number (0 to
 * 5) through MyStore_Mode.setMode, returns RESULT_OK to the launching activity and closes.
 */
package m6world.touch.usstatesflags;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import m6world.MyStore_Mode;

public class SettingsActivity extends Activity {
	Speech speech;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Only shows a toast. It stores no mode and leaves the activity open.
	 */
	public void onModeSelection(View btn) {
		Toast.makeText(this, "mode selected", Toast.LENGTH_SHORT).show();
	}

	/**
	 * setResult is called before finish so that the caller receives RESULT_OK. The other start
	 * handlers differ only in the number stored.
	 */
	public void start0(View btn) {
		MyStore_Mode.setMode(this, 0);
		this.setResult(RESULT_OK);
		finish();
	}

	public void start1(View btn) {
		MyStore_Mode.setMode(this, 1);
		this.setResult(RESULT_OK);
		finish();
	}

	public void start2(View btn) {
		MyStore_Mode.setMode(this, 2);
		this.setResult(RESULT_OK);
		finish();
	}

	public void start3(View btn) {
		MyStore_Mode.setMode(this, 3);
		this.setResult(RESULT_OK);
		finish();
	}

	public void start4(View btn) {
		MyStore_Mode.setMode(this, 4);
		this.setResult(RESULT_OK);
		finish();
	}

	public void start5(View btn) {
		MyStore_Mode.setMode(this, 5);
		this.setResult(RESULT_OK);
		finish();
	}

}
