package com.tk.gds.activity;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tk.gds.R;

public class TaskFinishDialog extends Dialog {

	/**
	 * Holds the most recently created dialog until it is dismissed, and create() replaces it.
	 */
	private static TaskFinishDialog instance;

	public TaskFinishDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);

	}
	
	private Context context = null;
	

	/**
	 * 获得dialog实例.
	 * 
	 * @param context
	 *            上下文对象
	 * @return dialog对象
	 */
	public static TaskFinishDialog create(Context context) {

		final TaskFinishDialog dialog = new TaskFinishDialog(context, R.style.DialogOutAndInStyle);
		instance = dialog;
		instance.setContentView(R.layout.task_finish_dialog);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		Window window = instance.getWindow();
		window.setWindowAnimations(R.style.DialogOutAndInStyle);
		instance.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Dismisses the dialog this button belongs to.
				dialog.dismiss();
			}
		});
		return instance;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (instance == this) {
			instance = null;
		}
	}
	
	/**
	 * Writes into this dialog. The task text goes to the title
	 * view and the nickname to the point view.
	 */
	public void setContent(String nickname, String task) {
		((TextView)findViewById(R.id.txt_title)).setText(task);
		((TextView)findViewById(R.id.point)).setText(nickname);
	}

}
