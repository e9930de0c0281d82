/*
 * Shows the shared Constants.screenText in an editable field and copies the field's current
 * contents to the clipboard when the title bar's menu button is pressed; the back button closes
 * the screen.
 */
package com.syvolin.shakealltool.Activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvolin.shakealltool.R;
import com.syvolin.shakealltool.Util.Constants;
import com.syvolin.shakealltool.Util.ToastUtil;
import com.syvolin.titlebarlib.TitleBarView;

public class ScreenTextEditActivity extends BaseActivity {
	@Bind(R.id.id_title_bar)
	TitleBarView idTitleBar;
	@Bind(R.id.id_text)
	EditText idText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen_text);
		ButterKnife.bind(this);
		idTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
			@Override
			public void onTitleClick(View v) {

			}

			@Override
			public void onBackClick(View v) {
				finish();

			}

			@Override
			public void onMenuClick(View v) {
				ClipboardManager cm = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the field as edited, not the original Constants.screenText.
				cm.setText(idText.getText().toString());
				ToastUtil.ToastLongMessage(ScreenTextEditActivity.this, "文字已复制到剪切板！");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the field is reloaded from Constants.screenText each time the
		// screen returns and unsaved edits are replaced.
		idText.setText(Constants.screenText);
	}
}
